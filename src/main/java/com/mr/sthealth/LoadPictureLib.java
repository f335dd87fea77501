/*
 * Shows the images of one bundled asset folder in a two-column grid. A tap either returns the
 * image path to the caller or opens ZoomActivity. onCreate reads the "folderPath", "folderName"
 * and "fromPage" extras, applies the locale, and sets up the views. loadImages then validates the
 * path and fills `list` through StandardLibraryAssetHelper. refreshUI binds RecAdapter, and
 * initListener wires item taps to HandleJPGBrowse. `list`, its count `totalfile` and `adapter` are
 * shared across these steps, so they must run in that order. With fromPage "UsrComparePicture", a
 * tap sets RESULT_OK carrying "selectedImagePath" and finishes, which LoadPictureFold forwards on.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.tools.TintStateImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoadPictureLib extends AppCompatActivity{

    private static final String TAG = "LoadPictureLib";
    /**
     * Stays null if loadImages returns early for a missing folder path. Once it passes that check,
     * it is at least an empty list.
     */
    private List<String> list;

    private RecyclerView mRcv;
    private TintStateImage btn_left;
    private TextView tv_title;

    private RecAdapter adapter;

    /**
     * Both are taken from the default display in onCreate; screenHeight is passed to RecAdapter.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String selectedFolderPath = null; // Selected folder path
    private String selectedFolderName = null; // Selected folder name
    private String g_fromPage = null; // Track source page for navigation return
    /**
     * Snapshot of list.size() from loadImages; refreshUI's span rule uses it, not the live list
     * size.
     */
    private int totalfile = 0;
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

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        // Get parameters from Intent
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            selectedFolderPath = bundle.getString("folderPath");
            selectedFolderName = bundle.getString("folderName");
            g_fromPage = bundle.getString("fromPage");
            Log.e("iMVR", "LoadPictureLib - folderPath: " + selectedFolderPath + ", folderName: " + selectedFolderName + ", fromPage: " + g_fromPage);
        }

        // Runs after the extras are read and before setContentView, so the inflated layout uses
        // the chosen locale.
        setLanguage(getApplicationContext());

        setContentView(R.layout.activity_loadpicturelib);
        
        // Ensure fullscreen and hide status bar
        applyHideStatusBar();

        initViews();
        loadImages(); // Load images from selected folder
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        applyHideStatusBar();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyHideStatusBar();
        }
    }
    
    /**
     * Hide status bar: use setFlags plus decorView.setSystemUiVisibility for compatibility
     */
    private void applyHideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initViews(){
        btn_left = (TintStateImage)findViewById(R.id.btn_left);
        tv_title = (TextView)findViewById(R.id.tv_title);
        mRcv = findViewById(R.id.recycl_view);
        mRcv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Use GridLayoutManager for vertical scrolling (image gallery)
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false); // 2 columns, vertical
        // Two spans per row; refreshUI's span lookup decides whether an item takes one or both.
        mRcv.setLayoutManager(manager);
        
        // Read language configuration and set title
        ReadLanguageConfig();
        // A non-empty folder name from the intent wins. Otherwise the title falls back to the
        // language-based library name, where code 0 means English.
        if(selectedFolderName != null && !selectedFolderName.isEmpty()){
            tv_title.setText(selectedFolderName);
        }
        else{
            if(g_language == 0){
                tv_title.setText("Standard Picture Library");
            }
            else{
                tv_title.setText("\u6807\u51c6\u56fe\u5e93");
            }
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void loadImages(){
        // Returns before `list` or the adapter exist, so the grid stays empty and no tap listener
        // is set. g_language is already loaded by setLanguage, so the toast language is correct.
        if (selectedFolderPath == null || selectedFolderPath.isEmpty()) {
            Toast.makeText(this, g_language == 0 ? "No folder selected" : "\u672a\u9009\u62e9\u6587\u4ef6\u5939", Toast.LENGTH_SHORT).show();
            return;
        }

        list = new ArrayList<>();

        // A path without the asset form is rejected. refreshUI still runs with the empty list so
        // the grid gets an adapter, but initListener is skipped.
        if (!StandardLibraryAssetHelper.isAssetFolderPath(selectedFolderPath)) {
            Toast.makeText(this,
                g_language == 0 ? "Invalid standard library path" : "\u6807\u51c6\u56fe\u5e93\u8def\u5f84\u65e0\u6548",
                Toast.LENGTH_LONG).show();
            Log.e(TAG, "Expected asset: path, got: " + selectedFolderPath);
            refreshUI();
            return;
        }

        // Converts the path passed from LoadPictureFold back into a folder path relative to the
        // assets root.
        String assetRel = StandardLibraryAssetHelper.assetFolderFromPath(selectedFolderPath);
        try {
            list = StandardLibraryAssetHelper.listJpgPathsFromBundledAssets(this, assetRel);
        } catch (IOException e) {
            Log.e(TAG, "listJpgPathsFromBundledAssets", e);
            Toast.makeText(this,
                g_language == 0 ? "Failed to load images from app assets" : "\u4ece\u5e94\u7528\u5185\u7f6e\u8d44\u6e90\u52a0\u8f7d\u56fe\u7247\u5931\u8d25",
                Toast.LENGTH_LONG).show();
        }

        totalfile = list.size();
        Log.e("iMVR", "LoadPictureLib - Loaded " + totalfile + " image files from assets/" + assetRel);

        if (totalfile == 0) {
            Toast.makeText(this,
                g_language == 0
                    ? "No images found under assets/" + assetRel + "/ (jpg/png in this folder or subfolders)"
                    : "\u8be5\u5206\u7c7b\u4e0b\u6682\u65e0\u56fe\u7247\uff08\u8bf7\u5c06\u56fe\u7247\u653e\u5728 assets/" + assetRel + "/ \u6216\u5176\u5b50\u6587\u4ef6\u5939\u4e0b\uff09",
                Toast.LENGTH_LONG).show();
        }

        refreshUI();
        initListener();
    }

    private void refreshUI(){
        // Update gridLayoutManager span to match item count
        if(mRcv.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager=(GridLayoutManager)mRcv.getLayoutManager();
            // Copied into a final local so the lookup uses the count from this refresh.
            final int total=totalfile;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // If odd number of items and this is the last one, span full width
                    if (total > 0 && total % 2 == 1 && position == total - 1) {
                        return 2;
                    }
                    return 1; // Take 1 span (normal column width)
                }
            });
        }

        // The first call creates the adapter and attaches it with the current list; later calls
        // only notify it of changes.
        if(adapter == null){
            adapter = new RecAdapter(this, list, screenHeight, 0);
            mRcv.setAdapter(adapter);
        }
        else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the adapter created by refreshUI; calling it earlier would dereference a null adapter.
     */
    private void initListener(){
        adapter.setOnItemClickListener(new RecAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Click image to browse JPG
                if(position < list.size()){
                    String clickedImagePath = list.get(position);
                    Log.e("iMVR", "LoadPictureLib - Clicked image: " + clickedImagePath);
                    // Browse or return the selected image
                    HandleJPGBrowse(position);
                }
            }

            @Override
            public boolean onLongClick(View v, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    // Handle image click event - open image with ZoomActivity
    private void HandleJPGBrowse(int index) {
        Log.e("iMVR", "LoadPictureLib - Image clicked, index: " + index + ", fromPage: " + g_fromPage);
        
        // Ensure index is within bounds
        if (index < list.size()) {
            String filename = list.get(index);
            
            // If from UsrComparePicture, return file path instead of opening ZoomActivity
            if("UsrComparePicture".equals(g_fromPage)){
                Intent intent = new Intent();
                intent.putExtra("selectedImagePath", filename);
                setResult(RESULT_OK, intent);
                finish();
            }
            else{
                Intent startintent = new Intent();
                startintent.setClass(LoadPictureLib.this, ZoomActivity.class);
                Bundle data = new Bundle();
                data.putString("filename", filename);
                data.putString("fromPage", "LoadPictureLib");
                startintent.putExtras(data);
                startActivity(startintent);
            }
        } else {
            Log.e("iMVR", "LoadPictureLib - Invalid position: " + index);
        }
    }

    // Read language configuration
    private boolean ReadLanguageConfig(){
        SharedPreferences settings = getSharedPreferences("sthealthconf", MODE_PRIVATE); 
        g_language = settings.getInt("language", 1);
        return true;
    }

    @SuppressWarnings("deprecation")
    private void setLanguage(Context mContext){
        Resources resources = getResources();
        ReadLanguageConfig();

        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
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
                configuration.locale = new Locale("ru","RU");
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        resources.updateConfiguration(configuration, metrics);
    }

}
