/*
 * Shows one image file full-screen with pinch zoom, taking the file path and the calling page's
 * name from the launching Intent's extras. onCreate picks the screen orientation from fromPage and
 * isReport before the window is set up, then loads the file into the zoomable view. The on-screen
 * back button and the system back key both end in onBackPressed, which reads the same g_fromPage
 * that onCreate stored.
 */
package com.mr.sthealth;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.tools.TintStateImage;

import java.io.File;

public class ZoomActivity extends AppCompatActivity {

    // Null until set from Intent extras
    private String g_fromPage = null;
    /**
     * Back button in the layout; its icon is set in code, and its click is routed through
     * onBackPressed.
     */
    public TintStateImage BtnBack;
    /**
     * Zoomable view that shows the file named by the filename extra.
     */
    public PhotoView large_image1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These defaults hold when the Intent carries no extras: not a report, and no file name.
        boolean isReport = false;
        String filename = null;

        Intent intent = this.getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            g_fromPage = bundle.getString("fromPage");
            isReport = bundle.getBoolean("isReport", false);
        }

        // Orientation is requested before super.onCreate so the activity starts in it. The cases
        // are: UsrManage gives portrait; UsrFoldInfo with isReport true gives portrait; every
        // other value, null included, gives landscape, e.g. UsrFoldInfo with isReport false.
        if (g_fromPage != null && g_fromPage.equals("UsrManage")) {
            // UsrManage, no Orientation change, so no manual handling, just use Portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (g_fromPage != null && g_fromPage.equals("UsrFoldInfo") && isReport == true)  {
            // UsrFoldInfo, displaying report, set Portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // UsrFoldInfo, UsrSelfInfo
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);

        // Must run before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.e("iMVR", "ZoomActivity - fromPage: " + g_fromPage);

        if (bundle != null)
            filename = bundle.getString("filename");

        setContentView(R.layout.activity_zoom);

        BtnBack = findViewById(R.id.BtnBack);
        BtnBack.setImageResource(R.drawable.n_return);

        large_image1 = findViewById(R.id.large_image1);
        // Lets the user zoom from half the fitted size up to fifty times it.
        large_image1.setMaximumScale(50);
        large_image1.setMinimumScale((float) 0.5);
        // Loads the image through a file URI built from the path in the filename extra.
        large_image1.setImageURI(Uri.fromFile(new File(filename)));

        BtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_left");
                // Takes the same exit as the system back key, so both paths behave alike.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Every source page is left the same way, by finishing this activity
        if (g_fromPage != null && g_fromPage.equals("UsrFoldInfo")) {
            // Logs the UsrFoldInfo return before finishing; any other source finishes without this
            // log line.
            Log.e("iMVR", "ZoomActivity - returning to UsrFoldInfo");
            finish();
        }
        else {
            finish();
        }
    }

}
