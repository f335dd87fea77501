/*
 * Lists the picture-category folders bundled in the app's assets for the stored language in a
 * grid, and opens LoadPictureLib for the tapped folder. onCreate applies the locale, hides the
 * status bar, and reads an optional "fromPage" extra. It then builds two parallel lists of folder
 * names and asset paths through StandardLibraryAssetHelper and binds them to the grid. When
 * fromPage is "UsrComparePicture", the library screen is started for a result, and an OK result is
 * handed straight back to this screen's caller. Status-bar hiding is reapplied on resume and
 * whenever the window regains focus.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoadPictureFold extends AppCompatActivity{

	private GridView grid_view;
	private PictureFoldAdapter adapter;
	private TintStateImage btn_left;
	private TextView tv_title;
	/**
	 * Parallel to folderPath_list: index i in both lists is the same folder, because
	 * loadBundledFolders appends to both in one loop.
	 */
	private List<String> folderName_list;
	private List<String> folderPath_list;
	/**
	 * Null when the intent has no extras or no "fromPage" key; otherwise it is forwarded unchanged
	 * to LoadPictureLib.
	 */
	private String g_fromPage; // Track source page for navigation return
	private int g_language = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setLanguage(getApplicationContext());
		setContentView(R.layout.activity_loadpicturefold);
		
		// Ensure fullscreen and hide status bar
		applyHideStatusBar();
		
		// Get fromPage from Intent
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			g_fromPage = bundle.getString("fromPage");
			Log.e("iMVR", "LoadPictureFold - fromPage: " + g_fromPage);
		}
		
		// Initialize views and data
		initViews();
		loadBundledFolders();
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
		// LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content lay out behind the status bar with
		// fixed insets, and FULLSCREEN hides the bar itself.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
	
	private void initViews(){
		grid_view = (GridView)findViewById(R.id.grid_view);
		btn_left = (TintStateImage)findViewById(R.id.btn_left);
		tv_title = (TextView)findViewById(R.id.tv_title);
		grid_view.setClickable(true);
        grid_view.setFocusable(true);

		// Read language configuration and set title text
		ReadLanguageConfig();
		// Code 0 gets the English title; every other code gets the other literal title.
		if(g_language == 0){
			tv_title.setText("Standard Picture Library");
		}
		else{
			tv_title.setText("\u6807\u51c6\u56fe\u5e93");
		}

		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Set GridView item click listener
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Checks the position against the path list, which has the same length as the name
				// list.
				if (position >= 0 && position < folderPath_list.size()) {
					String selectedFolderPath = folderPath_list.get(position);
					String selectedFolderName = folderName_list.get(position);
					Log.e("iMVR", "LoadPictureFold - Clicked folder: " + selectedFolderName + ", path: " + selectedFolderPath);

					// Jump to LoadPictureLib page
					Intent intent = new Intent();
					intent.setClass(LoadPictureFold.this, LoadPictureLib.class);
					// Pass folder path
					Bundle bundle = new Bundle();
					bundle.putString("folderPath", selectedFolderPath);
					bundle.putString("folderName", selectedFolderName);
					// Pass fromPage for subsequent return
					if (g_fromPage != null) {
						bundle.putString("fromPage", g_fromPage);
					}
					intent.putExtras(bundle);

					// If from UsrComparePicture, use startActivityForResult
					if ("UsrComparePicture".equals(g_fromPage)) {
						// Request code 100 must match the check in onActivityResult, or the
						// selection is never forwarded.
						startActivityForResult(intent, 100);
					} else {
						startActivity(intent);
					}
				}
			}
		});
	}
	
	// Handle return from LoadPictureLib
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold; if the user backs out of LoadPictureLib (no RESULT_OK)
		// or data is null, this screen stays open.
		if (requestCode == 100 && resultCode == RESULT_OK && "UsrComparePicture".equals(g_fromPage)) {
			if (data != null) {
				// Pass result back to UsrComparePicture
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
	// Category subfolders under the language's asset root (app-bundled)
	private void loadBundledFolders(){
		// Re-read here because the asset root is derived from the language code.
		ReadLanguageConfig();
		String assetRoot = StandardLibraryAssetHelper.assetRootFolderForLanguage(g_language);

		folderName_list = new ArrayList<>();
		folderPath_list = new ArrayList<>();

		List<String> subfolders;
		// Separates a read failure from a truly empty listing, so only one of the two toasts
		// appears: the error toast or the no-categories toast.
		boolean ioFailed = false;
		try {
			subfolders = StandardLibraryAssetHelper.listBundledCategoryFolderNames(this, assetRoot);
		} catch (IOException e) {
			Log.e("LoadPictureFold", "listBundledCategoryFolderNames", e);
			subfolders = new ArrayList<>();
			ioFailed = true;
			Toast.makeText(this,
				g_language == 0 ? "Failed to read assets folder" : "\u8bfb\u53d6\u8d44\u6e90\u76ee\u5f55\u5931\u8d25",
				Toast.LENGTH_LONG).show();
		}

		// Each folder name is kept as-is for display. Its path is built in two steps: a relative
		// asset path from root plus name, then the form that LoadPictureLib checks with
		// isAssetFolderPath.
		for (String folderName : subfolders) {
			folderName_list.add(folderName);
			String relative = StandardLibraryAssetHelper.bundledCategoryAssetPath(assetRoot, folderName);
			String folderPath = StandardLibraryAssetHelper.assetPathForFolder(relative);
			folderPath_list.add(folderPath);
		}

		// Built after both lists are filled; with an empty list the grid simply shows no items.
		adapter = new PictureFoldAdapter();
		grid_view.setAdapter(adapter);
		Log.e("iMVR", "LoadPictureFold - bundled folders under " + assetRoot + ": " + folderName_list.size());

		if (folderName_list.isEmpty() && !ioFailed) {
			Toast.makeText(this,
				g_language == 0
					? "No categories under assets/" + assetRoot + "/ (add subfolders)"
					: "\u672a\u627e\u5230\u5206\u7c7b\u6587\u4ef6\u5939\uff08\u8bf7\u5728 assets/" + assetRoot + "/ \u4e0b\u6dfb\u52a0\u5b50\u6587\u4ef6\u5939\uff09",
				Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads folderName_list directly, so that list must be assigned before setAdapter. The item id
	 * is just the position.
	 */
	private class PictureFoldAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return folderName_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return folderName_list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// ViewHolder pattern: the row layout is inflated and its children looked up only for a
			// new view; recycled views reuse the holder stored in the tag.
			if(convertView == null){
				convertView = LayoutInflater.from(LoadPictureFold.this).inflate(R.layout.list_view_item_picturefold, null);
				holder = new ViewHolder();
				holder.iv_background = (ImageView)convertView.findViewById(R.id.iv_background);
				holder.tv_folder_name = (TextView)convertView.findViewById(R.id.tv_folder_name);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}

			String folderName = folderName_list.get(position);
			// Only the folder name text is bound per position.
			holder.tv_folder_name.setText(folderName);

			return convertView;
		}
		
		class ViewHolder{
			ImageView iv_background;
			TextView tv_folder_name;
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
