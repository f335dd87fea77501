/*
 * Shows a single report picture in a zoomable PhotoView, locked to portrait, under a title bar
 * whose left button closes the screen. onCreate reads the path from the extras and checks that it
 * names an existing file. If it does not, the screen shows a toast and finishes before loading
 * anything.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.tools.TintStateImage;

import java.io.File;
import java.util.Locale;

/**
 * Shows one report picture (extra "filename", an absolute PNG path) in portrait, view and drag only:
 * no delete or share. Started by UsrManage, ReportQueryResultActivity and UsrFoldInfo, whose "fromPage"
 * extra is only logged; every caller is left by finishing.
 */
public class ViewReportImageActivity extends AppCompatActivity {

    private String g_fromPage = null;
    private int g_language = 1;
    public TintStateImage btn_left;
    public TextView tv_title;
    public PhotoView large_image1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the activity starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The locale is applied before setContentView so the title and layout strings load in the
        // chosen language; g_language also picks the toast text below.
        setLanguage(getApplicationContext());

        String filename = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filename = bundle.getString("filename");
            g_fromPage = bundle.getString("fromPage");
        }
        Log.e("iMVR", "ViewReportImageActivity - fromPage: " + g_fromPage + ", file: " + filename);

        setContentView(R.layout.activity_view_report_image);
        btn_left = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        large_image1 = findViewById(R.id.large_image1);
        tv_title.setText(R.string.report_view);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null extra, a missing path or a directory all end here with a toast and finish.
        if (filename == null || !new File(filename).isFile()) {
            Toast.makeText(this, g_language == 0 ? "Report file not found" : "报告文件不存在",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Lets the picture zoom from half size up to 50x.
        large_image1.setMaximumScale(50);
        large_image1.setMinimumScale((float) 0.5);
        // Loads the image from a file URI built from the checked path.
        large_image1.setImageURI(Uri.fromFile(new File(filename)));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
        g_language = sharedPreferences.getInt("language", 1);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = g_language == 0 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
