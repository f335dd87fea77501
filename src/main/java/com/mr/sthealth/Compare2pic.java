/*
 * Shows a full-screen, landscape screen with two zoomable PhotoViews. A back button closes it, and
 * a library button opens CaseList with "who" set to 1 and then closes this screen. On creation it
 * loads the stored case file name, id and index from the "caseid" preferences into fields.
 */
package com.mr.sthealth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.tools.TintStateImage;

public class Compare2pic extends AppCompatActivity {

    public PhotoView large_image1,large_image2;
    public TintStateImage BtnBack,BtnLibPic;
    private String sname1 = "";
    private String sname2 = "";
    int num;
    int g_who=0;
    int screen_width=0,screen_height=0;
    int tmpsize=0;
    private String  g_casefile="aa.jpg";
    private  int    g_caseid=0;
    private  int    g_caseidindex=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_2pics);


        // Runs before the views are looked up, so the case fields are already set while the layout
        // is being wired.
        ReadCaseID();

        large_image1 = (PhotoView) findViewById(R.id.large_image1);
        large_image2 = (PhotoView) findViewById(R.id.large_image2);
        // Each view can zoom out to half size and in up to 50 times.
        large_image1.setMaximumScale(50.0f);
        large_image2.setMaximumScale(50.0f);
        large_image1.setMinimumScale(0.5f);
        large_image2.setMinimumScale(0.5f);

        BtnBack= (TintStateImage) findViewById(R.id.BtnBack);
        BtnLibPic= (TintStateImage) findViewById(R.id.BtnLibPic);

        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnBack");
                Compare2pic.this.finish();

            }});


        BtnLibPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnLibPic");

                Intent intent= new Intent();
                intent.setClass(Compare2pic.this, CaseList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("who", 1);
                intent.putExtras(bundle);

                Compare2pic.this.startActivity(intent);
                // Finishing after the start means back from CaseList does not return to this
                // screen.
                Compare2pic.this.finish();

            }});

    }
    @Override

    public void onBackPressed() {

        finish();
    }

    /**
     * Missing preferences fall back to "aa.jpg", 0 and 0. The method always returns true.
     */
    private boolean ReadCaseID() {
        SharedPreferences caseidsp = getSharedPreferences("caseid", 0);


        g_casefile = caseidsp.getString("casefile", "aa.jpg");
        g_caseid = caseidsp.getInt("id", 0);
        g_caseidindex = caseidsp.getInt("index", 0);

        return true;
    }
}
