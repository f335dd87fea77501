/*
 * Shows the home screen in one of two languages and sends each tile to another screen. onCreate
 * first calls setLanguage, which reads the "language" int from the "sthealthconf" preferences into
 * g_language and sets the resource locale. Only after that does it pick the layout, so the layout
 * and its strings use the same language. Choosing a radio button writes the new value back through
 * SaveLanguageConfig and restarts this activity, which runs the same steps again. The
 * picture-preview and case-library tiles finish this screen after starting theirs, while the other
 * tiles and settings leave it on the back stack.
 */
package com.mr.sthealth;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The legacy home screen, started with no extras by LoginActivity's login button, PlayPicture's
 * system back and CaseList's back. Five tiles: video preview, picture preview, case library, user
 * info and documents; a language radio and the settings button. activity_maine is the English
 * layout.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Language code: 0 means English (locale and the activity_maine layout), and any other value
     * means Simplified Chinese. setLanguage overwrites it from preferences before it is first
     * read.
     */
    private int g_language = 1;
    private RadioGroup RadioGroupLanguage;
    public ImageView btn_setting;
    public FrameLayout item_1, item_2, item_3, item_4, item_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before setContentView so the inflated layout resolves its strings with the
        // stored locale.
        setLanguage(getApplicationContext());
        if (g_language == 0) {
            setContentView(R.layout.activity_maine);
        } else {
            setContentView(R.layout.activity_main);
        }

        // check() runs before the listener is attached, so restoring the stored choice does not
        // trigger a save and restart.
        RadioGroupLanguage = (RadioGroup) findViewById(R.id.RadioGroupLanguage);
        if (g_language == 0) {
            RadioGroupLanguage.check(R.id.english);
        } else if (g_language == 1) {
            RadioGroupLanguage.check(R.id.chinese);
        }
        RadioGroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves g_language as it was, but the value is
                // still saved and the screen still restarts.
                if (R.id.english == checkedId) {
                    g_language = 0;
                }
                if (R.id.chinese == checkedId) {
                    g_language = 1;
                }
                SaveLanguageConfig();
                // Restarting re-runs setLanguage and picks the layout of the new language.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                // Finishing removes the instance still showing the old language, so back does not
                // return to it.
                MainActivity.this.finish();
            }
        });

        btn_setting = (ImageView) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        item_1 = (FrameLayout) findViewById(R.id.item_1);
        item_2 = (FrameLayout) findViewById(R.id.item_2);
        item_3 = (FrameLayout) findViewById(R.id.item_3);
        item_4 = (FrameLayout) findViewById(R.id.item_4);
        item_5 = (FrameLayout) findViewById(R.id.item_5);

        // Video preview: the live camera, as the experience user (fromPage 0).
        item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Video.class);
                Bundle bundle = new Bundle();
                // Stored as an int under "fromPage"; the Video screen reads it from the extras.
                bundle.putInt("fromPage", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Picture preview: the capture grid of Download/SunlandsCope.
        item_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PlayPicture.class));
                // This screen is finished, so it is not under PlayPicture on the back stack.
                MainActivity.this.finish();
            }
        });
        // Case library: who 0 makes CaseList's back return here.
        item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CaseList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("who", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
        // User info: the form that adds a user.
        item_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UsrDetail.class));
            }
        });
        // Documents: the user list.
        item_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UsrList.class));
            }
        });
    }

    /**
     * commit() writes synchronously, so the restarted activity's setLanguage already reads the new
     * value. The boolean from commit is not used, and this method returns true in every case.
     */
    private boolean SaveLanguageConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        sharedPreferences.edit().putInt("language", g_language).commit();
        return true;
    }

    private void setLanguage(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        // With nothing stored the default is 1, so a first run shows Chinese.
        g_language = sharedPreferences.getInt("language", 1);
        Log.e("iMVR", "MainActivity g_language:" + g_language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Any value other than 0 selects Simplified Chinese. This changes this activity's
        // Resources before the layout is inflated.
        configuration.locale = g_language == 0 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
