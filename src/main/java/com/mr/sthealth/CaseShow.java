/*
 * Full-screen activity that keeps the screen on, applies the phone or tablet orientation and
 * inflates the case-show layout. It also holds a case record made of a file name, an id and an
 * index. Two helpers save this record to and load it from the private caseid preferences.
 */
package com.mr.sthealth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

public class CaseShow extends AppCompatActivity {

    private ScrollGalleryView scrollGalleryView;
    private TextView tvDescription;

    TintStateImage btn_left,btn_right;
    TextView tv_title;
    public int g_index = 0;
    public int g_who = 0;
    /**
     * These defaults match the fallbacks in ReadCaseID, so reading an empty store leaves the
     * fields unchanged.
     */
    private String g_casefile = "aa.jpg";
    private int g_caseid = 0;
    private int g_caseidindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_caseshow);
    }

    /**
     * Commits the three keys synchronously and returns true whatever the commit result; ReadCaseID
     * reads back the same three keys.
     */
    private boolean SaveCaseID(){
        SharedPreferences sharedPreferences=  getSharedPreferences("caseid", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("casefile",g_casefile);
        editor.putInt("id",g_caseid);
        editor.putInt("index",g_caseidindex);
        editor.commit();
        return true;
    }
    private boolean ReadCaseID(){
        SharedPreferences sharedPreferences=  getSharedPreferences("caseid", MODE_PRIVATE);
        g_casefile = sharedPreferences.getString("casefile","aa.jpg");
        g_caseid = sharedPreferences.getInt("id",0);
        g_caseidindex = sharedPreferences.getInt("index",0);
        return true;
    }
}
