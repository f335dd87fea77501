/*
 * Shows the stored customers as a searchable list and sends taps on them to other screens.
 * onCreate reads an index file under the external Download folder, first creating an empty one if
 * it is missing. parseJson splits that file into parallel per-field lists. Each customer's own
 * file then fills checktime_list and the total of checks. ImageAdapter shows names and phones from
 * filtered copies of those lists, and its Filter turns the search text into indices into the full
 * lists. Taps map a filtered row back to a full-list index by name, and the fromReportQuery extra
 * sends both kinds of tap to the report screen.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrList extends AppCompatActivity {

	private ListView list_view;
    private EditText et_search;
    public int g_who = 0;
    /**
     * Set by parseUsrInfoJson to the checktime of the first record in the customer file it last
     * parsed; onCreate copies it into checktime_list right after each successful parse.
     */
    public String g_checktime;
    /**
     * Parallel lists filled by parseJson: index i of each holds one field of the i-th user record,
     * so every list must gain exactly one entry per record for rows to line up.
     */
    private List<String> name_list, sex_list, age_list, phone_list, address1_list,
            address2_list, checktime_list, profileNumber_list; 
	private ImageAdapter imageAdapter;
	/**
	 * Reset to a copy of name_list when the search box is emptied; the adapter keeps its own
	 * filtered lists for display.
	 */
	private List<String> filteredDataList;
	/**
	 * Number of users from parseJson; zero makes onCreate return before the adapter and search
	 * listener are set up.
	 */
	private int g_count = 0;
	private static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Read from the fromReportQuery intent extra. When true, the add button is hidden and both the
     * row tap and the arrow tap open the report screen instead of the manage or video screens.
     */
    private boolean g_fromReportQuery = false;
	/**
	 * Built once when the activity object is constructed. If external storage is not mounted,
	 * getSDPath returns an empty string and the path becomes /SunlandsCope/SunlandsCope.txt from
	 * the root.
	 */
	private String jsonFilename = getSDPath() + "/SunlandsCope/SunlandsCope.txt";
	TintStateImage btn_left,btn_right;
	/**
	 * Full-list index of the row last opened through its arrow.
	 */
	int g_pos=0;
	/**
	 * Language code: 0 English, 1 simplified Chinese, 2 traditional Chinese, 3 Japanese, 4
	 * Russian, any other the device default. setLanguage overwrites it from preferences, so the
	 * icon and row layouts chosen later follow the stored value, not this initial 1.
	 */
	private int g_language=1;
	private String g_usr="SunlandsCope", g_passrd="0000";
	TextView tv_title,tv_top;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	TabletUiHelper.applyPhoneOrTabletOrientation(this);


    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		         WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    	// Runs before setContentView so the layout and its strings are inflated in the chosen
    	// locale. It also loads g_language, which the add-button icon below depends on.
    	setLanguage( getApplicationContext());


		setContentView(R.layout.activity_userlist);
        
	
		g_fromReportQuery = getIntent().getBooleanExtra("fromReportQuery", false);
		Log.e("iMVR", "UsrList - fromReportQuery: " + g_fromReportQuery);

		list_view=(ListView) findViewById(R.id.list_view);
		list_view.setPadding(0, 0, 0, 0);
		list_view.setClipToPadding(false);
		list_view.setDivider(null);
		list_view.setDividerHeight(0);
		list_view.setFooterDividersEnabled(false);
		list_view.setHeaderDividersEnabled(false);

		et_search= (EditText) findViewById(R.id.et_search);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.clearFocus();
		et_search.setHint(getString(R.string.search_hint));

		btn_left=(TintStateImage) findViewById(R.id.btn_left);
		
		btn_right=(TintStateImage) findViewById(R.id.btn_right);
		
		tv_title=(TextView) findViewById(R.id.tv_title);

		// In report-query mode no user can be added, so the add button is removed from the layout.
		if(g_fromReportQuery){

			tv_title.setText(R.string.tv_title_report_query);
			btn_right.setVisibility(View.GONE);
		}else{
			
			tv_title.setText(R.string.tv_title_documemntmanager);
			btn_right.setVisibility(View.VISIBLE);
			if(g_language==0)
				btn_right.setImageResource(R.drawable.n_user_adde);
			else
				btn_right.setImageResource(R.drawable.n_user_add);
		}
		tv_top=(TextView) findViewById(R.id.tv_top);

		name_list = new ArrayList<String>();

		sex_list = new ArrayList<String>();

		age_list = new ArrayList<String>();

		phone_list = new ArrayList<String>();
		
		address1_list=new ArrayList<String>();
		
		address2_list=new ArrayList<String>();
		
		checktime_list=new ArrayList<String>();

        profileNumber_list = new ArrayList<String>();
		
		btn_left.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

				Log.e("iMVR", "btn_left - finish to resume previous (NewMain)");
				finish();
			}		
		});
		
		btn_right.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

				Log.e("iMVR", "btn_right - Add new user, navigate to UserModify");
				Intent intent = new Intent();
				intent.setClass(UsrList.this,UserModify.class);
				Bundle bundle = new Bundle();
				// who -1 together with fromPage 1 asks UserModify for a new user. This list then
				// finishes, so it is rebuilt from the files the next time it opens.
				bundle.putInt("who", -1);
				bundle.putInt("fromPage", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}		
		});
		

		// A missing index file is written as {"count":0,"User":[]}, so the read below parses to
		// zero users instead of failing.
		if(fileIsExists(jsonFilename)==false)
		{
			Log.e("iMVR", "no file :" + jsonFilename);
			JSONObject jsonObject =createJSONObject();
			writeJSONObjectToSdCard(jsonObject);
		}
		else
		{
		
			Log.e("iMVR", "yes file Is Exists:" + jsonFilename);
		}
		
		g_count=parseJson(readJson(jsonFilename));
		Log.e("iMVR", "g_count:" + g_count + "jsonFilename:" + jsonFilename);
		if(g_count>0){

			// adj always equals i, so each check time sits at the same index as its name. One
			// entry is added for every user, and it is empty when the customer file is missing,
			// lies outside the usr folder, or has no records.
			int i,adj=0,recordCount=0,checks=0;
			for(i=0;i<g_count;i++){
				// Customer files are named after the stored name as it is; isInUsrDir rejects any
				// name whose canonical path leaves the usr folder.
				String jsonUsrFilename = getSDPath() + "/SunlandsCope/usr/" + name_list.get(i) + ".txt";
				Log.e("iMVR", "--1--jsonUsrFilename:" + jsonUsrFilename);
				if(isInUsrDir(jsonUsrFilename) && fileIsExists(jsonUsrFilename)==true)
				{	
					
					recordCount=parseUsrInfoJson(readJson(jsonUsrFilename));
					Log.e("iMVR", "---->mcoount:" + recordCount);
					// A count of 0, or -1 for an unreadable file, stores an empty check time and
					// adds nothing to the total. For example, counts 3, 0 and 2 show Checks:5.
					if(recordCount>0){
						
						Log.e("iMVR", "---->g_checktime:" + g_checktime + "adj:" + adj);
						checktime_list.add(adj,g_checktime);	
						checks+=recordCount;
					}
					else
						checktime_list.add(adj,"");
				}
				else
					checktime_list.add(adj,"");
				adj++;
			}
			
			if(g_language==0)
				tv_top.setText(String.format("Customers:%d Checks:%d", g_count, checks));
			else
				tv_top.setText(String.format("共%d个客户%d次检测", g_count, checks));
		}
		else
		{
            // With no users the adapter is never attached and the search box gets no listener, so
            // the list stays empty and typing does nothing.
            return;
		}

		filteredDataList = new ArrayList<String>();
		filteredDataList.addAll(name_list);
		
		// The adapter keeps these same list objects as its source lists and makes its own copies
		// to filter.
		imageAdapter = new ImageAdapter(this,name_list,phone_list,checktime_list);
		list_view.setAdapter(imageAdapter);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				Log.e("iMVR", "onTextChanged: " + s);
				try {
					if (imageAdapter != null && imageAdapter.getFilter() != null) {
						// Filter.filter runs performFiltering on a worker thread, then
						// publishResults on the UI thread, which refills the adapter's filtered
						// lists and redraws them.
						imageAdapter.getFilter().filter(s);
					}
				} catch (Exception e) {
					Log.e("iMVR", "Error in filter: " + e.getMessage(), e);
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("iMVR", "beforeTextChanged: " + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("iMVR", "afterTextChanged: " + s);
				// An empty query also makes performFiltering return every index, so the full list
				// comes back through publishResults as well.
				if (s.length() == 0 && imageAdapter != null) {
					filteredDataList.clear();
					filteredDataList.addAll(name_list);
					imageAdapter.notifyDataSetChanged();
				}
			}
		});
		
		et_search.setOnEditorActionListener(null);
		et_search.setOnKeyListener(null);

	}
	
	@Override
	public void onBackPressed() {

		Log.e("iMVR", "onBackPressed - finish to resume previous activity (e.g. NewMain)");
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("iMVR", "onPause called");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("iMVR", "onStop called");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("iMVR", "onDestroy called");
	}
	
    private void openReportQueryResult(int who) {

        // Rejects indices outside the list, including the -1 a row tap passes when no name
        // matched.
        if (who < 0 || name_list == null || who >= name_list.size()) {
            return;
        }
        String userName = name_list.get(who);
		String profileNumber;
		if (who < profileNumber_list.size() && profileNumber_list.get(who) != null && !profileNumber_list.get(who).isEmpty()) {
			profileNumber = profileNumber_list.get(who);
		} else {
			// Same fallback as the search filter, so the number passed here and the number the
			// filter searches agree; for example, who 2 gives "00003".
			profileNumber = String.format("%05d", who + 1);
		}
        Intent intent = new Intent(this, ReportQueryResultActivity.class);
        intent.putExtra("who", who);
        intent.putExtra("userName", userName);
		intent.putExtra("profileNumber", profileNumber);
        startActivity(intent);
    }

    /**
     * Returns the external storage root plus /Download, or an empty string when storage is not
     * mounted. Every file path in this activity is built on top of it.
     */
    private String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString() + "/Download";
    }
    
    /**
     * Any exception while building or checking the File counts as not existing.
     */
    private boolean fileIsExists(String strFile) {

		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

    private boolean isInUsrDir(String strFile) {
        try {
            String base = new File(getSDPath() + "/SunlandsCope/usr").getCanonicalPath();
            // Canonical paths resolve .. and links before the compare. Appending the separator
            // makes the usr folder itself, and sibling folders whose names only start with usr,
            // fail the check. This keeps both reads and deletes inside that folder.
            return new File(strFile).getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Returns the file's "count" field even when reading the record fails afterwards. Malformed
     * JSON, or a file without "count", returns -1.
     */
    private int parseUsrInfoJson(String jsondata) {
    	int count=-1;
    	try {
    		count=new JSONObject(jsondata).getInt("count");
    		Log.e("iMVR", "count:" + count);
    		
	    	JSONArray data_list = new JSONObject(jsondata)
	    			.getJSONArray("User");
	    	
	    	if(data_list.length() >0){

	    		JSONObject obj = data_list.getJSONObject(0);
	    		// The first record must hold all of these fields
	    		obj.getString("drug");
	    		obj.getString("result");
	    		obj.getString("operator");
	    		obj.getString("image");
	    		// Only element 0 is read, so the check time shown is that of the first stored
	    		// record.
	    		g_checktime=obj.getString("checktime");
	    	}

        } catch (JSONException e) {
            System.out.println("parseJson error !");
            e.printStackTrace();
        }
    	return count;
    }
    
    private void writeJSONObjectToSdCard(JSONObject jsonObject) {
        BufferedWriter writer = null;
        try {
            // Writes only the index file at jsonFilename, replacing its whole content with the
            // given object as UTF-8 text.
            File file = new File(jsonFilename);
            if (!file.exists()) { 
                file.createNewFile();
            }
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new  FileOutputStream(file), "UTF-8");
                 
            writer = new BufferedWriter(outputStreamWriter); 
            writer.write(jsonObject.toString());
            // This close flushes the text on the normal path. The finally block closes again to
            // cover the exception path, and a second close of a BufferedWriter does nothing.
            writer.close(); 
        } catch (Exception e) {
            System.out.println("write error!");
            e.printStackTrace();
        }
        finally {
			try {
				if(writer!=null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    private JSONObject createJSONObject() {
        // Produces the empty index {"count":0,"User":[]} that parseJson reads as zero users.
        JSONObject json = new JSONObject();
        try {
            JSONArray arr = new  JSONArray();
                    json.put("count", 0);
                    json.put("User", arr);
        } catch (JSONException e) {
           e.printStackTrace();
        }
        return json;
      }
    
    private String readJson(String readfilename) {

        // Lines are joined without any separator. A missing or unreadable file is only logged, and
        // the method returns what was read so far, possibly an empty string, which the JSON
        // parsers then reject.
        String jsondata,str = null;
        File file = new File(readfilename);
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader=null;

        try {
            InputStreamReader inputStreamReader = new InputStreamReader (new FileInputStream(file), "UTF-8" );
            reader = new BufferedReader(inputStreamReader);
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
			try {
				if(reader!=null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        jsondata=buffer.toString();
        return  jsondata;
    }
    
	private int parseJson(String jsondata) {
    	String name,sex,age,phone,address1,address2;
    	int count=0;
    	try {
    		// The stored count is read before the array. If either is missing, the exception
    		// leaves count 0 and the method returns 0.
    		count=new JSONObject(jsondata).getInt("count");
    		Log.e("iMVR", "count:" + count);
    		
	    	JSONArray data_list = new JSONObject(jsondata)
	    			.getJSONArray("User");

	    	// An index with count 0 and one record whose name and phone are both missing or empty
	    	// is treated as holding no users, and nothing is added to the lists.
	    	if(count==0&&data_list.length()==1){
	    		JSONObject obj = data_list.getJSONObject(0);
	    		String name1 = obj.optString("name", "");
	    		String phone1 = obj.optString("phone", "");
	    		if(("".equals(name1))&&("".equals(phone1))) {
					count=0;
					return count;
				}
	    	}
	    	// All six getString calls come before any add. A record missing a field therefore
	    	// throws before touching the lists, parsing stops there, and the records already read
	    	// keep all lists the same length.
	    	for (int i = 0; i < data_list.length(); i++) {
	
	    		JSONObject obj = data_list.getJSONObject(i);
	    		name=obj.getString("name");
	    		sex=obj.getString("sex");
	    		age=obj.getString("age");	
	    		phone=obj.getString("phone");
	    		address1=obj.getString("address1");
	    		address2=obj.getString("address2");
	    		
	    		name_list.add(name);
	
	    		sex_list.add(sex);
	
	    		age_list.add(age);	
	    		
	    		phone_list.add(phone);
	    		
	    		address1_list.add(address1);
	    		
	    		address2_list.add(address2);

                // An empty string is stored when profileNumber is absent, keeping this list
                // aligned with the others. Both users of it then fall back to the row-based
                // number.
                if (obj.has("profileNumber")) {
                    profileNumber_list.add(obj.getString("profileNumber"));
                } else {
                    profileNumber_list.add("");
                }
	    		
        	}
        } catch (JSONException e) {
            System.out.println("parseJson error !");
            e.printStackTrace();
        }
    	// A stored count above the users read is lowered to them, as the list reads that many.
    	return Math.min(count, name_list.size());
    }

	private boolean ReadLanguageConfig(){
		
		// Missing preferences default to language 1, simplified Chinese.
		SharedPreferences  sp = getSharedPreferences("sthealthconf",Context.MODE_PRIVATE);
		g_language=sp.getInt("language", 1);
		g_usr=sp.getString("usr", "SunlandScope");
		g_passrd=sp.getString("pwd", "00000");

		return true;
	}
	
	private boolean SaveLanguageConfig(){
		
		SharedPreferences  sp = getSharedPreferences("sthealthconf",Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("language",g_language);
		editor.putString("usr",g_usr);
		editor.putString("pwd", g_passrd);
		editor.commit();	
		return true;	
	}
		
	private void setLanguage(Context mContext) {
		Resources resources= getResources();
		ReadLanguageConfig();
		Log.e("iMVR", "g_language:" + g_language);
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Maps the stored code to a locale. Any value outside 0 to 4 keeps the device default.
		switch (g_language) {
		case 0:
			configuration.locale = Locale.ENGLISH;
			break;
		case 1:			
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			configuration.locale = Locale.TRADITIONAL_CHINESE;
			break;
		case 3:
			configuration.locale = Locale.JAPANESE;
			break;
		case 4:
			configuration.locale = new Locale("ru", "RU");
			break;
		default:
			configuration.locale = Locale.getDefault();
			break;
		}
		
		Log.e("iMVR", "configuration==" + configuration.locale);
		// Applies the locale to this activity's resources, which is why it must run before any
		// layout or string is loaded.
		resources.updateConfiguration(configuration,dm);
	}

    
    /**
     * Adapter over three parallel filtered lists of names, phones and check times, taken from the
     * activity's full lists. Positions and getCount refer to the filtered lists, and taps
     * translate a position back to a full-list index.
     */
    public class ImageAdapter extends BaseAdapter implements Filterable{
    	private List<String> filteredNames;
    	private List<String> filteredPhones;
    	private List<String> filteredChecks;
    	/**
    	 * Hold the same list objects the activity passed in; a null argument becomes an empty
    	 * list.
    	 */
    	private List<String> name_list;
    	private List<String> phone_list;
    	private List<String> check_list;
    	private LayoutInflater mInflater;
    	private Context mContext;
    	private Filter filter;
    	
    	public ImageAdapter(Context c,List<String> names,List<String> phones,List<String> checks){
    		mInflater = LayoutInflater.from(c);
    		mContext =c;
    		this.name_list = (names != null) ? names : new ArrayList<String>();
    		this.phone_list = (phones != null) ? phones : new ArrayList<String>();
    		this.check_list = (checks != null) ? checks : new ArrayList<String>();
    		// Start unfiltered, as copies of the full lists, so filtering can clear and refill
    		// them without touching the source.
    		this.filteredNames = new ArrayList<>(this.name_list);
    		this.filteredPhones = new ArrayList<>(this.phone_list);
    		this.filteredChecks = new ArrayList<>(this.check_list);
    	}

		public final class ViewHolder {
			public TextView tv_index, tv_name, tv_phone, tv_date, tv_recent;
			public ImageView iv_arrow;
		}

    	@Override
    	public int getCount() {
    		return filteredNames.size();
    	}
    	
    	 @Override
    	 public Object getItem(int position) {
    		 return filteredNames.get(position);
    	 }
    	 
    	 @Override
    	 public long getItemId(int position) {
    		 return position;
    	 }
    	 
    	 @Override
         public View getView(final int position, View convertView, final ViewGroup parent) {
			try {
				ViewHolder holder = null;
				// Standard view-holder reuse. The English or default row layout is chosen only
				// when a row is first inflated, using g_language.
				if (convertView == null) {
					holder = new ViewHolder();

					if (g_language == 0)
						convertView = mInflater.inflate(R.layout.list_view_item_en, null);
					else
						convertView = mInflater.inflate(R.layout.list_view_item, null);

					holder.tv_index = convertView.findViewById(R.id.tv_index);
					holder.tv_name = convertView.findViewById(R.id.tv_name);
					holder.tv_phone = convertView.findViewById(R.id.tv_phone);
					holder.tv_date = convertView.findViewById(R.id.tv_date);
					holder.tv_recent = convertView.findViewById(R.id.tv_recent);
					holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (position < 0 || filteredNames == null || filteredPhones == null) {
					Log.e("iMVR", "getView: invalid position or null lists - position: " + position);
					return convertView;
				}
				// A position beyond either filtered list returns the row without filling it, so a
				// stale view is never indexed out of range.
				if (position >= filteredNames.size() || position >= filteredPhones.size()) {
					Log.e("iMVR", "getView: position out of bounds - position: " + position + ", filteredNames.size: " + filteredNames.size() + ", filteredPhones.size: " + filteredPhones.size());
					return convertView;
				}

				if (holder.tv_index != null) {
					// Shows the 1-based position in the current filtered list, so numbering
					// restarts from 1 after a search.
					holder.tv_index.setText(String.valueOf(position + 1));
				}

				if (holder.tv_name != null && position < filteredNames.size()) {
					holder.tv_name.setText(filteredNames.get(position) != null ? filteredNames.get(position) : "");
				}

				if (holder.tv_phone != null && position < filteredPhones.size()) {
					holder.tv_phone.setText(filteredPhones.get(position) != null ? filteredPhones.get(position) : "");
				}

				if (holder.iv_arrow != null) {
					holder.iv_arrow.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							v.setClickable(true);
							Log.e("iMVR", "iv_arrow clicked - position: " + position);
							// Maps back by name: the first full-list entry with an equal name
							// wins, so users who share a name all open the first of them.
							String selectedName = filteredNames.get(position);
							int originalIndex = -1;
							for (int i = 0; i < name_list.size(); i++) {
								if (name_list.get(i).equals(selectedName)) {
									originalIndex = i;
									break;
								}
							}
							if (originalIndex < 0) {
								return;
							}

							g_pos = originalIndex;
                            if (g_fromReportQuery) {
                                openReportQueryResult(originalIndex);
                                return;
                            }
							
							String jsonUsrFilename = getSDPath() + "/SunlandsCope/usr/" + name_list.get(originalIndex).trim() + ".txt";
							Log.e("iMVR", "jsonUsrFilename:" + jsonUsrFilename);
							if(isInUsrDir(jsonUsrFilename) && fileIsExists(jsonUsrFilename)==true)
							{	
								String jsondata = readJson(jsonUsrFilename);
								int recordCount=parseUsrInfoJson(jsondata);
								Log.e("iMVR", "----->mcoount:" + recordCount);
								// A customer file whose count is 0 is deleted, together with its
								// _dat file, before the manage screen opens. A count of -1 from an
								// unreadable file deletes nothing.
								if(recordCount==0){
									File delFile=new File(jsonUsrFilename);
									if(delFile.exists()){ 
								         if(delFile.delete()){ 
								             Log.e("iMVR", "文件删除成功:" + jsonUsrFilename);
								         }else{
								             Log.e("iMVR", "文件删除失败:" + jsonUsrFilename);
								         }
								     }else{
								         Log.e("iMVR", "文件不存在");
								     } 
									
									String jsonDatFilename = getSDPath() + "/SunlandsCope/usr/" + name_list.get(originalIndex).trim() + "_dat.txt";
									delFile=new File(jsonDatFilename);
									// The _dat path is checked against the usr folder separately,
									// because it is built from the name with a different suffix.
									if(isInUsrDir(jsonDatFilename) && delFile.exists()){ 
								         if(delFile.delete()){ 
								             Log.e("iMVR", "文件删除成功:" + jsonDatFilename);
								         }else{
								             Log.e("iMVR", "文件删除失败:" + jsonDatFilename);
								         }
								     }else{
								         Log.e("iMVR", "文件不存在");
								     } 
	                        	}
							}
							
							// The manage screen gets the full-list index, and this list finishes,
							// so it is rebuilt from the files when it is opened again.
							Intent intent = new Intent();
							intent.setClass(mContext,UsrManage.class);
							Bundle bundle = new Bundle();
							bundle.putInt("who", originalIndex);
							intent.putExtras(bundle);
							((AppCompatActivity) mContext).startActivity(intent);
							((AppCompatActivity) mContext).finish();
						}
					});
				}

				if (holder.tv_date != null) {
					holder.tv_date.setVisibility(View.GONE);
				}

				if (holder.tv_recent != null) {
					holder.tv_recent.setVisibility(View.GONE);
				}

				// First and last rows get zero top and bottom margins. A row without margin
				// parameters gets new MATCH_PARENT by WRAP_CONTENT ones.
				if (position == 0) {
					ViewGroup.MarginLayoutParams params = convertView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) convertView.getLayoutParams() : null;
					if (params == null) {
						params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
						                                          ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					params.topMargin = 0;
					convertView.setLayoutParams(params);
				}

				if (position == getCount() - 1) {
					ViewGroup.MarginLayoutParams params = convertView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) convertView.getLayoutParams() : null;
					if (params == null) {
						params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
						                                          ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					params.bottomMargin = 0;
					convertView.setLayoutParams(params);
				}

				// Unlike the arrow, a row tap keeps this list open and passes the full-list index
				// with fromPage 1 to the video screen.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("iMVR", "list item clicked - position: " + position + ", fromReportQuery: " + g_fromReportQuery);
						String selectedName = filteredNames.get(position);
						int originalIndex = -1;
						for (int i = 0; i < name_list.size(); i++) {
							if (name_list.get(i).equals(selectedName)) {
								originalIndex = i;
								break;
							}
						}
						if (g_fromReportQuery) {
						    openReportQueryResult(originalIndex);
						    return;
						}
						Intent intent = new Intent();
						intent.setClass(UsrList.this,Video.class);
						Bundle bundle = new Bundle();
						bundle.putInt("fromPage", 1);
						bundle.putInt("who", originalIndex);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			} catch (Exception e) {
				Log.e("iMVR", "Error in getView: " + e.getMessage(), e);
				e.printStackTrace();
			}

    		 return convertView;
    	 }
    	 
    	 @Override
    	 public Filter getFilter() {
    	 if (filter == null) {
    	 filter = new Filter() {
    	 @Override
    	 protected FilterResults performFiltering(CharSequence constraint) {
    	 FilterResults results = new FilterResults();
    	 // Results are indices into the full lists, not values. This lets publishResults take the
    	 // name, phone and check time of each hit from the same row.
    	 List<Integer> foundIndices = new ArrayList<>();
    	 
    	 try {
    		 if (name_list == null || name_list.isEmpty()) {
    			 results.values = foundIndices;
    			 results.count = 0;
    			 return results;
    		 }
    		 
    		 // An empty query keeps every user, in stored order.
    		 if (TextUtils.isEmpty(constraint)) {
    			 for (int i = 0; i < name_list.size(); i++) {
    				 foundIndices.add(i);
    			 }
    		 } else {
    			 String filterString = constraint.toString().trim();
    			 String lowerCaseFilter = filterString.toLowerCase();
    			 
    			 // A query that parses as an int, such as 12 or 0007, is treated as numeric and
    			 // uses the numeric profile rules below.
    			 boolean isNumericSearch = false;
    			 int numericValue = -1;
    			 try {
    				 numericValue = Integer.parseInt(filterString);
    				 isNumericSearch = true;
    			 } catch (NumberFormatException e) {
    				 isNumericSearch = false;
    			 }
    			 
    			 for (int i = 0; i < name_list.size(); i++) {
    				 String name = name_list.get(i) != null ? name_list.get(i).toLowerCase() : "";
    				 String phone = "";
    				 if (phone_list != null && i < phone_list.size() && phone_list.get(i) != null) {
    					 phone = phone_list.get(i).toLowerCase();
    				 }
    				 
    				 boolean match = false;
    				 
    				 // Same fallback as openReportQueryResult: a user without a stored profile
    				 // number gets its 1-based row padded to five digits.
    				 String profileNum = null;
    				 if (i < profileNumber_list.size() && profileNumber_list.get(i) != null && !profileNumber_list.get(i).isEmpty()) {
    					 profileNum = profileNumber_list.get(i);
    				 } else {
    					 profileNum = String.format("%05d", i + 1);
    				 }
    				 
    				 // 12-digit profile numbers are an 8-digit date part followed by a sequence part
    				 if (profileNum != null && profileNum.length() == 12) {
    					 String yyyyMMdd = profileNum.substring(0, 8);
    					 String sequence = profileNum.substring(8);
    					 // Example with profile 123456780007. A query of 123456780007 matches
    					 // exactly, 12345678 matches the first eight digits, and 56780 (more than
    					 // four digits) matches as a substring. A query of 7 matches the sequence
    					 // 0007 by value, ignoring leading zeros. A non-numeric query only needs
    					 // to appear as a substring.
    					 if (!isNumericSearch) {
    						 match = profileNum.contains(filterString);
    					 } else {
    						 if (filterString.length() == 12) {
    							 match = profileNum.equals(filterString);
    						 } else if (filterString.length() == 8) {
    							 match = yyyyMMdd.equals(filterString);
    						 } else if (filterString.length() > 4) {
    							 match = profileNum.contains(filterString);
    						 } else {
    							 try {
    								 int seqNum = Integer.parseInt(sequence);
    								 match = (seqNum == numericValue);
    							 } catch (NumberFormatException e) {
    								 match = sequence.contains(filterString);
    							 }
    						 }
    					 }
    				 } else {
    					 // For other profile numbers, a numeric query also matches by 1-based row.
    					 // For example, 3 matches the third user, whose fallback is 00003, and any
    					 // profile number containing 3.
    					 if (!isNumericSearch) {
    						 match = profileNum != null && profileNum.contains(filterString);
    					 } else {
    						 match = ((i + 1 == numericValue) || 
    								  (profileNum != null && profileNum.contains(filterString)));
    					 }
    				 }
    				 
    				 // Name and phone are checked only when the profile test fails, as
    				 // case-insensitive substrings of the trimmed query; for example, ann matches
    				 // Ann and Joanna.
    				 if (!match) {
    					 match = name.contains(lowerCaseFilter) || phone.contains(lowerCaseFilter);
    				 }
    				 
    				 if (match) {
    					 foundIndices.add(i);
    				 }
    			 }
    		 }
    		 
    		 results.values = foundIndices;
    		 results.count = foundIndices.size();
    		 
    	 } catch (Exception e) {
    		 Log.e("iMVR", "Error in performFiltering: " + e.getMessage(), e);
    		 e.printStackTrace();
    		 // publishResults reads values, not count, so any indices found before the error are
    		 // still shown.
    		 results.values = foundIndices;
    		 results.count = 0;
    	 }
    	 
    	 return results;
    	 }
    	 
    	 @SuppressWarnings("unchecked")
    	 @Override
    	 protected void publishResults(CharSequence constraint, FilterResults results) {
    	 try {
    		 Log.e("iMVR", "publishResults called - constraint: " + constraint);
    		 
    		 if (results == null) {
    			 Log.e("iMVR", "publishResults: results is null");
    			 return;
    		 }
    		 
    		 if (results.values == null) {
    			 Log.e("iMVR", "publishResults: results.values is null");
    			 return;
    		 }
    		 
    		 List<Integer> indices;
    		 try {
    			 indices = (List<Integer>) results.values;
    		 } catch (ClassCastException e) {
    			 Log.e("iMVR", "publishResults: ClassCastException - " + e.getMessage());
    			 return;
    		 }
    		 
    		 if (indices == null) {
    			 Log.e("iMVR", "publishResults: indices is null");
    			 return;
    		 }
    		 
    		 if (filteredNames == null || filteredPhones == null || filteredChecks == null) {
    			 Log.e("iMVR", "publishResults: filtered lists are null");
    			 return;
    		 }
    		 
    		 if (name_list == null || phone_list == null || check_list == null) {
    			 Log.e("iMVR", "publishResults: source lists are null");
    			 return;
    		 }
    		 
    		 // The filtered lists are cleared and refilled in place. The adapter keeps the same
    		 // list objects that getView reads.
    		 filteredNames.clear();
    		 filteredPhones.clear();
    		 filteredChecks.clear();
    		 
    		 // Each index feeds the three lists separately and skips null entries. A null entry or
    		 // a short source list therefore leaves the lists at different lengths, which the trim
    		 // below handles.
    		 for (Integer index : indices) {
    			 if (index != null && index >= 0) {
    				 if (index < name_list.size() && name_list.get(index) != null) {
    					 filteredNames.add(name_list.get(index));
    				 }
    				 if (index < phone_list.size() && phone_list.get(index) != null) {
    					 filteredPhones.add(phone_list.get(index));
    				 }
    				 if (index < check_list.size() && check_list.get(index) != null) {
    					 filteredChecks.add(check_list.get(index));
    				 }
    			 }
    		 }
    		 
    		 Log.e("iMVR", "publishResults: filtered count = " + filteredNames.size());
    		 
    		 if (filteredNames.size() != filteredPhones.size() || 
    			 filteredNames.size() != filteredChecks.size()) {
    			 Log.e("iMVR", "publishResults: list sizes don't match - names: " + filteredNames.size() + 
    				   ", phones: " + filteredPhones.size() + ", checks: " + filteredChecks.size());
    			 // Extra entries at the tail are dropped so all three lists have the same length
    			 // and getCount matches what getView can fill.
    			 int minSize = Math.min(filteredNames.size(), Math.min(filteredPhones.size(), filteredChecks.size()));
    			 while (filteredNames.size() > minSize) {
    				 filteredNames.remove(filteredNames.size() - 1);
    			 }
    			 while (filteredPhones.size() > minSize) {
    				 filteredPhones.remove(filteredPhones.size() - 1);
    			 }
    			 while (filteredChecks.size() > minSize) {
    				 filteredChecks.remove(filteredChecks.size() - 1);
    			 }
    		 }
    		 
    		 try {
    			 // Redraws the list from the refilled filtered lists; rows are renumbered from 1
    			 // by getView.
    			 notifyDataSetChanged();
    			 Log.e("iMVR", "publishResults: notifyDataSetChanged completed");
    		 } catch (Exception e) {
    			 Log.e("iMVR", "Error in notifyDataSetChanged: " + e.getMessage(), e);
    			 e.printStackTrace();
    		 }
    		 
    	 } catch (Exception e) {
    		 Log.e("iMVR", "Error in publishResults: " + e.getMessage(), e);
    		 e.printStackTrace();
    	 }
    	 }
    	 };
    	 }
    	 return filter;
    	 }
    }
}
