/*
 * Full-screen activity that keeps the screen on and shows the case database screen: a localized
 * title and nine tiles whose taps are only logged. On creation it reads the saved language, usr
 * and pwd from the private sthealthconf preferences. It applies the matching locale to the
 * resources before inflating the layout, so localized strings resolve in the chosen language. The
 * who extra from the launching intent decides navigation: with 0, leaving starts a main activity
 * and finishes this one; with any other value, leaving simply finishes.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.util.Locale;

public class CaseList extends AppCompatActivity {

    /**
     * Language code filled by ReadLanguageConfig: 0 English, 1 Simplified Chinese, 2 Traditional
     * Chinese, 3 Japanese, 4 Russian, and anything else the device default.
     */
    private int g_language = 1;
    private String g_usr = "DemoUser";
    private String g_passrd = "<PASSWORD>";

    TintStateImage btn_left;
    TextView tv_title;

    /**
     * Launch origin taken from the who intent extra; 0, which is also the value when the extra is
     * absent, routes to a main activity on exit.
     */
    public int g_who = 0;

    public FrameLayout item_1,item_2,item_3,item_4,item_5,item_6,item_7,item_8,item_9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before setContentView so the inflated layout picks up the locale set here; it also
        // fills g_language for the title check below.
        setLanguage(getApplicationContext());

        setContentView(R.layout.activity_caselist);

        g_who = getIntent().getIntExtra("who", 0);
        Log.e("iMVR","CaseList->who:"+g_who);

        btn_left=(TintStateImage)findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // g_language was loaded by setLanguage above. 0 is English; every other value shows the
        // Chinese title.
        if(g_language==0) { //English
            tv_title.setText("Case database");
        } else {
            tv_title.setText("病例库");
        }

        item_1=(FrameLayout)findViewById(R.id.item_1);
        item_2=(FrameLayout)findViewById(R.id.item_2);
        item_3=(FrameLayout)findViewById(R.id.item_3);
        item_4=(FrameLayout)findViewById(R.id.item_4);
        item_5=(FrameLayout)findViewById(R.id.item_5);
        item_6=(FrameLayout)findViewById(R.id.item_6);
        item_7=(FrameLayout)findViewById(R.id.item_7);
        item_8=(FrameLayout)findViewById(R.id.item_8);
        item_9=(FrameLayout)findViewById(R.id.item_9);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","btn_login");
                // With who 0 the button opens NewMainActivity before finishing; otherwise it only
                // finishes, returning to whatever activity is beneath on the back stack.
                if(g_who==0) {
                    Intent intent = new Intent();
                    intent.setClass(CaseList.this, NewMainActivity.class);
                    startActivity(intent);
                    CaseList.this.finish();
                }else{
                    CaseList.this.finish();
                }
            }
        });
        // Each tile listener only writes its own name to the log.
        item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_1");
            }
        });
        item_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_2");
            }
        });
        item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_3");
            }
        });
        item_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_4");
            }
        });
        item_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_5");
            }
        });
        item_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_6");
            }
        });
        item_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_7");
            }
        });
        item_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_8");
            }
        });
        item_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR","item_9");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back follows the same who rule as the top-left button, but for who 0 it starts
        // MainActivity rather than NewMainActivity.
        if(g_who==0) {
            Intent intent = new Intent();
            intent.setClass(CaseList.this, MainActivity.class);
            startActivity(intent);
            CaseList.this.finish();
        }else{
            CaseList.this.finish();
        }
    }

    /**
     * Loads all three values from the sthealthconf store; missing keys fall back to language 1 and
     * to the same user and password defaults as the fields. Always returns true.
     */
    private boolean ReadLanguageConfig(){
        SharedPreferences sharedPreferences=  getSharedPreferences("sthealthconf", MODE_PRIVATE);
        g_language = sharedPreferences.getInt("language",1);
        g_usr = sharedPreferences.getString("usr","DemoUser");
        g_passrd = sharedPreferences.getString("pwd","<PASSWORD>");
        return true;
    }

    /**
     * Writes the three fields back with commit, which blocks until the write finishes; it returns
     * true whatever commit reports.
     */
    private boolean SaveLanguageConfig(){
        SharedPreferences sharedPreferences=  getSharedPreferences("sthealthconf", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("language",g_language);
        editor.putString("usr",g_usr);
        editor.putString("pwd",g_passrd);
        editor.commit();
        return true;
    }
    private void setLanguage(Context context){
        Resources resources = getResources();
        ReadLanguageConfig();
        Log.e("iMVR", "g_language:" + g_language);
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, a stored language of 4 builds the ru_RU locale, while 7 falls to the
        // default branch and takes the device locale.
        switch(g_language){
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
        // Pushes the chosen locale into these Resources so later string and layout lookups through
        // them use it.
        resources.updateConfiguration(configuration, metrics);
    }
}
