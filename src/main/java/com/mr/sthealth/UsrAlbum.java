package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists patient folders under Download/SunlandsCope. Tapping one opens UsrFoldInfo with that
 * folder's path, name and profile number.
 */
public class UsrAlbum extends AppCompatActivity {

    private ListView list_view;
    private TintStateImage btn_left;
    private TextView tv_title;
    private List<String> folderName_list;
    private List<String> folderPath_list;
    private AlbumAdapter albumAdapter;
    /**
     * Only 0 gives English titles here; every other value shows Chinese text.
     */
    private int g_language = 1; // 0-English 1-Chinese 2-Traditional Chinese 3-Japanese 4-Russian
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above must run before setContentView, or the framework throws.
        TabletUiHelper.applyPhoneOrTabletOrientation(this);

        // Keep screen on (prevent auto hibernation)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Set language
        setLanguage(getApplicationContext());
        
        // Set content view
        setContentView(R.layout.activity_usralbum);
        
        // Hide status bar
        applyHideStatusBar();
        
        initViews();
        loadAlbumFolders();
    }
    
    @Override
    protected void onResume() {
        // The system can clear the hidden status bar while the activity is in the background, so
        // it is applied again on every resume.
        super.onResume();
        // Reapply hide status bar
        applyHideStatusBar();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapply hide status bar when window gains focus
            applyHideStatusBar();
        }
    }
    
    /**
     * Hide status bar (full screen)
     */
    private void applyHideStatusBar() {
        // Set full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Set system UI visibility to hide the status bar with a stable full-screen layout
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
    // Custom List Adapter
    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field live, so folderName_list must not be swapped out after the adapter
            // is set without refreshing the list.
            return folderName_list.size();
        }

        @Override
        public Object getItem(int position) {
            return folderName_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(UsrAlbum.this)
                        .inflate(R.layout.list_view_item_album, parent, false);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Guards against a position beyond the current list; the row is then returned without
            // rebinding.
            if (position < folderName_list.size()) {
                String folderName = folderName_list.get(position);
                holder.tv_name.setText(folderName);
                
                // Debug: Display current item position and name
                Log.e("iMVR", "UsrAlbum - getView position: " + position + ", folderName: " + folderName);
                
                // icon displayed by default
                if (holder.iv_icon != null) {
                    holder.iv_icon.setVisibility(View.VISIBLE);
                }
                
                // Ensure item itself doesn't intercept click events, pass clicks to ListView
                // Do not set any listeners on item or its child views
                convertView.setClickable(false);
                convertView.setFocusable(false);
                convertView.setFocusableInTouchMode(false);
                convertView.setLongClickable(false);
                
                // Also ensure TextView and ImageView don't intercept click events
                holder.tv_name.setClickable(false);
                holder.tv_name.setFocusable(false);
                holder.tv_name.setFocusableInTouchMode(false);
                holder.tv_name.setLongClickable(false);
                
                if (holder.iv_icon != null) {
                    holder.iv_icon.setClickable(false);
                    holder.iv_icon.setFocusable(false);
                    holder.iv_icon.setFocusableInTouchMode(false);
                    holder.iv_icon.setLongClickable(false);
                }
            } else {
                Log.e("iMVR", "UsrAlbum - getView invalid position: " + position + ", folderName_list.size: " + folderName_list.size());
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_name;
            ImageView iv_icon;
        }
    }

    private void initViews() {
        list_view = (ListView) findViewById(R.id.list_view);
        btn_left = (TintStateImage) findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // Ensure ListView can receive click events
        list_view.setClickable(true);
        list_view.setFocusable(true);

        // Initialize title based on language
        ReadLanguageConfig();
        if(g_language == 0)
            tv_title.setText("Album");
        else
            tv_title.setText("相册");
        
        // Return button click, close this Activity
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // List item click listener
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("iMVR", "========== UsrAlbum - onItemClick START ==========");
                Log.e("iMVR", "UsrAlbum - onItemClick called, position: " + position);
                Log.e("iMVR", "UsrAlbum - folderPath_list.size: " + folderPath_list.size());
                Log.e("iMVR", "UsrAlbum - folderName_list.size: " + folderName_list.size());
                
                // Validate position and get folder info
                if (position >= 0 && position < folderPath_list.size() && position < folderName_list.size()) {
                    String folderPath = folderPath_list.get(position);
                    String folderName = folderName_list.get(position);
                    
                    Log.e("iMVR", "UsrAlbum - Clicked folder: " + folderName);
                    Log.e("iMVR", "UsrAlbum - Folder path: " + folderPath);
                    
                    // Extract profile number from folder name (last 12 or 5 digits)
                    String profileNumber = extractProfileNumber(folderName);
                    Log.e("iMVR", "UsrAlbum - Extracted profileNumber: " + profileNumber);

                    // Create Intent to jump to UsrFoldInfo page
                    try {
                        Log.e("iMVR", "UsrAlbum - Creating Intent for UsrFoldInfo");
                        Intent intent = new Intent();
                        intent.setClass(UsrAlbum.this, UsrFoldInfo.class);
                        
                        // Pass folder information
                        intent.putExtra("folderPath", folderPath);
                        intent.putExtra("folderName", folderName);
                        intent.putExtra("profileNumber", profileNumber);
                        
                        Log.e("iMVR", "UsrAlbum - Intent extras set, starting activity...");
                        
                        // Start UsrFoldInfo Activity
                        startActivity(intent);
                        Log.e("iMVR", "UsrAlbum - Activity started successfully");
                    } catch (Exception e) {
                        Log.e("iMVR", "UsrAlbum - ERROR starting UsrFoldInfo: " + e.getMessage());
                        e.printStackTrace();
                        Toast.makeText(UsrAlbum.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("iMVR", "UsrAlbum - Invalid position: " + position + ", folderPath_list.size: " + folderPath_list.size());
                    Toast.makeText(UsrAlbum.this, "Invalid position: " + position, Toast.LENGTH_SHORT).show();
                }
                Log.e("iMVR", "========== UsrAlbum - onItemClick END ==========");
            }
        });

        // List item long click, only logged
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("iMVR", "UsrAlbum - onItemLongClick called, position: " + position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Rebuilds both lists from scratch. If the base folder is missing or unreadable, the lists
     * stay empty and no adapter is set, so the list shows nothing.
     */
    private void loadAlbumFolders() {
        folderName_list = new ArrayList<>();
        folderPath_list = new ArrayList<>();

        // Base directory: Download/SunlandsCope
        String basePath = getSDPath() + "/SunlandsCope";
        File baseDir = new File(basePath);
        
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            Log.e("iMVR", "Base directory not exists: " + basePath);
            return;
        }

        // Get all subfolders
        File[] allFiles = baseDir.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (allFiles == null) {
            Log.e("iMVR", "No folders found in: " + basePath);
            return;
        }

        // Sort by modification time, oldest first
        Arrays.sort(allFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // A newer o2 gives a positive diff and -1, so o1 (older) sorts first.
                long diff = o2.lastModified() - o1.lastModified();
                if (diff > 0) return -1;
                else if (diff == 0) return 0;
                else return 1;
            }
        });

        // Collect folders
        for (File file : allFiles) {
            if (file.isDirectory()) {
                String folderName = file.getName();
                // Skip "images" and "usr" folders, only display patient folders
                if (!folderName.equals("images") && !folderName.equals("usr")) {
                    folderName_list.add(folderName);
                    folderPath_list.add(file.getAbsolutePath());
                    Log.e("iMVR", "Found folder: " + folderName);
                }
            }
        }

        // Set ListView Adapter
        if (folderName_list.size() > 0) {
            albumAdapter = new AlbumAdapter();
            list_view.setAdapter(albumAdapter);
            Log.e("iMVR", "UsrAlbum - Adapter set, folder count: " + folderName_list.size());
            
            // Ensure ListView can receive click events
            // Note: setOnItemClickListener has already been set in initViews()
            // If setItemsCanFocus(true) was set previously, reset to false to ensure clicks work
            list_view.setItemsCanFocus(false);
            list_view.setChoiceMode(ListView.CHOICE_MODE_NONE);
            
            // Debug: Output all folder names and paths
            for (int i = 0; i < folderName_list.size(); i++) {
                Log.e("iMVR", "UsrAlbum - Folder[" + i + "]: " + folderName_list.get(i) + ", path: " + folderPath_list.get(i));
            }
        } else {
            Log.e("iMVR", "UsrAlbum - No folders found!");
        }
    }

    /**
     * Returns the external storage root with /Download appended, or "" when storage is not
     * mounted, so the album then finds no base folder and lists nothing.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString()+"/Download"; 
    }
    
    /**
     * Extract profile number from folder name (last 12 or 5 digits)
     * If last 12 digits exist, use last 12 digits; otherwise use last 5 digits
     */
    private String extractProfileNumber(String folderName) {
        if (folderName == null || folderName.isEmpty()) {
            return "";
        }
        
        // Extract all consecutive digits from the end
        String digits = "";
        // Stops as soon as 12 digits are collected, so a longer run yields its rightmost 12.
        for (int i = folderName.length() - 1; i >= 0; i--) {
            char c = folderName.charAt(i);
            if (Character.isDigit(c)) {
                digits = c + digits;  // Prepend to build number from right to left
                if (digits.length() == 12) {
                    // Found 12 digits, return immediately
                    return digits;
                }
            } else {
                // Stop when encountering non-digit character
                if (digits.length() > 0) {
                    break;
                }
            }
        }
        
        // If less than 12 digits, return last 5 digits
        digits = "";
        // Rescans the same trailing run but caps it at 5. A run of 5 to 11 digits gives its last
        // 5; a shorter run is returned whole.
        for (int i = folderName.length() - 1; i >= 0; i--) {
            char c = folderName.charAt(i);
            if (Character.isDigit(c)) {
                digits = c + digits;  // Prepend to build number from right to left
                if (digits.length() == 5) {
                    return digits;
                }
            } else {
                // Stop when encountering non-digit character
                if (digits.length() > 0) {
                    break;
                }
            }
        }
        
        return digits;  // Return whatever digits we found
    }
    
    private boolean ReadLanguageConfig()
    {
        SharedPreferences settings = getSharedPreferences("sthealthconf", MODE_PRIVATE);
        // Defaults to 1 (Simplified Chinese) when no language has been saved.
        g_language = settings.getInt("language", 1);
        return true;
    }
    
    private void setLanguage(Context context)
    {
        Resources resources = getResources();
        ReadLanguageConfig();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch(g_language)
        {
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
            // Codes outside 0-4 fall back to the device locale.
            default:
                configuration.locale = Locale.getDefault();
                break;
        }
        
        // Updates this activity's resources in place; it must run before views are inflated.
        resources.updateConfiguration(configuration, dm);
    }
}
