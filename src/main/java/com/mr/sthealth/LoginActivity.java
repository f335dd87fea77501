/*
 * Shows the login screen, which mostly works as a language picker and a short stop before the Link
 * screen. If no privacy consent is recorded, onCreate sends the user to PrivacyPolicyActivity.
 * Otherwise it loads the language, user name and password from the "sthealthconf" preferences,
 * applies the matching locale before inflating the layout, and fills the form. The fields
 * g_language, g_usr and g_passrd are the shared state: listeners change them, and
 * SaveLanguageConfig persists them before the screen relaunches, the app restarts or the flow
 * moves on. One second after creation a delayed task forwards to Link, but it waits while an
 * agreement dialog is showing.
 */
package com.mr.sthealth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    public Button btnServiceProtocol;
    public CheckBox chkProd1, chkProd2;
    public Button btn_login;
    public  boolean isLanguage = false;
    private SharedPreferences.Editor editor;
    AlertDialog dialog;
    /**
     * Request code shared by both permission request paths; onRequestPermissionsResult only logs
     * results that carry this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permissions asked for by verifyStoragePermissions when write access is missing; both are
     * requested together even though only the write permission is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private RadioGroup RadioGroupLanguage;
    /**
     * Language code: 0 is English and 1 is Simplified Chinese, and setLanguage maps 2 to 4 to
     * further locales; ReadLanguageConfig replaces this initial value in onCreate.
     */
    private int g_language = 1;
    private String g_usr = "DemoUser";
    private String g_passrd = "0000";
    EditText edtusr;
    EditText edtPasswd;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_EXTERNAL_STORAGE){
            // permissions and grantResults are parallel arrays, so index i pairs each requested
            // name with its grant result.
            for(int i = 0; i < permissions.length; i++){
                Log.i("iMVR", "申请的权限为：" + permissions[i] + "," + "申请结果：" + grantResults[i]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without recorded consent the activity hands off to PrivacyPolicyActivity and finishes,
        // returning before any window setup or preference read; the extra tells that screen it was
        // opened at first launch.
        if (!PrivacyConsent.hasAgreed(this)) {
            Intent i = new Intent(this, PrivacyPolicyActivity.class);
            i.putExtra("fromFirstLaunch", true);
            startActivity(i);
            finish();
            return;
        }

        // Window features must be requested before setContentView, which is why the title and
        // fullscreen setup come first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before setContentView so the layout inflates with the saved locale. It also
        // loads g_language, g_usr and g_passrd from preferences, overwriting their field defaults
        // before they are shown below.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_login);

        edtusr =(EditText)findViewById(R.id.edtusr);
        edtPasswd =(EditText)findViewById(R.id.edtPasswd);
        edtusr.setText(g_usr);
        edtPasswd.setText(g_passrd);

        chkProd1 = (CheckBox) findViewById(R.id.chkProd1);
        chkProd2 = (CheckBox) findViewById(R.id.chkProd2);
        // The password box is display-only, so login saves whatever value was loaded from
        // preferences.
        edtPasswd.setEnabled(false);

        RadioGroupLanguage = (RadioGroup)findViewById(R.id.RadioGroupLanguage);
        Log.d("iMVR", "API Level: " + Build.VERSION.SDK_INT);
 
        // The two checkboxes work as a language toggle: code 0 checks the first box, and any other
        // code, including 2 to 4, checks the second. They are set before the listeners below are
        // attached, so this initial state triggers no save or restart.
        if (g_language == 0){
            chkProd1.setChecked(true);
            chkProd2.setChecked(false);
        }
        else{
            chkProd1.setChecked(false);
            chkProd2.setChecked(true);
        }

        // Only codes 0 and 1 have radio buttons; for any other code no button is checked.
        if (g_language == 0){
            RadioGroupLanguage.check(R.id.english);
        }
        else if (g_language == 1){
            RadioGroupLanguage.check(R.id.chinese);
        }



        // Picking a language saves it and relaunches this activity, whose onCreate calls
        // setLanguage again so the layout inflates in the new locale.
        RadioGroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.english == checkedId){
                    g_language = 0;
                }
                if (R.id.chinese == checkedId) {
                    g_language = 1;
                }
               //Langudage configuration
                SaveLanguageConfig();
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        });


        // Unchecking either box checks the other, so exactly one box stays checked. Changing the
        // partner box fires its listener as well. That nested listener saves the same g_language
        // and reaches restartApp first, and its System.exit ends the process before this listener
        // resumes.
        chkProd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chkProd2.setChecked(false);
                    g_language = 0;
                    SaveLanguageConfig();
                }
                else{
                    chkProd2.setChecked(true);
                    g_language = 1;
                    SaveLanguageConfig();
                }
                restartApp();
            }
        });


        // Mirror of the first box's listener with the codes swapped: checked means 1, unchecked
        // means 0.
        chkProd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chkProd1.setChecked(false);
                    g_language = 1;
                    //Langudage configuration
                    SaveLanguageConfig();
                }
                else{
                    chkProd1.setChecked(true);
                    g_language = 0;
                    //Langudage configuration
                    SaveLanguageConfig();
                }
                restartApp();
            }
        });

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the form back into the shared fields so SaveLanguageConfig stores them
                // and the next launch prefills the same user.
                g_usr = edtusr.getText().toString();
                g_passrd = edtPasswd.getText().toString();
                Log.e("iMVR", "g_usr：" + g_usr);
                //Do not verify  the password
                SaveLanguageConfig();
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        });

        btnServiceProtocol = (Button) findViewById(R.id.btnServiceProtocol);
        btnServiceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btnServiceProtocol");
                // Opens the cancelable agreement summary for the current language; while it is
                // showing, the delayed move to Link below keeps waiting.
                showPrivacy(PrivacyPolicyTextHelper.getSummaryAssetName(g_language));
            }
        });

        // One second after onCreate, Link is started and this activity finished, unless the user
        // has already left it; while the service-agreement dialog is open the move waits.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A language switch, restart or login may already have finished this activity;
                // returning here keeps Link from opening on top of the new screen.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    // Re-posts this same Runnable, so the check repeats every 1000 ms until the
                    // dialog closes.
                    new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, Link.class);//Link
                startActivity(intent);
                LoginActivity.this.finish();
            }
        }, 1000);

    }

    /**
     * Returns null if opening the asset throws; read errors inside getString keep the text
     * collected so far. Try-with-resources closes the stream on both paths.
     */
    private String initAssets(String assets){
        String string = null;
        try (InputStream inputStream = getAssets().open(assets)) {
            string = getString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after every line, so any line
     * ending becomes "\n" and the result ends with one: "a\r\nb" yields "a\nb\n". An empty stream
     * gives an empty string.
     */
    private static String getString(InputStream inputStream){
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null){
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Shows the non-cancelable first-run agreement, using the summary asset chosen by g_language,
     * with English title and buttons for code 0 and Chinese for every other code.
     */
    public void showPrivacyDialog(String url) {
        String txt = initAssets(PrivacyPolicyTextHelper.getSummaryAssetName(g_language));

        View view = LayoutInflater.from(this).inflate(R.layout.activity_private_dlg, null);
        TextView tv_Title = (TextView) view.findViewById(R.id.tv_title);
        if (g_language == 0){
            tv_Title.setText("User Agreement and Privacy Policy");
        }
        else{
            tv_Title.setText("用户协议和隐私政策");
        }
        TextView tv_details = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        if (g_language == 0){
            btn_ok.setText("Agree");
            btn_cancle.setText("Disagree");
        }
        else{
            btn_ok.setText("同意");
            btn_cancle.setText("不同意");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_ok - User agreed");
                // Records consent, runs MyApp.initAfterPrivacyAgreed and clears the first-install
                // flag with a synchronous commit, then dismisses the dialog and leaves for Link.
                PrivacyConsent.setAgreed(LoginActivity.this, true);
                MyApp.initAfterPrivacyAgreed();
                SharedPreferences prefs = getSharedPreferences("isFirst", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isFirstInstall", false);
                editor.commit();
                if (dialog != null){
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, Link.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_cancle - User disagreed");
                if (dialog != null){
                    dialog.dismiss();
                }
                // Declining closes the activity and ends the process, because setCancelable(false)
                // leaves no other way to dismiss this dialog.
                LoginActivity.this.finish();
                System.exit(0);
            }
        });

        // LinkMovementMethod makes clickable spans in the built summary respond to taps.
        tv_details.setMovementMethod(LinkMovementMethod.getInstance());
        tv_details.setText(PrivacyPolicyTextHelper.buildSummarySpannable(txt, g_language, this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Keeping the dialog in the field lets the button handlers and the delayed Link task check
        // whether it is showing.
        dialog = builder.setView(view).setCancelable(false).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams= dialog.getWindow().getAttributes();
        // Sizes the dialog to four fifths of the screen width and half its height: on a 1080 x
        // 2400 display that is 864 x 1200 pixels. Multiplying before dividing keeps 1080*4/5 exact
        // in integer math.
        layoutParams.width=dm.widthPixels*4/5;
        layoutParams.height=dm.heightPixels/2;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Cancelable variant opened from the service-protocol button; it reads the given asset and
     * uses the same layout and per-language labels.
     */
    public void showPrivacy(String assetName) {
        String txt =initAssets(assetName);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_private_dlg, null);
        TextView tv_Title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        if (g_language == 0){
            tv_Title.setText("User Agreement and Privacy Policy");
            btn_ok.setText("Agree");
            btn_cancle.setText("Disagree");
        }
        else{
            tv_Title.setText("用户协议和隐私政策");
            btn_ok.setText("同意");
            btn_cancle.setText("不同意");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_ok");
                // Agreeing here only clears the "isfer" flag, not the consent kept by
                // PrivacyConsent, and then relaunches this activity.
                SharedPreferences prefs = getSharedPreferences("isFirst", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isfer", false);
                editor.commit();

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_cancle");
                // Cancel only closes the dialog; the activity stays, and the delayed move to Link
                // goes ahead on its next check.
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });

        tv_details.setMovementMethod(LinkMovementMethod.getInstance());
        tv_details.setText(PrivacyPolicyTextHelper.buildSummarySpannable(txt, g_language,this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.setView(view).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams= dialog.getWindow().getAttributes();//dialog本身的属性，获取宽高
        layoutParams.width=dm.widthPixels*4/5;
        layoutParams.height=dm.heightPixels/2;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns true only if every storage permission for the running API level is granted. Below
     * Android 13 (TIRAMISU) that means external read and write; from 13 on it means the three
     * media read permissions. The first missing permission returns false.
     */
    private boolean hasStoragePermissions(Context context) {
        int permission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Log.e("iMVR", "<13");
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
        } else {
            Log.e("iMVR", ">13");
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private void requestStoragePermissions(Context context){
        String permissions[] = {};

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        }
        // The cast requires context to be an Activity; results arrive in
        // onRequestPermissionsResult under request code 1.
        ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_EXTERNAL_STORAGE); // 1 - requestCode

    }

    /**
     * Checks only the write permission and, when it is missing, asks for both entries of
     * PERMISSIONS_STORAGE; any exception is printed and swallowed.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if there is write permission　
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //There is no permission to need to get permission
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation in the current language. Only the positive button runs the
        // default back handling, which finishes this activity, and tapping outside cannot dismiss
        // the dialog.
        if (g_language == 0){
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon).setTitle("Tips").setMessage("Do you want to exit the program?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.super.onBackPressed();
                        }
                    }).setNegativeButton("No", null).show();
        }
        else {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon).setTitle("提示").setMessage("是否退出程序？").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            LoginActivity.super.onBackPressed();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private void restartApp() {
        // Relaunches the app's launcher entry and then kills the process, so the next start
        // rereads preferences and applies the saved locale from scratch.
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Loads the shared fields from the "sthealthconf" preferences; with no saved value the
     * language defaults to 1, Simplified Chinese. Always returns true.
     */
    private boolean ReadLanguageConfig(){
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        g_language = sharedPreferences.getInt("language", 1);
        g_usr = sharedPreferences.getString("usr", "DemoUser");
        g_passrd = sharedPreferences.getString("pwd", "00000");
        return true;
    }

    /**
     * Writes all three shared fields together. commit is synchronous, so the values are on disk
     * before callers restart the app or call System.exit.
     */
    private boolean SaveLanguageConfig(){
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("language", g_language);
        editor.putString("usr", g_usr);
        editor.putString("pwd", g_passrd);
        editor.commit(); 
        return true;
    }

    /**
     * Maps g_language to a locale and writes it into the resources' configuration, so resources
     * loaded afterwards, such as the layout inflated in onCreate, use it. Codes outside 0 to 4
     * fall back to the device default locale.
     */
    private void setLanguage(Context context) {
        Resources resources = getResources();
        ReadLanguageConfig();

        Log.e("iMVR", "g_language:" + g_language);

        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        switch (g_language){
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
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
