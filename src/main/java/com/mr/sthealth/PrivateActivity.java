/*
 * Shows one of two bundled text documents with a close button, keeping the screen on. onCreate
 * reads the int extra "who" to pick the document and the stored "language" setting to pick the
 * English or Chinese asset and labels. initAssets opens that asset and getString turns it into one
 * string for tv_detail. The close button and the back key both just finish the activity.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivateActivity extends AppCompatActivity {

    public TextView tv_title, tv_detail;
    public Button btn_ok;
    public int g_who = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_private);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing "who" key both mean 0, the user service agreement;
        // any other value shows the privacy policy.
        g_who = extras != null ? extras.getInt("who", 0) : 0;
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf",
                Context.MODE_PRIVATE);
        // Language is stored as an int where 0 means English; the default 1, used when nothing is
        // saved, selects the Chinese texts and labels.
        boolean isEnglish = sharedPreferences.getInt("language", 1) == 0;
        btn_ok = (Button)findViewById(R.id.btn_ok);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        String text = "";
        if (g_who == 0) {
            tv_title.setText(isEnglish ? "User Service Agreement" : "示例健康APP用户服务协议");
            text = initAssets(isEnglish ? "user_service_en.txt" : "user_service.txt");
        } else {
            tv_title.setText(isEnglish
                    ? "Privacy Policy"
                    : "隐私协议");
            text = initAssets(isEnglish ? "yszc_detail_en.txt" : "yszc_detail.txt");
        }
        btn_ok.setText(isEnglish ? "Close" : "关闭");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_ok");
                finish();
            }
        });


        tv_detail.setText(text);
    }

    /**
     * Returns the whole asset as text, or null when the asset can't be opened or read, and that
     * null is what the detail view then receives.
     */
    private String initAssets(String fileName) {
        String str = null;
        try (InputStream in = getAssets().open(fileName)) {
            str = getString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Decodes as UTF-8 and re-adds "\n" after every line, so the result always ends with a
     * newline; e.g. the lines "a" and "b" give "a\nb\n", and an empty stream gives "". The caller
     * closes the stream.
     */
    private static String getString(InputStream inputStream) {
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
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
