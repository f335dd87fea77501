/*
 * Shows one stored patient's details for confirmation and offers buttons that open UserModify or
 * UserCheckRecord for that patient. onCreate applies window flags and the saved language, inflates
 * the layout, and reads the user JSON file from external storage. readJson and parseJson load that
 * file into seven parallel lists, and updateUserInfo fills the views from the entries at index
 * g_who. Entry i of every list belongs to element i of the file's "User" array, so one index
 * addresses a whole record. onRestart recreates the activity, so the lists and views are rebuilt
 * from the file each time the screen comes back.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrConfirm    extends AppCompatActivity {

    Button btn_add_check,btn_modify;
    TintStateImage btn_left;
    TextView tv_title;
    /**
     * Index into the parallel lists of the patient shown. It stays 0 when no extras arrive and is
     * passed unchanged to both follow-up screens.
     */
    public int g_who = 0;
    /**
     * Value of the file's "count" key, used only for logging. The lists' actual size decides
     * whether an index can be shown.
     */
    private int g_count = 0;
    /**
     * Runs before onCreate. With external storage mounted this is the storage root plus
     * /Download/SunlandsCope/SunlandsCope.txt. Otherwise getSDPath gives "" and the path starts at
     * the filesystem root.
     */
    private String jsonFilename = getSDPath()+"/SunlandsCope/SunlandsCope.txt";
    /**
     * Overwritten by setLanguage from preferences before any text is set. The value 0 selects
     * English labels below, and every other value selects the Chinese labels.
     */
    private int g_language = 1;

    /**
     * Filled by parseJson in file order with one entry per user record, so one index addresses the
     * same user in every list.
     */
    private List<String> name_list,sex_list,age_list,phone_list,address1_list,address2_list;
    /**
     * Gets an entry for every record, with "" when the record lacks profileNumber, so it stays
     * aligned with the other lists.
     */
    private List<String> profileNumber_list;

    // UI Components
    ImageView iv_profile_number, iv_name, iv_sex, iv_phone, iv_birth_date, iv_address;
    TextView tv_profile_number, tv_profile_number_label, tv_name, tv_phone, tv_age;
    TextView tv_address, tv_address_label;
    RadioGroup rg_sex;
    RadioButton rb_female, rb_male;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before setContentView so the layout and the getString calls below resolve against
        // the chosen locale. It also sets g_language for the label branch.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_usrconfirm);


        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            // A missing "who" key falls back to index 0.
            g_who = b.getInt("who", 0);
            Log.e("iMVR", "UsrConfirm - who: " + g_who);
        }

        // Initialize UI Components
        iv_profile_number = (ImageView) findViewById(R.id.iv_profile_number);
        iv_name = (ImageView) findViewById(R.id.iv_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_birth_date = (ImageView) findViewById(R.id.iv_birth_date);
        iv_address = (ImageView) findViewById(R.id.iv_address);
        
        tv_profile_number = (TextView) findViewById(R.id.tv_profile_number);
        tv_profile_number_label = (TextView) findViewById(R.id.tv_profile_number_label);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address_label = (TextView) findViewById(R.id.tv_address_label);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        rb_male = (RadioButton) findViewById(R.id.rb_male);

        btn_modify = (Button) findViewById(R.id.btn_modify);
        // setIcons reads both buttons, so it must run after they are looked up here.
        btn_add_check = (Button) findViewById(R.id.btn_add_check);

        // Set icons using n_ resource naming
        setIcons();

        btn_left = (TintStateImage) findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        
        // The lists must exist before parseJson appends to them.
        name_list = new ArrayList<String>();
        sex_list = new ArrayList<String>();
        age_list = new ArrayList<String>();
        phone_list = new ArrayList<String>();
        address1_list = new ArrayList<String>();
        address2_list = new ArrayList<String>();
        profileNumber_list = new ArrayList<String>();
        
        // Load user data
        if (fileIsExists(jsonFilename))
        {
            String json = readJson(jsonFilename);
            g_count = parseJson(json);
            Log.e("iMVR", "UsrConfirm - g_count: " + g_count);
        }

        // Set language-specific text
        if (g_language == 0) //English
        {
            tv_title.setText("Confirm User Information");
            tv_profile_number_label.setText(getString(R.string.btn_profile_number));
            tv_address_label.setText(getString(R.string.btn_address));
            rb_female.setText(getString(R.string.btn_female));
            rb_male.setText(getString(R.string.btn_male));
            btn_add_check.setText(getString(R.string.btn_add_check_record));
        }
        else
        {
            tv_title.setText("确认用户信息");
            tv_profile_number_label.setText("档案号:");
            tv_address_label.setText("地址:");
            rb_female.setText("女");
            rb_male.setText("男");
            btn_add_check.setText(getString(R.string.btn_add_check_record));
        }

        // Update UI with user data
        if (g_who >= 0 && g_who < name_list.size()) {
            updateUserInfo(g_who);
        }

        // Set click listeners
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "UsrConfirm - btn_left clicked, returning to Video");
                // Closes this screen and returns to whichever activity is below it on the back
                // stack.
                finish();
            }
        });

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "UsrConfirm - btn_modify clicked");
                Intent intent = new Intent();
                intent.setClass(UsrConfirm.this, UserModify.class);
                Bundle b = new Bundle();
                b.putInt("who", g_who);
                // This screen sends "fromPage" as an int. The add-check button sends the same key
                // as a String, so each receiving screen reads its own type.
                b.putInt("fromPage", 3); // UsrConfirm page is 3
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        btn_add_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "UsrConfirm - btn_add_check clicked");
                Intent intent = new Intent();
                intent.setClass(UsrConfirm.this, UserCheckRecord.class);
                Bundle b = new Bundle();
                b.putInt("who", g_who);
                b.putString("fromPage", "UsrConfirm");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    // Back from UserModify (or UserCheckRecord): reload, so the screen shows the stored patient.
    @Override
    protected void onRestart() {
        super.onRestart();
        // recreate runs onCreate again, so the file is re-read into fresh lists.
        recreate();
    }

    /**
     * Loads the six field icons by drawable name, then gives each button a left icon shifted
     * inward with padding balanced on the right.
     */
    private void setIcons() {
        // Set icons using n_ resource naming
        iv_profile_number.setImageResource(getResourceId("n_dnumber"));
        iv_name.setImageResource(getResourceId("n_dname"));
        iv_sex.setImageResource(getResourceId("n_dsex"));
        iv_phone.setImageResource(getResourceId("n_dphone"));
        iv_birth_date.setImageResource(getResourceId("n_ddate"));
        iv_address.setImageResource(getResourceId("n_daddress"));
        
        // Set button icons using n_dmodify and n_dconfirm
        // Offset icons 25dp to the left edge, keep text centered
        if (btn_modify != null) {
            int iconResId = getResourceId("n_dmodify");
            if (iconResId != 0) {
                Drawable d = getResources().getDrawable(iconResId);
                if (d != null) {
                    // Worked numbers at density 2.0: size 48 px and offset 50 px give bounds
                    // (50,0,98,48). The drawable padding becomes 16 px and the right padding 100
                    // px. setCompoundDrawables uses these bounds as given, so the left offset
                    // moves the icon inward within its slot.
                    int size = (int)(24 * getResources().getDisplayMetrics().density); // Icon size
                    int leftPadding = (int)(25 * getResources().getDisplayMetrics().density); // Left padding
                    d.setBounds(leftPadding, 0, leftPadding + size, size);
                    btn_modify.setCompoundDrawables(d, null, null, null);
                    btn_modify.setCompoundDrawablePadding((int)(8 * getResources().getDisplayMetrics().density));
                    // Add right padding to ensure centered with text
                    int rightPadding = (int)(50 * getResources().getDisplayMetrics().density);
                    int topPadding = btn_modify.getPaddingTop();
                    int bottomPadding = btn_modify.getPaddingBottom();
                    // Left padding is set to 0 because the icon bounds already supply the 25dp
                    // offset. Top and bottom padding are read back so the layout's values are
                    // kept.
                    btn_modify.setPadding(0, topPadding, rightPadding, bottomPadding);
                    btn_modify.setGravity(Gravity.CENTER);
                    Log.e("iMVR", "UsrConfirm - Set modify icon, iconResId: " + iconResId);
                } else {
                    Log.e("iMVR", "UsrConfirm - Drawable is null for n_dmodify");
                }
            } else {
                Log.e("iMVR", "UsrConfirm - Resource not found: n_dmodify");
            }
        }
        if (btn_add_check != null) {
            // Same icon sizing and padding as the modify button, using the n_dconfirm drawable.
            int iconResId = getResourceId("n_dconfirm");
            if (iconResId != 0) {
                Drawable d = getResources().getDrawable(iconResId);
                if (d != null) {
                    int size = (int)(24 * getResources().getDisplayMetrics().density); // Icon size
                    int leftPadding = (int)(25 * getResources().getDisplayMetrics().density); // Left padding
                    d.setBounds(leftPadding, 0, leftPadding + size, size);
                    btn_add_check.setCompoundDrawables(d, null, null, null);
                    btn_add_check.setCompoundDrawablePadding((int)(8 * getResources().getDisplayMetrics().density));
                    // Add right padding to ensure centered with text
                    int rightPadding = (int)(50 * getResources().getDisplayMetrics().density);
                    int topPadding = btn_add_check.getPaddingTop();
                    int bottomPadding = btn_add_check.getPaddingBottom();
                    btn_add_check.setPadding(0, topPadding, rightPadding, bottomPadding);
                    btn_add_check.setGravity(Gravity.CENTER);
                    Log.e("iMVR", "UsrConfirm - Set add check icon, iconResId: " + iconResId);
                } else {
                    Log.e("iMVR", "UsrConfirm - Drawable is null for n_dconfirm");
                }
            } else {
                Log.e("iMVR", "UsrConfirm - Resource not found: n_dconfirm");
            }
        }
    }

    private int getResourceId(String name) {
        try {
            // getIdentifier returns 0 for an unknown name instead of throwing. setIcons treats 0
            // as "not found".
            return getResources().getIdentifier(name, "drawable", getPackageName());
        } catch (Exception e) {
            Log.e("iMVR", "Resource not found: " + name);
            return 0;
        }
    }

    /**
     * JSON 里存的是 "yyyyMMdd"，显示时转为 "yyyy-mm-dd"；若已是 yyyy-MM-dd 则原样返回。
     */
    private static String birthDateToDisplay(String ageStored) {
        // Null gives "". "19850312" becomes "1985-03-12", "1985-03-12" is returned unchanged, and
        // any other text comes back trimmed but otherwise as stored.
        if (ageStored == null) return "";
        String s = ageStored.trim();
        if (s.length() == 8 && s.matches("\\d{8}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
        }
        if (s.length() == 10 && s.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return s;
        }
        return s;
    }

    private void updateUserInfo(int index) {
        // Guards direct calls. Every list is read with get(index) below, and all lists share the
        // same size after parseJson.
        if (index < 0 || index >= name_list.size()) return;

        // Update profile number
        if (tv_profile_number != null) {
            // Use profileNumber if available, otherwise generate from index
            String profileNumber = (index < profileNumber_list.size() && profileNumber_list.get(index) != null && !profileNumber_list.get(index).isEmpty()) ? 
                profileNumber_list.get(index) : 
                String.format("%05d", index + 1);
            tv_profile_number.setText(profileNumber);
        }

        // Update name
        if (tv_name != null) {
            tv_name.setText(name_list.get(index) != null ? name_list.get(index) : "");
        }

        // Update sex
        String sex = sex_list.get(index);
        if (sex != null && (sex.equals("M") || sex.equals("男"))) {
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }

        // Update phone
        if (tv_phone != null) {
            tv_phone.setText(phone_list.get(index) != null ? phone_list.get(index) : "");
        }

        // Update age (display as yyyy-mm-dd from stored yyyyMMdd)
        if (tv_age != null) {
            String ageStored = age_list.get(index);
            tv_age.setText(ageStored != null ? birthDateToDisplay(ageStored) : "");
        }

        // Update address
        if (tv_address != null) {
            String addr1 = address1_list.get(index);
            String addr2 = address2_list.get(index);
            // Example: address1 "Road 1" and address2 "Room 2" give "Road 1 Room 2". A null
            // address1 becomes "", and an empty or blank address2 adds nothing.
            String fullAddress = (addr1 != null ? addr1 : "");
            if (addr2 != null && !addr2.trim().isEmpty()) {
                fullAddress += " " + addr2;
            }
            tv_address.setText(fullAddress);
        }
    }

    private String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        // Returns "" when storage is not mounted. Otherwise it returns the storage root with
        // "/Download" appended.
        return sdDir == null ? "" : sdDir.toString() + "/Download";
    }

    /**
     * Returns true only when the file exists. Any exception thrown while checking, such as a
     * SecurityException, counts as absent.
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

    //读取json文件，返回json串
    private String readJson(String filePath)
    {
        File file=new File(filePath);
        StringBuffer strB=new StringBuffer();
        BufferedReader reader = null;
        String line;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            reader=new BufferedReader(inputStreamReader);
            // readLine drops line terminators, so the lines are joined without separators. Line
            // breaks between JSON tokens are only whitespace.
            while((line = reader.readLine()) != null){
                strB.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strB.toString() ;
    }

    //json字符串转json格式
    private int parseJson(String jsonData)
    {
        int count = 0;
        try{
            // Expects an object with an int "count" and a "User" array of objects holding name,
            // sex, age, phone, address1, address2 and, optionally, profileNumber.
            JSONObject jsonObject = new JSONObject(jsonData);
            count = jsonObject.getInt("count");
            Log.e("iMVR","count:"+count);
            JSONArray jsonArray = new JSONObject(jsonData).getJSONArray("User");
            // If getString throws on a missing key, the loop ends there. Earlier users stay in the
            // lists, and count is still returned if it was read first.
            for(int i=0;i < jsonArray.length();i++){
                jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String sex = jsonObject.getString("sex");
                String age = jsonObject.getString("age");
                String phone = jsonObject.getString("phone");
                String address1 = jsonObject.getString("address1");
                String address2 = jsonObject.getString("address2");
                
                // All six strings are read before any list is appended, so a failing record adds
                // nothing and the lists stay aligned.
                name_list.add(name);
                sex_list.add(sex);
                age_list.add(age);
                phone_list.add(phone);
                address1_list.add(address1);
                address2_list.add(address2);
                if (jsonObject.has("profileNumber")) {
                    String profileNumber = jsonObject.getString("profileNumber");
                    profileNumber_list.add(profileNumber);
                } else {
                    profileNumber_list.add("");
                }
            }
        } catch (JSONException e) {
            System.out.println("parseJson error !");
            e.printStackTrace();
        }
        return count;
    }

    private boolean ReadLanguageConfig()
    {
        // Reads "language" from the private "sthealthconf" preferences, defaulting to 1 when
        // unset. It always returns true.
        SharedPreferences readconf = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        g_language = readconf.getInt("language", 1);
        return true;
    }

    //根据配置设置语言
    private void setLanguage(Context context)
    {
        Resources resources = this.getResources();
        ReadLanguageConfig();
        Log.e("iMVR","g_language:"+ g_language);
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Values 0 to 4 map to English, Simplified Chinese, Traditional Chinese, Japanese and
        // Russian. Any other value uses the device's default locale.
        switch (g_language)
        {
            case 0:    //英文
                config.locale = Locale.ENGLISH;
                break;
            case 1:   //中文
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:   //繁体
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:    //日文
                config.locale = Locale.JAPANESE;
                break;
            case 4: //俄语
                config.locale = new Locale("ru", "RU");
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        Log.e("iMVR","configuration=="+ config.locale);
        // Changes this activity's Resources in place, so later getString calls and the layout
        // inflated in onCreate use the new locale.
        resources.updateConfiguration(config, dm);
    }


}
