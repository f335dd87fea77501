/*
 * Adds one new customer record to a JSON file kept under the Download folder of external storage,
 * then returns to UsrList. onCreate applies the language saved in SharedPreferences before
 * inflating the layout and wires the title and save buttons. If storage access is granted, it then
 * creates the file with an empty skeleton when missing and loads its records into parallel lists,
 * keeping the file's "count" in g_count. On save the form is validated and the name checked for
 * duplicates. The file is then reloaded, the new record appended, g_count incremented, and the
 * whole file rewritten through getJSONObject and writeJSONObjectToSdCard.
 */
package com.mr.sthealth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrDetail extends AppCompatActivity {

    /**
     * Title-bar widgets; the right button's icon and the title text are chosen in onCreate from
     * g_language.
     */
    TintStateImage btn_left;
    TintStateImage btn_right;
    TextView	tv_title;

    /**
     * btn_modify is hidden in onCreate, so btn_save is the only action button on the form.
     */
    Button btn_modify;
    Button btn_save;

    /**
     * Form inputs; the sex value is taken from rb_male alone: checked gives "M", anything else
     * gives "F".
     */
    EditText et_name;
    RadioGroup    rg_sex;
    RadioButton   rb_female,rb_male;
    EditText et_age;
    EditText et_phone;
    EditText et_address1;
    /**
     * Parallel lists: index i in every list describes the same stored user, in file order. They
     * are filled by parseJson and written back by getJSONObject.
     */
    private List<String> name_list;
    private List<String> sex_list;
    private List<String> age_list;
    private List<String> phone_list;
    private List<String> address1_list;
    private List<String> address2_list;
    /**
     * Unlike the other lists, this one is created at declaration. getJSONObject tolerates it being
     * shorter than the rest and writes the key only for non-empty values.
     */
    private List<String> profileNumber_list = new ArrayList<>();

    /**
     * The record count shared across methods: set from the file's "count" by parseJson in onCreate
     * and by indexOfUserName on save, then capped, incremented and used as the number of entries
     * getJSONObject writes.
     */
    private int g_count=0;
    /**
     * Built during field initialisation, before onCreate runs. With storage mounted at
     * /storage/emulated/0 it becomes /storage/emulated/0/Download/<folder>/<folder>.txt. If
     * storage is not mounted, getSDPath returns "" and the path starts directly with "/".
     */
    private  String  jsonFilename =getSDPath()+"/"+"SunlandsCope"+"/"+"SunlandsCope"+".txt";

    /**
     * Language code read from preferences by setLanguage: 0 English, 1 simplified Chinese (the
     * default when unset), 2 to 4 other locales. Any other value falls back to the device locale.
     */
    private int g_language = 1;
    private  String g_usr = "SunlandsCope" ;
    private  String g_passrd = "0000";

    /**
     * Only checks, never requests. Below Android 13 both external-storage read and write must be
     * granted; from 13 all three media-read permissions must be. Any single missing grant gives
     * false.
     */
    private boolean hasStoragePermissions(Context c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        Log.e("iMVR", "UsrDetail - <13");
            int result = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (result != PackageManager.PERMISSION_GRANTED || result1 != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
        Log.e("iMVR", "UsrDetail - >13");
            int perm = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_MEDIA_AUDIO);
            int perm1 = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_MEDIA_IMAGES);
            int perm2 = ContextCompat.checkSelfPermission(c, Manifest.permission.READ_MEDIA_VIDEO);

            if (perm != PackageManager.PERMISSION_GRANTED
                    || perm1 != PackageManager.PERMISSION_GRANTED
                    || perm2 != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }
        return true;
    }

    /**
     * Window flags are set first because requestWindowFeature must come before setContentView. The
     * file load at the end is skipped when storage access is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
             requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This must run before setContentView so the layout is inflated in the chosen locale. It
        // also loads g_language, which the checks below depend on.
        setLanguage(getApplicationContext());


        setContentView(R.layout.activity_usrdetaill);

        btn_left = (TintStateImage) findViewById(R.id.btn_left);
        btn_right = (TintStateImage) findViewById(R.id.btn_right);
        tv_title  = (TextView) findViewById(R.id.tv_title);

        // Only code 1 gets the Chinese title and its icon; English and every other code, including
        // 2 to 4, get the English title.
        if(g_language==1){
            tv_title.setText("客户档案详情");
            btn_right.setImageResource(R.drawable.del);
        }
        else {
            tv_title.setText("User Creator");
            btn_right.setImageResource(R.drawable.dele);
        }

        btn_modify = (Button)findViewById(R.id.btn_modify);
        btn_save = (Button) findViewById(R.id.btn_save);


        btn_right.setVisibility(View.VISIBLE);
        btn_modify.setVisibility(View.INVISIBLE);


        et_name = (EditText)findViewById(R.id.et_name);
        rg_sex =(RadioGroup) findViewById(R.id.rg_sex);
        rb_female = (RadioButton)findViewById(R.id.rb_female);
        rb_male = (RadioButton)findViewById(R.id.rb_male);
        et_age = (EditText)findViewById(R.id.et_age);
        et_phone = (EditText)findViewById(R.id.et_num);
        et_address1 = (EditText)findViewById(R.id.et_address1);
        // Only English takes the radio labels from string resources; every other code uses the
        // hard-coded Chinese labels.
        if (g_language == 0) {
            if (rb_female != null)
                rb_female.setText(getString(R.string.btn_female));
            if (rb_male != null)
                rb_male.setText(getString(R.string.btn_male));
		}
		else
		{
            if (rb_female != null)
                rb_female.setText("女");
            if (rb_male != null)
                rb_male.setText("男");
		}
        // The lists must exist before the load at the end of onCreate and before any save, since
        // parseJson only appends to them.
        name_list = new ArrayList<>();
        sex_list = new ArrayList<>();
        age_list = new ArrayList<>();
        phone_list = new ArrayList<>();
        address1_list = new ArrayList<>();
        address2_list = new ArrayList<>();

        // Female is the default selection, so an untouched form saves "F".
        rb_female.setChecked(true);

        //back to usrlist
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_left");
                Intent intent = new Intent();
                intent.setClass(UsrDetail.this, UsrList.class);
                startActivity(intent);
                finish();
            }
        });

        //back to usrlist
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(UsrDetail.this, UsrList.class);
                startActivity(intent);
                finish();
            }
        });

        //save usr
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_save");
                String str_sex;
                String str_name = et_name.getText().toString().trim();
                String str_age = et_age.getText().toString().trim();
                String str_phone = et_phone.getText().toString().trim();
                String str_address1 = et_address1.getText().toString().trim();
                int existingIndex = -1;
                // Storage is checked first: a missing runtime grant shows the STORAGE dialog. On
                // Android 11 and later, all-files access is also required, or the ALL_FILES_ACCESS
                // dialog is shown. Either way the handler returns before validating the form.
                boolean checkpermissions = hasStoragePermissions(getApplicationContext());
                boolean isEnglish = g_language==0;
                if(!checkpermissions)
                {
                    StoragePermissionUi.showNeedsPermissionDialog(UsrDetail.this,isEnglish,
                            StoragePermissionUi.Kind.STORAGE);
                    return;
                }else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        StoragePermissionUi.showNeedsPermissionDialog(UsrDetail.this,isEnglish,
                                StoragePermissionUi.Kind.ALL_FILES_ACCESS);
                        return;
                    }
                }
                if (rb_male.isChecked()) {
                    str_sex = "M";
                } else {
                    str_sex = "F";
                }
                // The name is trimmed first, so input of only spaces counts as empty and nothing
                // is saved.
                if (str_name.equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    try {
                        String json;
                        // If the file cannot be read, readJson returns an empty string.
                        // indexOfUserName then fails to parse it and returns -1, so the save goes
                        // ahead on an empty list.
                        json = readJson(jsonFilename);
                        // Besides searching, this call sets g_count from the file's "count". The
                        // match is exact and case-sensitive, so "Ann" and "ann" are different
                        // users.
                        existingIndex =indexOfUserName(json,str_name);
                        if(existingIndex != -1)
                        {
                            Toast toast = Toast.makeText(getApplicationContext(),"该用户已经被注册",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                        else
                        {
                            // The lists must stay parallel, so index i is the same user in all
                            // six, and they must hold at least g_count entries because
                            // getJSONObject reads indexes 0 to g_count-1. With count 0 any slot 0
                            // is reused; otherwise the new user is appended after the loaded ones.
                            // The lists are loaded again from the file as it is now: onCreate may
                            // have had no permission, or an earlier save may have failed.
                            for (List<String> l : Arrays.asList(name_list, sex_list, age_list, phone_list, address1_list, address2_list, profileNumber_list)) l.clear();
                            parseJson(json);
                            // A stored count above the entries loaded is lowered to them.
                            g_count = Math.min(g_count, name_list.size());
                            // Example: a file whose count is 0 but which still holds two users
                            // gives g_count = min(0, 2) = 0. Slot 0 is overwritten and, after the
                            // increment, only that one entry is written.
                            if (g_count == 0) {
                                // the lists are still empty before the first entry; make room for index 0
                                if (name_list.isEmpty()) {
                                    name_list.add("");
                                    sex_list.add("");
                                    age_list.add("");
                                    phone_list.add("");
                                    address1_list.add("");
                                    address2_list.add("");
                                }
                                name_list.set(0, et_name.getText().toString().trim());
                                if (rb_male.isChecked()) {
                                    sex_list.set(0, "M");
                                } else {
                                    sex_list.set(0, "F");
                                }
                                age_list.set(0, et_age.getText().toString().trim());
                                phone_list.set(0, et_phone.getText().toString().trim());
                                address1_list.set(0, et_address1.getText().toString().trim());
                                address2_list.set(0, "");
                            } else {
                                // The new user goes after every loaded entry. profileNumber_list
                                // gets no entry here, so getJSONObject's size check leaves out
                                // that key for this user.
                                name_list.add(str_name);
                                sex_list.add(str_sex);
                                age_list.add(str_age);
                                phone_list.add(str_phone);
                                address1_list.add(str_address1);
                                address2_list.add("");
                            }
                            // Example: three loaded users with count 3 become count 4, and
                            // getJSONObject writes indexes 0 to 3. The screen closes only after
                            // the write succeeds.
                            g_count++;
                            SaveConfigure();
                            Intent intent = new Intent();
                            intent.setClass(UsrDetail.this, UsrList.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e("iMVR", "UsrDetail - Error saving: " + e.getMessage());
                        e.printStackTrace();
                        Toast toast = Toast.makeText(getApplicationContext(), "保存失败，请检查权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });



				// Without storage access (or all-files access on Android 11 and later) onCreate
				// ends here, leaving the lists empty and g_count at 0. The save handler reloads
				// the file anyway.
				boolean checkpermissions = hasStoragePermissions(getApplicationContext());
				if(checkpermissions)
				{
                                   if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
					{
						if (! Environment.isExternalStorageManager())
						{
							return;
						}
					}
				}
				else
					return;

        // A missing file gets the skeleton with count 0 and an empty "User" array. A failure is
        // only logged, and the read below then yields an empty string.
        if(!fileIsExists(jsonFilename))
        {
            try {
                writeJSONObjectToSdCard(createJSONObject());
            }catch (Exception e){
                Log.e("iMVR", "UsrDetail - Error creating file: " + e.getMessage());
                e.printStackTrace();
            }
        }

        try {
            // g_count comes from the file's "count" field, not from the number of array entries
            // loaded.
            g_count = parseJson(readJson(jsonFilename));
            Log.e("iMVR","g_count:"+g_count);
        }catch (Exception e){
            Log.e("iMVR", "UsrDetail - Error reading file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Back behaves like the title buttons: it opens UsrList explicitly and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(UsrDetail.this, UsrList.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the array position of the first exact name match, or -1. Any JSONException gives -1,
     * including empty input, a missing "count" or "User", or an entry without "name" (getString
     * throws). In that last case later entries are never checked. When "count" cannot be read,
     * g_count keeps its earlier value.
     */
    private int indexOfUserName(String jsonData,String name)
    {
        String currentname;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            g_count = jsonObject.getInt("count");
            Log.e("iMVR","count:"+g_count);
            jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("User");
            for( int i=0; i<jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                currentname = jsonObject.getString("name");
                if (currentname.equals(name)){
                return i;
                }
            }

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 读取 json 文件，获取 json 字符串
     */
    private String readJson(String jsonFilename)
    {
        // Lines are joined without line breaks, which JSON tolerates because string values cannot
        // contain raw newlines. On a missing or unreadable file, whatever was read so far is
        // returned, possibly "".
        String line = "";
        File jsonFile = new File(jsonFilename);
            StringBuffer sb = new StringBuffer();
            BufferedReader reader = null;

            try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(jsonFile), "UTF-8"));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    //自己建一个json文件框架
    private JSONObject createJSONObject()
    {
        // Skeleton written when no file exists: count 0 and an empty "User" array, the shape
        // parseJson and indexOfUserName expect.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("count", 0);
            jsonObject.put("User", jsonArray);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Replaces the whole file with the given object, creating the SunlandsCope folder if needed.
     * A failure is printed and thrown on to the caller.
     */
    private void writeJSONObjectToSdCard(JSONObject jsonObject) throws IOException
    {
        Writer write = null;
        try {
            File jsonFile = new File(jsonFilename);
            // Parent folders are made only when the file is missing. If they still cannot be
            // created, createNewFile throws an IOException, which is rethrown below.
            if (!jsonFile.exists()) {
                jsonFile.getParentFile().mkdirs();
                jsonFile.createNewFile();
            }
            write = new OutputStreamWriter(new FileOutputStream(jsonFile), "UTF-8");
            BufferedWriter writer = new BufferedWriter(write);
            writer.write(jsonObject.toString());
            // Closing the BufferedWriter flushes and closes the underlying writer too, so the
            // close in finally acts on an already closed stream.
            writer.close();
        } catch (Exception e) {
            System.out.println("write error!");
            e.printStackTrace();
            // Rethrowing the caught Exception still fits "throws IOException": only IOException or
            // unchecked exceptions can come out of this try block.
            throw e;
        } finally {
            try {
                if (write != null) {
                    write.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 解析 json 字符串
     *
     * @param jsonData
     */
    private int parseJson(String jsonData) {
        JSONObject jsonObject;
        String name;
        String sex;
        String age;
        String phone;
        String address1;
        String address2;
        int count=0;

        try {
            jsonObject = new JSONObject(jsonData);
            count = jsonObject.getInt("count");
            Log.e("iMVR","count:"+count);
            jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("User");
            for( int i=0; i<jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                name = jsonObject.optString("name");
                sex = jsonObject.optString("sex");
                age = jsonObject.optString("age");
                phone = jsonObject.optString("phone");
                address1 = jsonObject.optString("address1");
                address2 = jsonObject.optString("address2");
                name_list.add(name);
                sex_list.add(sex);
                age_list.add(age);
                phone_list.add(phone);
                address1_list.add(address1);
                address2_list.add(address2);
                profileNumber_list.add(jsonObject.optString("profileNumber", ""));
            }

        } catch (JSONException e) {
            System.out.println("parseJson error !");
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Writes exactly the first count entries of the lists. A count larger than name_list throws
     * IndexOutOfBoundsException, which the JSONException catch does not handle, so it reaches the
     * save handler's catch.
     */
    private JSONObject getJSONObject(int count)
    {
        Log.e("iMVR","count:"+count);
        JSONObject jsonObject = new JSONObject();
        try{
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < count; i++) {
            JSONObject userObject = new JSONObject();
            userObject.put("name", name_list.get(i));
            userObject.put("sex", sex_list.get(i));
            userObject.put("age", age_list.get(i));
            userObject.put("phone", phone_list.get(i));
            userObject.put("address1", address1_list.get(i));
            userObject.put("address2", address2_list.get(i));
            if (i < profileNumber_list.size() && !profileNumber_list.get(i).isEmpty())
                userObject.put("profileNumber", profileNumber_list.get(i));
            jsonArray.put(userObject);
            }

            jsonObject.put("count", count);
            jsonObject.put("User", jsonArray);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  jsonObject;
    }

    //存入文件
    private boolean SaveConfigure() throws IOException {

        writeJSONObjectToSdCard(getJSONObject(g_count));
        return true;
    }

    /**
     * Returns "" when external storage is not mounted; otherwise the Download folder under the
     * storage root.
     */
    private String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
        if   (sdCardExist)   {
            sdDir = Environment.getExternalStorageDirectory();   //获取跟目录
        }
        String path = sdDir == null ? "" : sdDir.toString()+"/"+"Download";
        return path;
    }

    /**
     * Any exception while checking is treated as "does not exist", which makes onCreate try to
     * create the skeleton file.
     */
    private boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    /**
     * Loads the language code plus stored user and password strings from the "sthealthconf"
     * preferences, each with its own default.
     */
    private boolean ReadLanguageConfig() {
        SharedPreferences preferences = this.getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
        g_language = preferences.getInt("language", 1);
        g_usr = preferences.getString("usr", "SunlandScope");
        g_passrd = preferences.getString("pwd", "00000");
        return true;
    }
    //存入配置
    private boolean SaveLanguageConfig() {
        SharedPreferences preferences = this.getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("language", g_language);
        editor.putString("usr", g_usr);
        editor.putString("pwd", g_passrd);
        editor.commit();
        return true;
    }

    /**
     * Reads the saved language, then changes the locale on this activity's resource configuration.
     * Layouts and getString calls made afterwards use that locale.
     */
    private void setLanguage(Context context) {
        final Resources resources = getResources();

        ReadLanguageConfig();
        Log.e("iMVR","g_language:"+g_language);
        Configuration configuration = resources.getConfiguration();

        DisplayMetrics dm = resources.getDisplayMetrics();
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
                configuration.locale = new Locale("ru","RU");
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        Log.e("iMVR","configuration=="+configuration.locale);
        resources.updateConfiguration(configuration, dm);
    }
}
