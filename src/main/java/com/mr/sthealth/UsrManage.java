/*
 * Shows one stored user's profile read-only, lists that user's report images, and lets the user
 * delete the profile or open an editor for it. onCreate reads the user list file under the
 * Download folder into parallel per-field lists and fills the fields for the index passed as the
 * "who" extra. It then reads that user's capture-record file into five more parallel lists and
 * builds report rows from the PNG files in the user's folder. Every list that shares an index must
 * stay the same length, because entries are read, removed and written back by position. parseJson
 * has to run before updateEdits, the per-user file name or LoadReportRecordList, since all of them
 * index those lists. The same list_view shows either the report adapter or the capture-record
 * ImageAdapter, whichever was installed last.
 */
package com.mr.sthealth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mr.tools.ImageUtils;
import com.mr.tools.TcpSender;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrManage extends AppCompatActivity{
    TextView tv_title;
    TintStateImage btn_left;
    TintStateImage btn_right;
    Button btn_modify;
    RadioGroup rg_sex;
    RadioButton rb_female;
    RadioButton rb_male;
    EditText et_name;
    EditText et_age;
    EditText et_phone;
    EditText et_address1;
    /**
     * The five g* lists are parallel, so index i in all of them is one capture record. They are
     * filled by parseUsrInfoJson, changed by onActivityResult and ImageAdapter, and written back
     * through getJSONUsrInfoObject.
     */
    private List<String> gdrug_list;
    private List<String> gcheckresult_list;
    private List<String> goperator_list;
    private List<String> gchecktime_list;
    private List<String> gimage_list;
    /**
     * The seven user lists are parallel, one slot per stored user, and g_who indexes all of them.
     * profileNumber_list gets "" for an entry without that field, so it keeps the same length as
     * the others.
     */
    private List<String> name_list;
    private List<String> sex_list;
    private List<String> age_list;
    private List<String> phone_list;
    private List<String> address1_list;
    private List<String> address2_list;
    private List<String> profileNumber_list;
    /**
     * Both adapters are installed on this one list view. Whichever of LoadReportRecordList and
     * LoadUsrInfoList ran last decides what it shows.
     */
    private ListView list_view;
    // 报告记录 ListView 相关
    private List<ReportRecord> reportRecordList;
    private ReportRecordAdapter reportRecordAdapter;
    private ImageAdapter imageAdapter;
    /**
     * A result with this request code is handled in onActivityResult. On RESULT_OK it must carry
     * an "EXTRA_RESULT" path string of at least 18 characters.
     */
    public int REQUEST_CODE= 101;
    public int REQUEST_CODE_USER_MODIFY = 102;
    /**
     * Index of the shown user in the user lists, read from the "who" extra in onCreate and passed
     * on to UserModify.
     */
    public int g_who = 0;
    /**
     * Holds the "count" value from the user list file, not the list size. SaveConfigure writes
     * that many entries back.
     */
    private int g_count=0;
    /**
     * Number of real capture records. With 0, the g* lists can still hold one empty placeholder
     * read from the file.
     */
    private int g_usrinfocount=0;
    /**
     * Set to 1 by the first returned capture in this activity instance, so the placeholder slot is
     * overwritten only once. Later captures that arrive while the count is 0 are inserted at the
     * front instead.
     */
    public int once = 0;
    /**
     * Built when the object is constructed. If storage is not mounted, getSDPath returns "" and
     * the path starts at "/SunlandsCope".
     */
    private String jsonFilename = getSDPath()+"/SunlandsCope/SunlandsCope.txt";
    /**
     * Assigned in onCreate from the name shown in et_name, so it follows the user chosen by g_who.
     * When no user exists, the name is empty and the path ends in "usr/.txt".
     */
    private String jsonUsrInfoFilename;
    private boolean isSave = false;
    /**
     * False until the first capture result installs ImageAdapter. After that, further results only
     * refresh it.
     */
    private boolean isShow = false;
    private Handler handler=new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
        }
    };
    /**
     * These four values are saved to and loaded from the "usrmanager" preferences by
     * SaveUsrManagerConfig and ReadUsrManagerConfig.
     */
    private String mfilename="t5.jpg";
    private int misUsrmanager=0;
    private int misUsrplay=0;
    private int misplayindex=0;
    //0->English, 1->Chinese, 2->Chinese,Tradition; 3->Japanese; 4->Russian
    private int g_language=1;
    /**
     * Overwritten by ReadLanguageConfig during setLanguage. When the key is absent, the default
     * given there applies, not this initializer.
     */
    private String g_usr="SunlandsCope";
    private String g_passrd="0000";
    ImageView iv_profile_number, iv_name, iv_sex, iv_phone, iv_birth_date, iv_address;
    TextView tv_profile_number;
    TextView tv_profile_number_label, tv_address_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before the layout is inflated, so views and getString use the chosen locale. It
        // also loads g_language, which the branch below tests.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_usermanager);

        iv_profile_number = findViewById(R.id.iv_profile_number);
        iv_name = findViewById(R.id.iv_name);
        iv_sex = findViewById(R.id.iv_sex);
        iv_phone = findViewById(R.id.iv_phone);
        iv_birth_date = findViewById(R.id.iv_birth_date);
        iv_address = findViewById(R.id.iv_address);
        btn_modify = findViewById(R.id.btn_modify);
        setIcons();
        tv_profile_number = (TextView) findViewById(R.id.tv_profile_number);
        tv_profile_number_label = (TextView) findViewById(R.id.tv_profile_number_label);
        tv_address_label = (TextView) findViewById(R.id.tv_address_label);
        et_name = (EditText) findViewById(R.id.et_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        et_age = (EditText) findViewById(R.id.et_age);
        et_phone = (EditText) findViewById(R.id.et_num);
        et_address1 = (EditText) findViewById(R.id.et_address1);
        name_list = new ArrayList<String>();
        sex_list = new ArrayList<String>();
        age_list = new ArrayList<String>();
        phone_list = new ArrayList<String>();
        address1_list = new ArrayList<String>();
        address2_list = new ArrayList<String>();
        profileNumber_list = new ArrayList<String>();
        gdrug_list = new ArrayList<String>();
        gcheckresult_list = new ArrayList<String>();
        goperator_list = new ArrayList<String>();
        gchecktime_list = new ArrayList<String>();
        gimage_list = new ArrayList<String>();
        list_view = (ListView) findViewById(R.id.list_view);
        btn_left = (TintStateImage) findViewById(R.id.btn_left);
        btn_right = (TintStateImage) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);

        tv_title = (TextView)findViewById(R.id.tv_title);
        TextView tv_report_title = (TextView)findViewById(R.id.tv_report_title);
        TextView tv_sequence_header = (TextView)findViewById(R.id.tv_sequence_header);
        TextView tv_check_time_header = (TextView)findViewById(R.id.tv_check_time_header);
        TextView tv_check_result_header = (TextView)findViewById(R.id.tv_check_result_header);
        TextView tv_operate_header = (TextView)findViewById(R.id.tv_operate_header);
        // Only language 0 gets the English title. Every other value, Japanese and Russian
        // included, takes the branch with the Chinese labels written out.
        if (g_language==0){
            tv_title.setText("User Detail");
            btn_right.setImageResource(R.drawable.dele);
            if (tv_report_title != null) tv_report_title.setText(getString(R.string.report_records));
            if (tv_sequence_header != null) tv_sequence_header.setText(getString(R.string.sequence_number));
            if (tv_check_time_header != null) tv_check_time_header.setText(getString(R.string.check_time));
            if (tv_check_result_header != null) tv_check_result_header.setText(getString(R.string.check_result));
            if (tv_operate_header != null) tv_operate_header.setText(getString(R.string.btn_operate));
            if (tv_profile_number_label != null) tv_profile_number_label.setText(getString(R.string.btn_profile_number));
            if (tv_address_label != null) tv_address_label.setText(getString(R.string.btn_address));
            if (rb_female != null) rb_female.setText(getString(R.string.btn_female));
            if (rb_male != null) rb_male.setText(getString(R.string.btn_male));
        }else{
            tv_title.setText("用户档案详情");
            btn_right.setImageResource(R.drawable.del);
            if (tv_report_title != null) tv_report_title.setText(getString(R.string.report_records));
            if (tv_sequence_header != null) tv_sequence_header.setText(getString(R.string.sequence_number));
            if (tv_check_time_header != null) tv_check_time_header.setText(getString(R.string.check_time));
            if (tv_check_result_header != null) tv_check_result_header.setText(getString(R.string.check_result));
            if (tv_operate_header != null) tv_operate_header.setText(getString(R.string.btn_operate));
            if (tv_profile_number_label != null) tv_profile_number_label.setText("档案号:");
            if (tv_address_label != null) tv_address_label.setText("地址:");
            if (rb_female != null) rb_female.setText("女");
            if (rb_male != null) rb_male.setText("男");
        }
        // The launching intent must carry extras: getExtras() returns null without them. A missing
        // "who" key reads as 0.
        g_who = getIntent().getExtras().getInt("who");
        // This back arrow returns to the user list. The system back key goes to NewMainActivity
        // instead (see onBackPressed).
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_left");
                Intent intent = new Intent();
                intent.setClass(UsrManage.this, UsrList.class);
                startActivity(intent);
                finish();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_right");
                ShowHintDialog();
            }
        });
        // fromPage 2 tells UserModify where it came from. Its result is handled under
        // REQUEST_CODE_USER_MODIFY, which reloads or leaves this screen.
        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UsrManage.this, UserModify.class);
                Bundle bundle = new Bundle();
                bundle.putInt("who", g_who);
                bundle.putInt("fromPage", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_USER_MODIFY);
            }
        });

        // Writes {"count":0,"User":[]} on first run, so readJson finds a file and parseJson
        // returns 0 without adding entries.
        if (!this.fileIsExists(jsonFilename)) {
            writeJSONObjectToSdCard(createJSONObject(), jsonFilename);
        }
        String mStr = readJson(jsonFilename);
        // parseJson appends to the user lists and returns the stored count, which can differ from
        // the number of entries it added.
        g_count = parseJson(mStr);
        Log.e("iMVR", "g_count:"+g_count);
        // updateEdits does not check the upper bound, so g_who must be smaller than the list sizes
        // whenever the count is positive.
        if (g_count > 0) {
            updateEdits(g_who);
        } else {
            rb_female.setChecked(true);
        }
        // Every profile field stays read-only here. Changes are made through UserModify.
        et_name.setEnabled(false);
        rb_female.setEnabled(false);
        rb_male.setEnabled(false);
        et_age.setEnabled(false);
        et_phone.setEnabled(false);
        et_address1.setEnabled(false);
        // The per-user capture file is keyed by the trimmed name now shown. For example, a user
        // named "Li" maps to ".../SunlandsCope/usr/Li.txt".
        jsonUsrInfoFilename = getSDPath() + "/SunlandsCope/usr/" + et_name.getText().toString().trim() + ".txt";
        Log.e("iMVR", "jsonUsrInfoFilename:"+jsonUsrInfoFilename);
        if (!this.fileIsExists(jsonUsrInfoFilename)) {
            // A new file holds count 0 plus one all-empty record, which parseUsrInfoJson then
            // loads as a single placeholder entry.
            writeJSONObjectToSdCard(createJSONUsrInfoObject(), jsonUsrInfoFilename);
        }
        mStr = readJson(jsonUsrInfoFilename);
        // After this call each g* list holds every stored entry, placeholder included. That is why
        // onActivityResult can set index 0 when the count is 0.
        g_usrinfocount = parseUsrInfoJson(mStr);
        Log.e("iMVR", "----->g_usrinfocount:"+g_usrinfocount);
        
        // 从文件夹读取并显示报告记录
        LoadReportRecordList();
    }
    /**
     * Takes the last 18 characters of the path and treats the first 14 as yyyyMMddHHmmss. For
     * example, 14 digits followed by ".jpg" (4) makes 18, giving "yyyy-MM-dd HH:mm:ss". A shorter
     * path throws before the try block. A parse failure returns null.
     */
    public String GetYMD(String fileName){
        String s = fileName.substring(fileName.length()-18);
        String dateString = s.substring(0,14);
        Log.e("iMVR", "---- ->dateString："+dateString);
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeString = null;
        try{
            Date date = originalFormat.parse(dateString);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeString = newFormat.format( date );
            Log.e("iMVR", "---- ->timeString："+timeString);
        }catch (Exception e){
            e.printStackTrace();
        }
        return timeString;
    }

    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 处理用户信息修改后的返回
        if(requestCode==REQUEST_CODE_USER_MODIFY) {
            // A deleted user leaves this screen for the list. An updated user is re-read from the
            // file, and only the profile fields are refreshed.
            if(resultCode==RESULT_OK && data != null) {
                boolean updated = data.getBooleanExtra("updated", false);
                boolean deleted = data.getBooleanExtra("deleted", false);
                if (deleted) {
                    // 用户已删除，返回用户列表
                    Intent intent = new Intent();
                    intent.setClass(UsrManage.this, UsrList.class);
                    startActivity(intent);
                    finish();
                } else if (updated) {
                    // 用户信息已更新，重新加载用户列表信息
                    name_list.clear();
                    // Clearing is required because parseJson appends. Without it, the lists would
                    // double and g_who would point into the old entries.
                    sex_list.clear();
                    age_list.clear();
                    phone_list.clear();
                    address1_list.clear();
                    address2_list.clear();
                    profileNumber_list.clear();
                    
                    // 重新读取用户列表
                    String mStr = readJson(jsonFilename);
                    g_count = parseJson(mStr);
                    
                    // 更新当前显示的用户信息
                    if (g_count > 0 && g_who >= 0 && g_who < g_count) {
                        updateEdits(g_who);
                    }
                }
            }
        }
        else if(requestCode== REQUEST_CODE) {
            if(resultCode==RESULT_OK){
                // On RESULT_OK, data is read without a null check, so the caller must return an
                // intent.
                String returnedData = data.getStringExtra("EXTRA_RESULT");
                Log.e("iMVR", "returnedData："+returnedData+"g_usrinfocount:"+g_usrinfocount);
                String gt = GetYMD(returnedData);
                // Worked sequence from a loaded count of 0, where the lists hold one placeholder.
                // The first result overwrites slot 0 and the count becomes 1. Later results append
                // at the end. Only after deletions bring the count back to 0 does the add(0,...)
                // path insert at the front.
                if(g_usrinfocount==0){
                    if(once==0){
                        once=1;
                        gchecktime_list.set(0,gt);
                        gimage_list.set(0,returnedData);
                        gdrug_list.set(0,"");
                        gcheckresult_list.set(0,"");
                        goperator_list.set(0,"");
                    }else{
                        gchecktime_list.add(0,gt);
                        gimage_list.add(0,returnedData);
                        gdrug_list.add(0,"");
                        gcheckresult_list.add(0,"");
                        goperator_list.add(0,"");
                    }
                }else{
                    gimage_list.add(returnedData);
                    gdrug_list.add("");
                    gcheckresult_list.add("");
                    goperator_list.add("");
                    gchecktime_list.add(gt);
                }
                g_usrinfocount++;
                // Rewrites the whole capture file with the first g_usrinfocount entries of each
                // list. The new count must therefore not exceed the list sizes.
                writeJSONObjectToSdCard(getJSONUsrInfoObject(g_usrinfocount), jsonUsrInfoFilename);
                Log.e("iMVR", "g_usrinfocount:"+g_usrinfocount);
                // The first result replaces the report adapter on list_view with ImageAdapter.
                // Later results only notify the existing adapter.
                if(isShow) imageAdapter.fresh();
                if(!isShow){
                    LoadUsrInfoList();
                    Log.e("iMVR", "add record.");
                    isShow = true;
                }
            }
        }
    }

    private boolean SaveUsrManagerConfig(){
        // commit() writes synchronously and its success flag is ignored, so the method always
        // reports true.
        SharedPreferences settings = getSharedPreferences("usrmanager", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = settings.edit();
        et.putString("filename", mfilename);
        et.putInt("usr", misUsrmanager);
        et.putInt("usrplay", misUsrplay);
        et.putInt("usrplayindex", misplayindex);
        et.commit();
        return true;
    }

    private boolean ReadUsrManagerConfig(){
        String prefFileName = "usrmanager";
        SharedPreferences sharedPreferences = getSharedPreferences(prefFileName, MODE_PRIVATE);
        // Without saved values, the defaults are "t5.jpg" and zeros, matching the field
        // initializers.
        mfilename = sharedPreferences.getString("filename","t5.jpg");
        misUsrmanager = sharedPreferences.getInt("usr",0);
        misUsrplay = sharedPreferences.getInt("usrplay",0);
        misplayindex = sharedPreferences.getInt("usrplayindex",0);
        return true;
    }

    void LoadUsrInfoList(){
        // The adapter keeps references to the activity's own g* lists, so later changes to them
        // appear on fresh(). The count argument is not stored, and the row count comes from the
        // drug list size.
        imageAdapter = new ImageAdapter(UsrManage.this, gdrug_list, gcheckresult_list, goperator_list,
                gchecktime_list, gimage_list, g_usrinfocount);
        list_view.setAdapter(imageAdapter);
    }
    
    /**
     * Rebuilds the report list from the PNG files in the user's folder. The header, title and list
     * are hidden when name_list has no entry at g_who, or the folder is missing or yields no
     * parsable file.
     */
    void LoadReportRecordList(){
        // A new list on each call, so reloading never duplicates rows.
        reportRecordList = new ArrayList<ReportRecord>();
        if (g_who >= name_list.size()) {
            hideReportRecordsSection();
            return;
        }
        
        String usrname = name_list.get(g_who);
        // A missing or empty profile number falls back to g_who+1 padded to five digits. For
        // example, g_who 2 gives "00003".
        String profileNumber = (g_who < profileNumber_list.size() && profileNumber_list.get(g_who) != null && !profileNumber_list.get(g_who).isEmpty())
            ? profileNumber_list.get(g_who)
            : String.format("%05d", g_who + 1);
        // Use usrname + profileNumber format for folder name
        String folderName = resolveUserFolderName(usrname, profileNumber);
        String usrFolderPath = getSDPath() + "/SunlandsCope/" + folderName;
        
        File usrFolder = new File(usrFolderPath);
        Log.e("iMVR", "UsrManage - Loading report records from: " + usrFolderPath);
        if (!usrFolder.exists() || !usrFolder.isDirectory()) {
            Log.e("iMVR", "UsrManage - User folder does not exist: " + usrFolderPath);
            hideReportRecordsSection();
            return;
        }
        
        File[] files = usrFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The match is case-insensitive on ".png". Subfolders and other file types are
                // skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
                    String fileName = file.getName();
                    Log.e("iMVR", "UsrManage - Found PNG file: " + fileName);
                    // Names that do not parse give null and are left out, so they never count
                    // toward showing the section.
                    ReportRecord record = parseReportFileName(fileName, file.getAbsolutePath());
                    if (record != null) {
                        reportRecordList.add(record);
                    }
                }
            }
        }
        
        if (reportRecordList.isEmpty()) {
            Log.e("iMVR", "UsrManage - No PNG files found, hiding report records section");
            hideReportRecordsSection();
            return;
        }
        
        showReportRecordsSection();
        
        // Sort by check time in descending order (latest first)
        Collections.sort(reportRecordList, new Comparator<ReportRecord>() {
            @Override
            public int compare(ReportRecord r1, ReportRecord r2) {
                return r2.checkTime.compareTo(r1.checkTime);
            }
        });
        
        // Set sequence numbers
        for (int i = 0; i < reportRecordList.size(); i++) {
            reportRecordList.get(i).sequenceNumber = i + 1;
        }
        
        Log.e("iMVR", "UsrManage - Loaded " + reportRecordList.size() + " report records");
        
        // Create and set adapter
        reportRecordAdapter = new ReportRecordAdapter(UsrManage.this, reportRecordList);
        list_view.setAdapter(reportRecordAdapter);
    }

    /**
     * An exact "name + profile number" directory wins. Otherwise any directory named the user name
     * followed by digits only is a candidate, skipping "images" and "usr". One candidate
     * is used as is, and several resolve to the most recently modified. An empty name, or no
     * match, returns the exact name even if that directory does not exist.
     */
    private String resolveUserFolderName(String usrname, String profileNumber) {
        // A null name or profile number becomes "", so the exact folder name is never "null".
        String defaultFolder = (usrname == null ? "" : usrname) + (profileNumber == null ? "" : profileNumber);
        File expectedFolder = new File(getSDPath() + "/SunlandsCope/" + defaultFolder);
        if (expectedFolder.exists() && expectedFolder.isDirectory()) {
            return defaultFolder;
        }

        File sunlandsCopeDir = new File(getSDPath() + "/SunlandsCope");
        if (!sunlandsCopeDir.exists() || !sunlandsCopeDir.isDirectory()) {
            return defaultFolder;
        }

        File[] subDirs = sunlandsCopeDir.listFiles();
        if (subDirs == null) {
            return defaultFolder;
        }

        List<File> candidateFolders = new ArrayList<File>();
        for (File dir : subDirs) {
            if (!dir.isDirectory()) {
                continue;
            }
            String dirName = dir.getName();
            if ("images".equals(dirName) || "usr".equals(dirName)) {
                continue;
            }
            // An empty name is skipped, since every string starts with "" and any folder made only
            // of digits would then match.
            if (usrname == null || usrname.length() == 0) {
                continue;
            }
            // The part after the name must be all digits. With name "Li", "Li00003" and "Li7"
            // match, but "Lisa00001" does not, because "sa00001" is not all digits.
            if (dirName.startsWith(usrname) && dirName.substring(usrname.length()).matches("\\d+")) {
                candidateFolders.add(dir);
            }
        }

        if (candidateFolders.isEmpty()) {
            return defaultFolder;
        }
        if (candidateFolders.size() == 1) {
            return candidateFolders.get(0).getName();
        }

        // Ties between several candidates are broken by lastModified, newest first.
        Collections.sort(candidateFolders, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        return candidateFolders.get(0).getName();
    }
    
    /**
     * The views are looked up on each call, and null checks let it run on layouts that lack the
     * report header or title.
     */
    private void hideReportRecordsSection() {
        TextView tv_report_title = (TextView)findViewById(R.id.tv_report_title);
        View layout_header = findViewById(R.id.layout_report_header);
        
        if (tv_report_title != null) {
            tv_report_title.setVisibility(View.GONE);
        }
        if (layout_header != null) {
            layout_header.setVisibility(View.GONE);
        }
        if (list_view != null) {
            list_view.setVisibility(View.GONE);
        }
    }
    
    /**
     * This mirrors hideReportRecordsSection. It is called only when at least one record was
     * parsed.
     */
    private void showReportRecordsSection() {
        TextView tv_report_title = (TextView)findViewById(R.id.tv_report_title);
        View layout_header = findViewById(R.id.layout_report_header);
        
        if (tv_report_title != null) {
            tv_report_title.setVisibility(View.VISIBLE);
        }
        if (layout_header != null) {
            layout_header.setVisibility(View.VISIBLE);
        }
        if (list_view != null) {
            list_view.setVisibility(View.VISIBLE);
        }
    }
    
    private ReportRecord parseReportFileName(String fileName, String filePath) {
        try {
            // The caller passes only ".png" names, so a dot is present. A name without one would
            // throw here and return null through the catch.
            String nameWithoutExt = fileName.substring(0, fileName.lastIndexOf('.'));
            int underscoreIndex = nameWithoutExt.indexOf('_');
            String dateTimePart;
            // The English default is replaced with the Chinese text for every language except 0,
            // Japanese and Russian included.
            String resultPart = "No Result";
            if (underscoreIndex < 0) {
                dateTimePart = nameWithoutExt;
                // A name without an underscore must be exactly 12 digits. For example,
                // "123456789012.png" becomes "1234-56-78 90:12" with the default result text.
                if (dateTimePart.length() != 12 || !dateTimePart.matches("\\d{12}")) {
                    Log.e("iMVR", "UsrManage - Invalid file name format: " + fileName);
                    return null;
                }
                if (g_language != 0) {
                    resultPart = "无结果";
                }
            } else {
                // With an underscore, only the length of the prefix is checked, not that it is all
                // digits. "123456789012_Positive" keeps "Positive" as the result, and a trailing
                // "_" alone keeps the default.
                dateTimePart = nameWithoutExt.substring(0, underscoreIndex);
                if (dateTimePart.length() != 12) {
                    Log.e("iMVR", "UsrManage - Invalid date time format: " + dateTimePart);
                    return null;
                }
                String suffix = nameWithoutExt.substring(underscoreIndex + 1);
                if (suffix.isEmpty()) {
                    if (g_language != 0) {
                        resultPart = "无结果";
                    }
                } else {
                    resultPart = suffix;
                }
            }
            
            // The four-two-two-two-two split assumes yyyyMMddHHmm. Seconds are not part of the
            // name and are never shown.
            String year = dateTimePart.substring(0, 4);
            String month = dateTimePart.substring(4, 6);
            String day = dateTimePart.substring(6, 8);
            String hour = dateTimePart.substring(8, 10);
            String minute = dateTimePart.substring(10, 12);
            
            ReportRecord record = new ReportRecord();
            record.sequenceNumber = 0;  // Will be set during sorting
            record.checkTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
            record.checkResult = resultPart;
            record.filePath = filePath;
            
            Log.e("iMVR", "UsrManage - Parsed record: time=" + record.checkTime + ", result=" + record.checkResult);
            return record;
            
        } catch (Exception e) {
            Log.e("iMVR", "UsrManage - Error parsing file name: " + fileName + ", error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Report Record data class
     */
    private static class ReportRecord {
        /**
         * Stays 0 until LoadReportRecordList numbers the sorted list from 1.
         */
        int sequenceNumber;
        /**
         * Display string "yyyy-MM-dd HH:mm", which is also the sort key.
         */
        String checkTime;
        String checkResult;
        /**
         * Absolute path of the PNG, handed to ViewReportImageActivity as "filename".
         */
        String filePath;
    }
    
    /**
     * Adapter for report records list
     */
    private class ReportRecordAdapter extends android.widget.BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * The same list object that LoadReportRecordList built and sorted.
         */
        private List<ReportRecord> mRecordList;
        
        public ReportRecordAdapter(Context context, List<ReportRecord> recordList) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mRecordList = recordList;
        }
        
        @Override
        public int getCount() {
            return mRecordList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return mRecordList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable across reloads.
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            
            // Views are recycled through the holder tag, so every field must be set again below on
            // each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.report_record_list_item, null);
                holder = new ViewHolder();
                holder.tvSequence = (TextView) convertView.findViewById(R.id.tv_sequence);
                holder.tvCheckTime = (TextView) convertView.findViewById(R.id.tv_check_time);
                holder.tvCheckResult = (TextView) convertView.findViewById(R.id.tv_check_result);
                holder.btnView = (ImageButton) convertView.findViewById(R.id.btn_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            ReportRecord record = mRecordList.get(position);
            holder.tvSequence.setText(String.valueOf(record.sequenceNumber));
            holder.tvCheckTime.setText(record.checkTime);
            holder.tvCheckResult.setText(record.checkResult);
            
            // Set view button icon based on language (English vs Chinese)
            holder.btnView.setImageResource(g_language == 0 ? R.drawable.n_viewe : R.drawable.n_view);
            
            // Set click listener for view button
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportRecord clickedRecord = mRecordList.get(position);
                    Log.e("iMVR", "UsrManage - View report: " + clickedRecord.filePath);
                    
                    // Launch ViewReportImage activity
                    Intent intent = new Intent();
                    intent.setClass(UsrManage.this, ViewReportImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", clickedRecord.filePath);
                    // fromPage here is a string, unlike the int passed to UserModify.
                    bundle.putString("fromPage", "UsrManage");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            
            return convertView;
        }
        
        /**
         * View holder to avoid repeated findViewById calls
         */
        private class ViewHolder {
            /**
             * Cached child views of one report row.
             */
            TextView tvSequence;
            TextView tvCheckTime;
            TextView tvCheckResult;
            ImageButton btnView;
        }
    }

    private void ShowHintDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(UsrManage.this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("");
        builder.setMessage("确定要删除?");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name and profile number are read before the removals, because removing
                // shifts every later index.
                String usrname = name_list.get(g_who);
                Log.e("iMVR", "usrname:"+usrname);
                String profileNumber = (g_who < profileNumber_list.size() && profileNumber_list.get(g_who) != null && !profileNumber_list.get(g_who).isEmpty())
                    ? profileNumber_list.get(g_who)
                    : String.format("%05d", g_who + 1);
                // All seven user lists lose the same slot, so they stay aligned for SaveConfigure.
                name_list.remove(g_who);
                sex_list.remove(g_who);
                age_list.remove(g_who);
                phone_list.remove(g_who);
                address1_list.remove(g_who);
                address2_list.remove(g_who);
                profileNumber_list.remove(g_who);
                g_count--;
                Log.e("iMVR", "------g_count:"+g_count);
                // Removing the last user deletes the list file rather than writing it. onCreate
                // later recreates an empty file on demand.
                if(g_count<=0) {
                    File file = new File(jsonFilename);
                    // 检查文件是否存在
                    if (file.exists()) {
                        // 尝试删除文件
                        boolean deleted = file.delete();
                        // 检查删除是否成功
                        if (deleted) {
                            Log.e("iMVR", "文件删除成功:" + jsonFilename);
                        } else {
                            Log.e("iMVR", "文件删除失败:" + jsonFilename);
                        }
                    } else {
                        Log.e("iMVR", "文件不存在");
                    }
                }else {
                    // Writes the remaining g_count entries, which needs g_count to equal the
                    // shortened list size.
                    SaveConfigure();
                }
                // This file name was derived from the name shown in onCreate, which was this
                // user's name.
                File usrinfofile = new File(jsonUsrInfoFilename);
                if (usrinfofile.exists()) {
                    // 尝试删除文件
                    boolean deleted = usrinfofile.delete();
                    // 检查删除是否成功
                    if (deleted) {
                        Log.e("iMVR", "文件删除成功:" + jsonUsrInfoFilename);
                    } else {
                        Log.e("iMVR", "文件删除失败:" + jsonUsrInfoFilename);
                    }
                } else {
                    Log.e("iMVR", "文件不存在");
                }
                String sunandcopeFilename = getSDPath()+"/SunlandsCope/usr/"+usrname+"_dat.txt";
                File sc_file = new File(sunandcopeFilename);
                if (sc_file.exists()) {
                    // 尝试删除文件
                    boolean deleted = sc_file.delete();
                    // 检查删除是否成功
                    if (deleted) {
                        Log.e("iMVR", "文件删除成功:" + sunandcopeFilename);
                    } else {
                        Log.e("iMVR", "文件删除失败:" + sunandcopeFilename);
                    }
                } else {
                    Log.e("iMVR", "文件不存在");
                }
                
                // 删除用户文件夹以及文件夹下的所有文件
                String usrFolderName = resolveUserFolderName(usrname, profileNumber);
                String usrFolderPath = getSDPath() + "/SunlandsCope/" + usrFolderName;
                File usrFolder = new File(usrFolderPath);
                if (usrFolder.exists() && usrFolder.isDirectory()) {
                    boolean deleted = deleteDirectory(usrFolder);
                    if (deleted) {
                        Log.e("iMVR", "用户文件夹删除成功: " + usrFolderPath);
                    } else {
                        Log.e("iMVR", "用户文件夹删除失败: " + usrFolderPath);
                    }
                } else {
                    Log.e("iMVR", "用户文件夹不存在: " + usrFolderPath);
                }
                // Always returns to the user list afterwards, whether or not the files existed or
                // were deleted.
                Intent intent = new Intent();
                intent.setClass(UsrManage.this, UsrList.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UsrManage.this, NewMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running NewMainActivity and finishes the activities
        // above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    private void setIcons() {
        // 设置字段图标
        iv_profile_number.setImageResource(getResourceId("n_dnumber"));
        iv_name.setImageResource(getResourceId("n_dname"));
        iv_sex.setImageResource(getResourceId("n_dsex"));
        iv_phone.setImageResource(getResourceId("n_dphone"));
        iv_birth_date.setImageResource(getResourceId("n_ddate"));
        iv_address.setImageResource(getResourceId("n_daddress"));
        if (btn_modify != null) {
            int modifyIconId = getResourceId("n_dmodify");
            if (modifyIconId != 0) {
                Drawable iconDrawable =
                    getResources().getDrawable(modifyIconId);
                if (iconDrawable != null) {
                    // 设置图标大小
                    int iconSize = (int)(24 * getResources().getDisplayMetrics().density); // 24dp
                    iconDrawable.setBounds(0, 0, iconSize, iconSize);
                    btn_modify.setCompoundDrawables(iconDrawable, null, null, null);
                    btn_modify.setCompoundDrawablePadding((int)(8 * getResources().getDisplayMetrics().density)); // 8dp
                    Log.e("iMVR", "UsrManage - Set modify icon, iconResId: " + modifyIconId);
                } else {
                    Log.e("iMVR", "UsrManage - Drawable is null for n_dmodify");
                }
            } else {
                Log.e("iMVR", "UsrManage - Resource not found: n_dmodify");
            }
        } else {
            Log.e("iMVR", "UsrManage - btn_modify is null");
        }
    }

    private int getResourceId(String resourceName) {
        try {
            // getIdentifier returns 0 when no drawable has that name, so callers must treat 0 as
            // missing. The catch only covers exceptions thrown by the lookup.
            return getResources().getIdentifier(resourceName, "drawable", getPackageName());
        } catch (Exception e) {
            Log.e("iMVR", "Resource not found: " + resourceName);
            return 0;
        }
    }

    /** 将 yyyyMMdd 或 yyyy-MM-dd 格式化为 yyyy-MM-dd 用于显示 */
    private static String birthDateToDisplay(String part) {
        // An input of 8 digits such as "12345678" becomes "1234-56-78". Anything else, including a
        // value already dashed, comes back trimmed and otherwise unchanged.
        if (part == null) return "";
        part = part.trim();
        if (part.length() == 8 && part.matches("\\d{8}")) {
            return part.substring(0, 4) + "-" + part.substring(4, 6) + "-" + part.substring(6, 8);
        }
        if (part.length() == 10 && part.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return part;
        }
        return part;
    }

    private void updateEdits(int who)
    {
        // A non-negative who must be below every user list size. Only a negative value takes the
        // clearing branch.
        if (who >=0 ) {
            et_name.setText(name_list.get(who));
            String sex = sex_list.get(who);
            // Only "M" or "男" select male. Null, empty or any other value shows female.
            if (sex != null && (sex.equals("M") || sex.equals("男"))) {
                rb_male.setChecked(true);
            } else {
                rb_female.setChecked(true);
            }
            et_age.setText(birthDateToDisplay(age_list.get(who)));
            et_phone.setText(phone_list.get(who));
            String address1 = address1_list.get(who);
            String address2 = address2_list.get(who);
            // address2 is appended after one space only when it is not blank. Otherwise address1
            // is shown alone.
            String addr_str = (address2 != null && !address2.trim().isEmpty())
                ? address1 + " " + address2 : address1;
            et_address1.setText(addr_str);
            
            // Set profile number
            if (tv_profile_number != null) {
                String profileNumber = (who < profileNumber_list.size() && profileNumber_list.get(who) != null && !profileNumber_list.get(who).isEmpty())
                    ? profileNumber_list.get(who)
                    : String.format("%05d", who + 1);
                tv_profile_number.setText(profileNumber);
            }
        } else {
            et_name.setText("");
            rb_female.setChecked(true);
            et_age.setText("");
            et_phone.setText("");
            et_address1.setText("");
            if (tv_profile_number != null) {
                tv_profile_number.setText("");
            }
        }
    }

    /**
     * Returns the Download folder under the external storage root, or "" when storage is not
     * mounted, and every data path in this class is built on it.
     */
    private String getSDPath(){
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? "" : sdDir.toString()+"/Download";
    }


    /** 递归删除目录及其下所有文件 */
    private boolean deleteDirectory(File dir) {
        // Returns false for a null or missing directory, without touching anything.
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // A child that fails to delete is logged and skipped. The parent's delete
                        // then fails, and only that final result is returned.
                        deleteDirectory(file);
                    } else {
                        if (!file.delete()) {
                            Log.e("iMVR", "UsrManage - Failed to delete file: " + file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        boolean result = dir.delete();
        if (!result) {
            Log.e("iMVR", "UsrManage - Failed to delete directory: " + dir.getAbsolutePath());
        }
        return result;
    }

    //判断文件是否存在
    private boolean fileIsExists(String strFile)
    {
        try
        {
            // new File(null) throws, and the catch turns that into false. A missing file also
            // gives false.
            File f=new File(strFile);
            if(f.exists())
            {
                return true;
            }

        }
        catch(Exception e)
        {
            return false;
        }

        return false;
    }
    private void writeJSONObjectToSdCard(JSONObject json, String filename) {
        try {
            File jsonfile = new File(filename);
            File parentDir = jsonfile.getParentFile();
            // Creates the missing parent folders, so the first write into "usr/" succeeds.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            if (!jsonfile.exists()) {
                jsonfile.createNewFile();
            }
// 获取文件输出流
            FileOutputStream fos = new FileOutputStream(jsonfile);
// 创建写入流
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(osw);
// 通过流来写入json文件
            bw.write(json.toString());
// 释放资源，关闭流
            bw.close();
        } catch (Exception e) {
            System.out.println("write error!");
            e.printStackTrace();
        }
    }
    private JSONObject getJSONObject(int count){
        Log.e("iMVR", "count:"+count);
        JSONObject json= new JSONObject();
        try {
            JSONObject jobj;
            JSONArray userArray=new JSONArray();
            // Writes the first count entries of each user list, so count must not exceed the list
            // sizes. An empty profile number is left out, and parseJson re-adds it as "".
            for(int i = 0; i < count; i++) {
                jobj=new JSONObject();
                jobj.put("name",name_list.get(i));
                jobj.put("sex",sex_list.get(i));
                jobj.put("age",age_list.get(i));
                jobj.put("phone",phone_list.get(i));
                jobj.put("address1",address1_list.get(i));
                jobj.put("address2",address2_list.get(i));
                if(i < profileNumber_list.size() && profileNumber_list.get(i) != null && !profileNumber_list.get(i).isEmpty()){
                    jobj.put("profileNumber",profileNumber_list.get(i));
                }
                userArray.put(jobj);
            }
            // For 0 users, one all-empty entry is written. parseJson recognises count 0 with a
            // single entry whose name and phone are empty, and treats it as no users.
            if(count == 0) {
                jobj = new JSONObject();
                jobj.put("name", "");
                jobj.put("sex", "");
                jobj.put("age", "");
                jobj.put("phone", "");
                jobj.put("address1", "");
                jobj.put("address2", "");
                userArray.put(jobj);
            }
            json.put("count",count);
            json.put("User",userArray);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject getJSONUsrInfoObject(int count){
        Log.e("iMVR", "count:"+count);
        JSONObject json= new JSONObject();
        try {
            JSONObject jobj;
            JSONArray userArray=new JSONArray();
            // Writes the first count entries of the five g* lists in the order drug, result,
            // operator, image, checktime.
            for(int i = 0; i < count; i++) {
                jobj=new JSONObject();
                jobj.put("drug",gdrug_list.get(i));
                jobj.put("result",gcheckresult_list.get(i));
                jobj.put("operator",goperator_list.get(i));
                jobj.put("image",gimage_list.get(i));
                jobj.put("checktime",gchecktime_list.get(i));
                userArray.put(jobj);
            }
            // For 0 records, one empty placeholder is written. parseUsrInfoJson loads it back as
            // one empty list entry.
            if(count == 0) {
                jobj = new JSONObject();
                jobj.put("drug", "");
                jobj.put("result", "");
                jobj.put("operator", "");
                jobj.put("image", "");
                jobj.put("checktime", "");
                userArray.put(jobj);
            }
            json.put("count",count);
            json.put("User",userArray);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    private JSONObject createJSONUsrInfoObject() {
        // A count of 0 with one empty record is the same shape getJSONUsrInfoObject(0) produces.
        JSONObject result = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("drug","");
            obj.put("result","");
            obj.put("operator","");
            obj.put("image","");
            obj.put("checktime","");
            array.put(obj);
            result.put("count",0);
            result.put("User", array);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }
    private JSONObject createJSONObject() {
        // The user list starts with an empty array, unlike the capture file, which always carries
        // a placeholder.
        JSONObject result = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            result.put("count",0);
            result.put("User", array);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }
    private String readJson(String strFilePath) {
        File file = new File(strFilePath);
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String temp = null;
            // Lines are joined without separators, which is harmless for JSON. A missing or
            // unreadable file returns what was read so far, "" if nothing, and parseJson then
            // fails and returns 0.
            while ((temp = reader.readLine()) != null) {
                sbf.append(temp);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sbf.toString();

    }
    private int parseJson(String mStr) {
        int count=0;
        try {
            // The first pass only reads "count". If that fails, 0 is returned and no list is
            // touched.
            JSONObject jsonObject=new JSONObject(mStr);
            count=jsonObject.getInt("count");
        }
        catch (JSONException e){
            System.out.println("parseJson error !");
            e.printStackTrace();
            return count;
        }
        try {
            Log.e("iMVR", "count:"+count);
            JSONObject jsonObject = new JSONObject(mStr);
            JSONArray jsonArray = jsonObject.getJSONArray("User");
            // An empty placeholder entry under count 0 means no users, so none of the lists
            // receive it.
            if(count == 0 && jsonArray.length()==1) {
                JSONObject itemObject = jsonArray.getJSONObject(0);
                String name = itemObject.optString("name", "");
                String phone = itemObject.optString("phone", "");
                if ("".equals(name) && "".equals(phone)) {
                    return 0;
                }
            }
            // Every array entry is added, whatever count says. The fields are read before any add,
            // so an entry missing a key throws before adding anything and the lists stay aligned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                String name_str = itemObject.getString("name");
                String sex_str = itemObject.getString("sex");
                String age_str = itemObject.getString("age");
                String phone_str = itemObject.getString("phone");
                String address1_str = itemObject.getString("address1");
                String address2_str = itemObject.getString("address2");
                name_list.add(name_str);
                sex_list.add(sex_str);
                age_list.add(age_str);
                phone_list.add(phone_str);
                address1_list.add(address1_str);
                address2_list.add(address2_str);
                // Parse optional profileNumber field
                if(itemObject.has("profileNumber")) {
                    String profileNumber_str = itemObject.getString("profileNumber");
                    profileNumber_list.add(profileNumber_str);
                } else {
                    profileNumber_list.add("");  // Empty string when the field is missing
                }
            }
        }
        catch (JSONException e){
            System.out.println("parseJson error !");
            e.printStackTrace();
        }
        return count;
    }
    private int parseUsrInfoJson(String mStr) {
        int count=0;
        try {
            JSONObject jsonObject=new JSONObject(mStr);
            // As in parseJson, failing to read "count" returns 0 without touching the lists.
            count=jsonObject.getInt("count");
        }
        catch (JSONException e){
            System.out.println("parseJson error !");
            e.printStackTrace();
            return count;
        }
        try {
            Log.e("iMVR", "count:"+count);
            JSONObject jsonObject = new JSONObject(mStr);
            JSONArray jsonArray = jsonObject.getJSONArray("User");
            // Unlike parseJson, there is no placeholder check, so a file with count 0 still adds
            // its single empty entry to all five lists.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                // Note that image goes to gimage_list and checktime goes to gchecktime_list.
                String drug_str = itemObject.getString("drug");
                String result_str = itemObject.getString("result");
                String operator_str = itemObject.getString("operator");
                String image_str = itemObject.getString("image");
                String checktime_str = itemObject.getString("checktime");
                gdrug_list.add(drug_str);
                gcheckresult_list.add(result_str);
                goperator_list.add(operator_str);
                gchecktime_list.add(checktime_str);
                gimage_list.add(image_str);
            }
        }
        catch (JSONException e){
            System.out.println("parseJson error !");
            e.printStackTrace();
        }
        return count;
    }
    private boolean SaveUsrInfoConfigure(){
        // Always returns true. Write failures are only printed inside writeJSONObjectToSdCard.
        JSONObject filejson = getJSONUsrInfoObject(g_usrinfocount);
        writeJSONObjectToSdCard(filejson, jsonUsrInfoFilename);
        return true;
    }
    private boolean SaveConfigure(){
        // Uses g_count, not the list size, so the two must match before this is called.
        JSONObject filejson = getJSONObject(g_count);
        writeJSONObjectToSdCard(filejson, jsonFilename);
        return true;
    }
    private boolean ReadLanguageConfig(){
        String prefFileName = "sthealthconf";
        SharedPreferences sharedPreferences = getSharedPreferences(prefFileName, MODE_PRIVATE);
        // The defaults here are used when a key is absent. Language 1 is simplified Chinese.
        g_language = sharedPreferences.getInt("language",1);
        g_usr = sharedPreferences.getString("usr","SunlandScope");
        g_passrd = sharedPreferences.getString("pwd","00000");
        return true;
    }
    private boolean SaveLanguageConfig(){
        SharedPreferences settings = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = settings.edit();
        et.putInt("language", g_language);
        et.putString("usr", g_usr);
        et.putString("pwd", g_passrd);
        // commit() writes synchronously, and its success flag is ignored.
        et.commit();
        return true;
    }
    /**
     * This runs before setContentView in onCreate so that the inflated layout and getString use
     * the chosen locale. The values 0 to 4 follow the mapping on g_language, and anything else
     * keeps the device default.
     */
    private void setLanguage(Context context) {
        Resources res = getResources();
        ReadLanguageConfig();
        Log.e("iMVR", "g_language:"+g_language);
        // The locale is changed on the Resources configuration that getString and inflation read
        // from.
        Configuration config = res.getConfiguration();
        // 应用用户选的语言
        DisplayMetrics dm = res.getDisplayMetrics();
        switch (g_language) {
            case 0:
                config.locale = Locale.ENGLISH;   //英文环境
                break;
            case 4:
                config.locale = new Locale("ru", "RU"); //俄文环境
                break;
            case 3:
                config.locale = Locale.JAPANESE;  //日文
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        Log.e("iMVR", "configuration=="+config.locale);
        // updateConfiguration applies the locale to this Resources object. The activity must be
        // recreated for views that were already inflated to change.
        res.updateConfiguration(config, dm);
    }


    /**
     * Shows the per-capture records held in the five parallel lists owned by the activity. Edits
     * and deletes act on those same lists and are written back to jsonUsrInfoFilename.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * The checkbox map is prefilled for positions 0 to 499. A later position has no key and
         * shows unchecked through the null-safe check in getView.
         */
        int mtotal=500;
        /**
         * Shared by every row and recomputed from the path just before each use. "jpg" anywhere in
         * the path counts.
         */
        private boolean isjpg=false;
        private Context context;
        private LayoutInflater mInflater;
        /**
         * Keys are row positions, not records. removeItem does not shift them, so after a delete
         * the flags stay at their old positions.
         */
        public Map<Integer,Boolean> mCBFlag;
        private List<String> drug_list;
        private List<String> checkresult_list;
        private List<String> operator_list;
        private List<String> image_list;
        private List<String> checktime_list;

        public ImageAdapter(Context context,
                            List<String> drug_list,
                            List<String> checkresult_list,
                            List<String> operator_list,
                            List<String> checktime_list,
                            List<String> image_list,
                            int count) {

            mInflater = LayoutInflater.from(context);
            this.context = context;
            // These are the activity's own list objects, so removeItem and handleInput change the
            // activity's data directly.
            this.drug_list = drug_list;
            this.checkresult_list = checkresult_list;
            this.operator_list = operator_list;
            this.checktime_list = checktime_list;
            this.image_list = image_list;
            Log.e("iMVR", "ImageAdapter");
            mCBFlag=new HashMap<>();
            for(int i = 0; i < mtotal; i++){
                mCBFlag.put(i, false);
            }
        }
        public int getCount() {
            // Row count comes from the drug list alone, so all five lists must keep the same
            // length.
            return drug_list.size();
        }

        public Object getItem(int position) {
            Log.e("iMVR", "getItem position:"+position);
            return drug_list.get(position);
        }

        public long getItemId(int position) {
            Log.e("iMVR", "getItemId position:"+position);
            return position;
        }

        public void removeItem(int position) {
            Log.e("iMVR", "removeItem position:"+position);
            // Removes the same index from all five lists, keeping them aligned. The caller updates
            // g_usrinfocount and saves.
            drug_list.remove(position);
            checkresult_list.remove(position);
            operator_list.remove(position);
            checktime_list.remove(position);
            image_list.remove(position);
            notifyDataSetChanged();
        }
        public void fresh(){
            notifyDataSetChanged();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row layout is chosen by language when it is inflated, and recycled rows keep
                // the layout they were created with.
                if(g_language == 0) {
                    convertView = mInflater.inflate(R.layout.log_list_item_en, null);
                }else {
                    convertView = mInflater.inflate(R.layout.log_list_item, null);
                }
                holder.chkLog = (CheckBox) convertView.findViewById(R.id.chkLog);
                holder.ImgThumb = (ImageView) convertView.findViewById(R.id.ImgThumb);
                holder.tv_drug = (TextView) convertView.findViewById(R.id.tv_drug);
                holder.tv_check_result = (TextView) convertView.findViewById(R.id.tv_check_result);
                holder.tv_operator = (TextView) convertView.findViewById(R.id.tv_operator);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.tv_drug.setText(drug_list.get(position));
            holder.tv_check_result.setText(checkresult_list.get(position));
            holder.tv_operator.setText(operator_list.get(position));
            holder.tv_time.setText(checktime_list.get(position));
            // An empty path shows the app icon, and so does a path whose file is gone. A path
            // containing "jpg" is decoded at full size. Any other existing file goes through
            // TcpSender.GetAVIPicture into a 1,536,000-byte buffer (1024*1500), whose returned
            // length is decoded and combined with the ic_player drawable.
            if(!image_list.get(position).isEmpty()) {
                if(fileIsExists(image_list.get(position))) {
                    isjpg = image_list.get(position).contains("jpg");
                    if (isjpg) {
                        Bitmap bm = BitmapFactory.decodeFile(image_list.get(position));
                        holder.ImgThumb.setImageBitmap(bm);
                    }else{
                        byte[] jpgbuf=new byte[1024*1500];
                        int jpglen=TcpSender.GetAVIPicture(image_list.get(position), jpgbuf);
                        Log.e("iMVR", "UsrManage  jpglen:"+jpglen);
                        Bitmap playbm = ImageUtils.convertJpgToBitmap(jpgbuf, jpglen);
                        Bitmap resultbmp = ImageUtils.CombineBitmap2(playbm, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_player));
                        holder.ImgThumb.setImageBitmap(resultbmp);
                    }
                }else{
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    holder.ImgThumb.setImageBitmap(bm);
                }
            }else{
                holder.ImgThumb.setImageResource(R.drawable.icon);
            }
            holder.ImgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iMVR", "ImgThumb:"+position);
                    // The file is checked again at click time, since it may have been removed
                    // after the row was drawn.
                    if(fileIsExists(image_list.get(position))) {
                        isjpg = image_list.get(position).contains("jpg");
                        if(isjpg) {
                            Intent intent1 = new Intent();
                            intent1.setClass(UsrManage.this, ZoomActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("filename", image_list.get(position));
                            intent1.putExtras(bundle);
                            // NEW_TASK is needed in both cases: the video viewer is started from
                            // the application context, which cannot start an activity without it.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent1);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            File file = new File(image_list.get(position));
                            // The authority must match the FileProvider declared for this app, and
                            // the read grant lets the viewing app open the content URI.
                            Uri videoUri = FileProvider.getUriForFile(getApplication(), "com.mr.sthealth.fileprovider", file);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(videoUri, "video/x-msvideo");
                            getApplicationContext().startActivity(intent);
                        }
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(), "该文件已经不存在!!!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            holder.ImgThumb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("iMVR", "long press ImgThumb:"+position);
                    showDelDialog(position);
                    // Returning true consumes the long press, so the click listener does not also
                    // open the file.
                    return true;
                }
            });
            holder.tv_drug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iMVR", "tv_drug");
                    // The second argument picks the field to edit: 0 drug, 1 result, 2 operator.
                    showInputDialog(position,0);
                }
            });
            holder.tv_check_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iMVR", "tv_check_result");
                    showInputDialog(position,1);
                }
            });
            holder.tv_operator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iMVR", "tv_operator");
                    showInputDialog(position,2);
                }
            });
            // The listener is attached before setChecked so a recycled row reports to the current
            // position. In the other order, the previous row's listener would receive the change
            // and overwrite that position's flag.
            holder.chkLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        Log.e("iMVR", "onCheckedChanged true:"+position);
                        mCBFlag.put(position, true);
                    }else {
                        Log.e("iMVR", "onCheckedChanged false:"+position);
                        mCBFlag.put(position, false);
                    }
                }
            });
            holder.chkLog.setChecked(Boolean.TRUE.equals(mCBFlag.get(position)));
            return convertView;
        }

        /**
         * Here who is the field selector from getView, not the user index g_who. The input starts
         * empty, so confirming without typing stores "".
         */
        private void showInputDialog(final int pos, final int who) {
            String yesbutton="";
            String nobutton="";
            if (g_language==0){
                yesbutton="Yes";
                nobutton="NO";
            }else{
                yesbutton="确定";
                nobutton="取消";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final EditText input = new EditText(context);
            if(g_language == 0) {
                input.setHint("Input:");
            }else {
                input.setHint("请输入:");
            }
            builder.setView(input);
            builder.setPositiveButton(yesbutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String inputText = input.getText().toString();
                    handleInput(inputText, pos, who);
                }
            });
            builder.setNegativeButton(nobutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // 处理从对话框中获取的输入结果
        private void handleInput(String inputText, int position, int who) {
            // The trimmed text replaces one field of the record at position, and then the whole
            // capture file is rewritten. No change notification is sent, so the row shows the new
            // text when the list next redraws.
            Log.e("iMVR", "text:"+inputText.trim());
            if(who==0) {
                drug_list.set(position, inputText.trim());
            }
            if(who==1){
                checkresult_list.set(position, inputText.trim());
            }
            if(who==2){
                operator_list.set(position, inputText.trim());
            }
            writeJSONObjectToSdCard(getJSONUsrInfoObject(g_usrinfocount), jsonUsrInfoFilename);
        }

        private void showDelDialog(final int pos) {
            String yesbutton="";
            String nobutton="";
            String confirmMsg="";
            if (g_language==0){
                yesbutton="Yes";
                nobutton="NO";
                confirmMsg = "Confirm to delete";
            }else {
                yesbutton="确定";
                nobutton="取消";
                confirmMsg = "确定要删除?";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(confirmMsg);
            builder.setPositiveButton(yesbutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.e("iMVR", "will delete:"+pos);
                    // Worked case: with one record, removeItem empties all five lists and the
                    // count drops to 0. The file is then rewritten as count 0 with a placeholder
                    // entry.
                    removeItem(pos);
                    g_usrinfocount--;
                    // The clamp keeps the count from going negative, which would make
                    // getJSONUsrInfoObject write nothing and skip the placeholder.
                    if (g_usrinfocount<=0) g_usrinfocount=0;
                    SaveUsrInfoConfigure();
                }
            });
            builder.setNegativeButton(nobutton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        public final class ViewHolder {
            /**
             * Cached child views of one capture row, including the checkbox whose state lives in
             * mCBFlag.
             */
            public CheckBox chkLog;
            public ImageView ImgThumb;
            public TextView tv_drug;
            public TextView tv_check_result;
            public TextView tv_operator;
            public TextView tv_time;
        }

    }
}
