/*
 * Shows a check-record image on top and lets the user pick a library image to show below it for
 * side-by-side comparison, with both images zoomable. onCreate reads the record image path and
 * description from the intent extras. initViews must then wire up the views before loadImages
 * fills them. The library button starts LoadPictureFold for a result, and onActivityResult loads
 * the returned path into the bottom view. The stored language code sets both the resource locale
 * and the hard-coded English or Chinese labels.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.tools.TintStateImage;

import java.io.File;
import java.util.Locale;

public class UsrComparePicture extends AppCompatActivity {
    
    private TextView tv_title;
    private TintStateImage btn_left;
    /**
     * Upper view for the check-record image, or for the placeholder drawable when there is no
     * usable path.
     */
    private PhotoView photoView_top;
    /**
     * Lower view for the library image; loadImages hides it, and it appears only once a selected
     * file is found to exist.
     */
    private PhotoView photoView_bottom;
    private TextView tv_top_label;
    private TextView tv_bottom_label;
    private TextView tv_description;
    private Button btn_select_library;
    
    /**
     * Language code from the sthealthconf preferences; here only 0 gives English labels, and any
     * other value gives Chinese labels.
     */
    private int g_language = 1;
    
    /**
     * Set from the checkRecordImagePath extra; it stays null when the activity starts without
     * extras.
     */
    private String checkRecordImagePath;
    private String checkRecordDescription;
    /**
     * Path returned by the library picker in the selectedImagePath extra, set only after a
     * RESULT_OK reply with data.
     */
    private String libraryImagePath;
    
    /**
     * Tags the library picker request so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CODE_SELECT_LIBRARY = 1001;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Request full-screen mode
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        
        // Keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Runs before setContentView so the inflated layout resolves resources in the chosen
        // locale.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_usrcomparepicture);
        
        // Get data from Intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            checkRecordImagePath = bundle.getString("checkRecordImagePath");
            // Defaults to an empty string, which loadImages treats the same as no description.
            checkRecordDescription = bundle.getString("checkRecordDescription", "");
            
            Log.e("iMVR", "UsrComparePicture - checkRecordImagePath: " + checkRecordImagePath 
                  + ", description: " + checkRecordDescription);
        }
        
        initViews();
        loadImages();
    }
    
    private void initViews() {
        // Initialize views
        btn_left = (TintStateImage) findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        photoView_top = (PhotoView) findViewById(R.id.photoView_top);
        photoView_bottom = (PhotoView) findViewById(R.id.photoView_bottom);
        tv_top_label = (TextView) findViewById(R.id.tv_top_label);
        tv_bottom_label = (TextView) findViewById(R.id.tv_bottom_label);
        tv_description = (TextView) findViewById(R.id.tv_description);
        btn_select_library = (Button) findViewById(R.id.btn_select_library);
        
        // Set title based on language
        ReadLanguageConfig();
        // Only code 0 switches to English; codes 1 to 4 and any others all get the Chinese
        // strings.
        if (g_language == 0) {
            tv_title.setText("Compare");
            btn_select_library.setText("Select from Library");
        } else {
            tv_title.setText("对比");
            btn_select_library.setText("选择标准图库图片");
        }
        
        // Set up PhotoView configuration
        photoView_top.setMaximumScale(10.0f);
        photoView_top.setMinimumScale(0.5f);
        photoView_bottom.setMaximumScale(10.0f);
        photoView_bottom.setMinimumScale(0.5f);
        
        // Back button
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Select from library button
        btn_select_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UsrComparePicture.this, LoadPictureFold.class);
                Bundle bundle = new Bundle();
                // The fromPage extra tells LoadPictureFold that this screen made the request.
                bundle.putString("fromPage", "UsrComparePicture");
                intent.putExtras(bundle);
                // The picked image comes back through onActivityResult under
                // REQUEST_CODE_SELECT_LIBRARY.
                startActivityForResult(intent, REQUEST_CODE_SELECT_LIBRARY);
            }
        });
    }
    
    private void loadImages() {
        // Load top image (check record image) or show a placeholder if missing
        if (checkRecordImagePath != null && !checkRecordImagePath.isEmpty()) {
            File top_file = new File(checkRecordImagePath);
            // A path that does not point to an existing file gets the same placeholder and empty
            // label as a missing path.
            if (top_file.exists()) {
                photoView_top.setImageURI(Uri.fromFile(top_file));
                // Set filename as top label
                String filename = top_file.getName();
                tv_top_label.setText(filename);
            } else {
                // File doesn't exist - show placeholder image
                photoView_top.setImageResource(R.drawable.c4);
                tv_top_label.setText(""); // Empty filename for no image
            }
        } else {
            // No image path provided - show placeholder image
            photoView_top.setImageResource(R.drawable.c4);
            tv_top_label.setText(""); // Empty filename for no image
        }
        
        // Initially hide bottom image
        photoView_bottom.setVisibility(View.GONE);
        
        // Set bottom label
        if (g_language == 0) {
            tv_bottom_label.setText("No image selected");
        } else {
            tv_bottom_label.setText("未选择图片");
        }
        
        // Set description
        if (checkRecordDescription != null && !checkRecordDescription.isEmpty()) {
            // The label prefix follows the same rule as the title: English only for code 0.
            String desc = g_language == 0 ? 
                "Condition Description: " + checkRecordDescription :
                "病情描述: " + checkRecordDescription;
            tv_description.setText(desc);
        } else {
            tv_description.setText("");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled picks, other request codes and replies without data are ignored, so the bottom
        // view stays as it was.
        if (requestCode == REQUEST_CODE_SELECT_LIBRARY && resultCode == RESULT_OK && data != null) {
            libraryImagePath = data.getStringExtra("selectedImagePath");
            
            if (libraryImagePath != null && !libraryImagePath.isEmpty()) {
                Log.e("iMVR", "UsrComparePicture - Selected library image: " + libraryImagePath);
                
                File bottom_file = new File(libraryImagePath);
                // If the returned file does not exist, the bottom view and its label keep their
                // previous state, though libraryImagePath already holds the new path.
                if (bottom_file.exists()) {
                    photoView_bottom.setVisibility(View.VISIBLE);
                    photoView_bottom.setImageURI(Uri.fromFile(bottom_file));
                    
                    // Set filename as bottom label
                    String filename = bottom_file.getName();
                    tv_bottom_label.setText(filename);
                }
            }
        }
    }
    
    /**
     * Always returns true; what matters is that it sets g_language, which defaults to 1 when the
     * key is missing.
     */
    private boolean ReadLanguageConfig() {
        SharedPreferences settings = getSharedPreferences("sthealthconf", MODE_PRIVATE);
        g_language = settings.getInt("language", 1);
        return true;
    }
    
    private void setLanguage(Context context) {
        Resources resources = getResources();
        ReadLanguageConfig();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (g_language) {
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
            // Codes outside 0 to 4 fall back to the device's default locale.
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        // Applies the changed locale to this activity's resources so later string lookups use it.
        resources.updateConfiguration(configuration, dm);
    }
}
