/*
 * Shows the home screen: a two-line slogan and four function buttons that open other screens.
 * Before the layout is inflated, it sets full-screen and keep-screen-on window flags, reads the
 * stored language code and switches the resource locale. The code is held in g_language and then
 * chooses English or Chinese button artwork and a small leftward text shift for English. onResume
 * rereads it to refresh the slogan and the shift. Both the return button and the system back
 * action leave through navigateBackToExperience rather than simply popping this activity.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class NewMainActivity extends AppCompatActivity {

    /**
     * Stored language code: 0 English, 1 simplified Chinese (the default), 2 traditional Chinese,
     * 3 Japanese, 4 Russian; any other value keeps the device locale.
     */
    private int g_language = 1;
    private String g_selectedUserName = "";

    private ImageView btn_return;
    private TextView tv_slogan_line1, tv_slogan_line2;
    private Button btn_usrmanager, btn_album, btn_normalpicture, btn_reportconsult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set fullscreen mode - must be before setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        
        // Keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Set language BEFORE inflating layout for proper localization
        setLanguage(getApplicationContext());
        
        setContentView(R.layout.activity_newmain);
        
        // Read language configuration
        ReadLanguageConfig();
        
        // Read selected user name
        ReadSelectedUser();
        
        // initViews reads g_language to choose button artwork, so the language must already be
        // read; setLanguage has done that by this point.
        initViews();
        
        // Set back navigation handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back goes through the same path as the on-screen return button, so it always
                // returns to UsrExperience instead of to whatever screen is below this one.
                navigateBackToExperience();
            }
        });

        // Show slogan
        updateGreeting();
    }
    
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing UsrExperience in this task back to the top by
     * closing the activities above it. finish() then removes this screen even when it was not
     * above that instance.
     */
    private void navigateBackToExperience() {
        Log.e("iMVR", "NewMainActivity - navigateBackToExperience");
        Intent intent = new Intent(NewMainActivity.this, UsrExperience.class);
        // Clear the activity stack to avoid multiple instances
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Looks up the views, applies the slogan typeface, picks button artwork, wires the five click
     * handlers and applies the English shift. It must run after setContentView, and after
     * g_language is read, because the artwork and the shift both depend on that value.
     */
    private void initViews() {
        // Initialize return button
        btn_return = findViewById(R.id.btn_return);
        
        // Initialize slogan TextViews
        tv_slogan_line1 = findViewById(R.id.tv_slogan_line1);
        tv_slogan_line2 = findViewById(R.id.tv_slogan_line2);
        // Home slogan: STXINWEI (华文新魏) with fallbacks
        applyHomeSloganTypeface();

        // Initialize main function buttons
        btn_usrmanager = findViewById(R.id.btn_usrmanager);
        btn_album = findViewById(R.id.btn_album);
        btn_normalpicture = findViewById(R.id.btn_normalpicture);
        btn_reportconsult = findViewById(R.id.btn_reportconsult);
        
        // Update button backgrounds based on language
        if (g_language == 0) {
            // English versions
            btn_usrmanager.setBackgroundResource(R.drawable.n_usrmanagere);
            btn_album.setBackgroundResource(R.drawable.n_albume);
            btn_normalpicture.setBackgroundResource(R.drawable.n_normalpicturee);
            btn_reportconsult.setBackgroundResource(R.drawable.n_reportconsulte);
        } else {
            // Chinese versions
            btn_usrmanager.setBackgroundResource(R.drawable.n_usrmanager);
            btn_album.setBackgroundResource(R.drawable.n_album);
            btn_normalpicture.setBackgroundResource(R.drawable.n_normalpicture);
            btn_reportconsult.setBackgroundResource(R.drawable.n_reportconsult);
        }

        // Set button click listeners
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "NewMainActivity - Return button clicked");
                navigateBackToExperience();
            }
        });

        btn_usrmanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "NewMainActivity - User Manager button clicked");
                Intent intent = new Intent();
                intent.setClass(NewMainActivity.this, UsrList.class);
                startActivity(intent);
            }
        });

        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "NewMainActivity - Album button clicked");
                Intent intent = new Intent();
                intent.setClass(NewMainActivity.this, UsrAlbum.class);
                startActivity(intent);
            }
        });

        btn_normalpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "NewMainActivity - Normal Picture Library button clicked");
                Intent intent = new Intent();
                intent.setClass(NewMainActivity.this, LoadPictureFold.class);
                startActivity(intent);
            }
        });

        btn_reportconsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "NewMainActivity - Report Consult button clicked, navigating to UsrList");
                // Navigate to UsrList with a flag indicating it was accessed from report query
                Intent intent = new Intent();
                intent.setClass(NewMainActivity.this, UsrList.class);
                intent.putExtra("fromReportQuery", true);
                startActivity(intent);
            }
        });

        // Runs here for the first layout and again in onResume, so the shift follows the stored
        // language.
        applyEnglishMainTextShift();
    }

    /**
     * Shift home slogan + function buttons left slightly only for English.
     */
    private void applyEnglishMainTextShift() {
        // Starting at zero means non-English languages also clear any translation applied earlier.
        float shiftX = 0f;
        if (g_language == 0) {
            // 4dp left for English
            shiftX = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        }

        // The null checks let this run even if a view is absent from the layout, and moving
        // buttons_container shifts all four buttons together.
        if (tv_slogan_line1 != null) {
            tv_slogan_line1.setTranslationX(shiftX);
        }
        if (tv_slogan_line2 != null) {
            tv_slogan_line2.setTranslationX(shiftX);
        }

        View buttonsContainer = findViewById(R.id.buttons_container);
        if (buttonsContainer != null) {
            buttonsContainer.setTranslationX(shiftX);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the one that
        // first created the activity.
        setIntent(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Reload language configuration and update UI
        ReadLanguageConfig();
        ReadSelectedUser();
        
        updateGreeting();
        applyEnglishMainTextShift();
    }
    
    /**
     * The strings resolve through the locale applied by setLanguage, so the slogan follows the
     * chosen language.
     */
    private void updateGreeting() {
        // Set slogan using string resources
        tv_slogan_line1.setText(R.string.home_slogan_line1);
        tv_slogan_line2.setText(R.string.home_slogan_line2);
        Log.e("iMVR", "NewMainActivity - Slogan updated: " + tv_slogan_line1.getText() + " / " + tv_slogan_line2.getText());
    }

    /**
     * Tries each bundled asset path in order and keeps the first that loads, because
     * createFromAsset throws when a file is missing. If none loads, it asks the system for the
     * family by name and then for serif.
     */
    private void applyHomeSloganTypeface() {
        Typeface tf = null;
        String[] candidates = new String[]{
                "fonts/STXINWEI.TTF",
                "fonts/STXINWEI.ttf",
                "fonts/stxinwei.ttf",
                "fonts/STXinwei.ttf",
                "fonts/STWeiTi.ttf",
                "fonts/stweiti.ttf"
        };
        for (String path : candidates) {
            try {
                tf = Typeface.createFromAsset(getAssets(), path);
                break;
            } catch (Exception ignored) { }
        }
        if (tf == null) {
            tf = Typeface.create("STXinwei", Typeface.NORMAL);
        }
        if (tf == null) {
            tf = Typeface.create("serif", Typeface.NORMAL);
        }
        tv_slogan_line1.setTypeface(tf, Typeface.NORMAL);
        tv_slogan_line2.setTypeface(tf, Typeface.NORMAL);
    }
    
    private void ReadSelectedUser() {
        // Read selected user information from SharedPreferences
        SharedPreferences userSP = getSharedPreferences("usrmanager", MODE_PRIVATE);
        int editStatus = userSP.getInt("usr", 0);
        if (editStatus > 0) {
            g_selectedUserName = "";
        } else {
            g_selectedUserName = "";
        }
    }

    /**
     * Reads the code from the sthealthconf preferences and defaults to 1 when the key is unset;
     * the return value is always true.
     */
    private boolean ReadLanguageConfig() {
        SharedPreferences sp = getSharedPreferences("sthealthconf", MODE_PRIVATE);
        g_language = sp.getInt("language", 1); // Default to Chinese (1)
        return true;
    }
    
    /**
     * Updates the activity's resource configuration with a locale chosen from g_language. It must
     * run before setContentView so that inflated views and later string lookups use that locale.
     * Example: a stored 4 yields ru-RU, while a stored 7 hits default and keeps the device locale.
     */
    private void setLanguage(Context context) {
        // Get current locale configuration
        Resources res = getResources();
        
        // Read current language setting
        ReadLanguageConfig();
        
        Log.e("iMVR", "NewMainActivity - g_language:" + g_language);
        
        // Always set locale based on g_language setting
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        
        // Set locale based on language setting
        switch(g_language) {
            case 0: // English
                config.locale = Locale.ENGLISH;
                break;
            case 1: // Simplified Chinese
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2: // Traditional Chinese
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3: // Japanese
                config.locale = Locale.JAPANESE;
                break;
            case 4: // Russian
                config.locale = new Locale("ru", "RU");
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        
        Log.e("iMVR", "NewMainActivity - configuration==" + config.locale);
        res.updateConfiguration(config, dm);
    }
}
