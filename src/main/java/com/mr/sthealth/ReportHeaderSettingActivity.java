/*
 * Edits a report header text and a doctor name kept in the "sthealthconf" preferences under "usr"
 * and "doctor". onCreate loads them, with the language setting, into fields and the two edit
 * boxes. Save writes the trimmed box contents back, and Clear empties both boxes and stores empty
 * strings; each then shows a toast in the current language. The left button only closes the
 * screen.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

public class ReportHeaderSettingActivity extends AppCompatActivity {

    private EditText etReportHeader;
    private EditText etDoctorName;
    /**
     * ReadLanguageConfig overwrites this in onCreate before the box is filled, so the stored value
     * or that method's default is what shows.
     */
    private String g_usr = "DemosCope";
    private String g_doctor = "";
    private int g_language = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_report_header_setting);

        // Must run before the setText calls below, which show the fields it loads.
        ReadLanguageConfig();

        etReportHeader = findViewById(R.id.et_report_header);
        etDoctorName = findViewById(R.id.et_doctor_name);
        
        // 加载已保存的报告标头和医生姓名
        etReportHeader.setText(g_usr);
        etDoctorName.setText(g_doctor);

        TintStateImage btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 清空按钮
        View btnDelete = findViewById(R.id.btn_report_header_delete);
        // 保存按钮
        View btnSave = findViewById(R.id.btn_report_header_save);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空报告标头和医生姓名
                etReportHeader.setText("");
                etDoctorName.setText("");
                // Empty strings are saved rather than the keys removed, so later reads get ""
                // instead of the defaults.
                g_usr = "";
                g_doctor = "";
                SaveReportHeaderConfig();
                // g_language 0 means English, the same rule PrivateActivity uses.
                Toast.makeText(ReportHeaderSettingActivity.this, 
                    g_language == 0 ? "Cleared" : "已清空", Toast.LENGTH_SHORT).show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存报告标头和医生姓名
                String reportHeader = etReportHeader.getText().toString().trim();
                String doctorName = etDoctorName.getText().toString().trim();
                // The trimmed values go into the fields first because SaveReportHeaderConfig
                // writes the fields, not the boxes.
                g_usr = reportHeader;
                g_doctor = doctorName;
                SaveReportHeaderConfig();
                Toast.makeText(ReportHeaderSettingActivity.this, 
                    g_language == 0 ? "Saved successfully" : "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ReadLanguageConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf",
                Context.MODE_PRIVATE);
        // Keys that were never saved fall back to the defaults given here, and language 1 means
        // the Chinese messages.
        g_language = sharedPreferences.getInt("language", 1);
        g_usr = sharedPreferences.getString("usr", "DemoScope");
        g_doctor = sharedPreferences.getString("doctor", "sam");

    }

    private void SaveReportHeaderConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("usr", g_usr);
        editor.putString("doctor", g_doctor);

        // commit writes synchronously, so the values are stored before the toast is shown.
        editor.commit();
    }
}
