/*
 * Shows one user's check records (an image path, an editable description and a checkbox per row)
 * and lets the user add, delete, save and share them. onCreate must run in this order: setLanguage
 * fills g_language before the layout and titles are built, initUserData resolves the user's name,
 * profile number and folder from the "who" index, and only then can loadSavedCheckRecords find the
 * per-user JSON file by that name. imagePath_list, description_list and selectedPositions are
 * parallel views of the same rows, addressed by list position, and the adapter, the delete and
 * import paths and the file writer all read and rewrite them together. Adding opens UsrFoldInfo
 * with request code 100 and replaces the whole list with what it returns. Saving writes the
 * per-user file and then opens UsrOtherInfo.
 */
package com.mr.sthealth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.mr.tools.TintStateImage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckRecord extends AppCompatActivity {
	
	private TintStateImage btn_left;
	private TextView tv_title;
	private ListView list_view;
	private ImageButton btn_add;
	private ImageButton btn_delete;
	private ImageButton btn_save;
	private ImageButton btn_share;
	private View checkrecordBottomBar;
	/**
	 * Empty spacer whose height is set from the bottom bar's measured height in
	 * updateCheckRecordBottomInsetReserve.
	 */
	private View checkrecordBottomNavReserve;
	private CheckRecordAdapter adapter;
	
	// 数据列表
	private List<String> imagePath_list;// 图片路径列表
	/**
	 * Holds one entry per image path at the same index; code that adds or removes an image path
	 * pads, trims or removes here at the same position.
	 */
	private List<String> description_list;// 描述列表
	/**
	 * Holds indices into imagePath_list, so it is cleared or rebuilt whenever rows are removed or
	 * replaced, because indices shift. The four-item cap is checked only in the row checkbox
	 * listener; loading from file and folder import fill this set without that check.
	 */
	private Set<Integer> selectedPositions;// 已选中的位置集合（勾选状态）
	
	// 用户数据并显示
	private List<String> name_list;
	/**
	 * Runs parallel to name_list, with an empty string for a user that has no profileNumber, so
	 * the same index addresses both lists.
	 */
	private List<String> profileNumber_list;
	
	// 传过来的参数
	private int g_who = 0;
	/**
	 * Stays null unless initUserData finds a user at index g_who; handleAddRecord refuses to open
	 * the picker while it is null.
	 */
	private String g_userFolderPath = null;
	private String g_userName = null;
	private String g_profileNumber = null;
	
	// 语言相关
	private int g_language = 1;// 默认简体中文
	/**
	 * When this is "UsrConfirm", onCreate skips loading saved records, so the page opens with an
	 * empty list.
	 */
	private String g_fromPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 無系統標題列，避免與自訂工具列標題重複
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		// 無狀態欄，保持屏幕常亮
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 設置語言
		setLanguage(getApplicationContext());
		
		// Inflated after setLanguage so that locale-dependent resources resolve in the chosen
		// language, and after the no-title request, which has to come before any content is set.
		setContentView(R.layout.activity_usercheckrecord);
		
		// 输入法弹出时调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// 获取传递过来的参数
		Bundle bundle = getIntent().getExtras();
		// Without extras g_who keeps 0, so the first user in the user data file is used.
		if (bundle != null) {
			g_who = bundle.getInt("who", 0);
			g_fromPage = bundle.getString("fromPage");
			Log.e("iMVR", "UserCheckRecord - who: " + g_who + ", fromPage: " + g_fromPage);
		}
		
		// 初始化数据列表
		imagePath_list = new ArrayList<String>();
		description_list = new ArrayList<String>();
		selectedPositions = new HashSet<Integer>();
		name_list = new ArrayList<String>();
		profileNumber_list = new ArrayList<String>();
		
		// 读取用户数据
		initUserData();
		
		// 只有不是从UsrConfirm页面进入时才读取检查记录文件
		if (!"UsrConfirm".equals(g_fromPage)) {
			// 读取已保存的检查记录（从文件）
			loadSavedCheckRecords();
		} else {
			Log.e("iMVR", "UserCheckRecord - from UsrConfirm, skip loading saved check records");
		}
		
		// 初始化视图
		initViews();
		
		// 设置列表适配器
		adapter = new CheckRecordAdapter();
		list_view.setAdapter(adapter);
	}
	
	/**
	 * 读取用户数据
	 */
	private void initUserData() {
		// With no mounted external storage getSDPath yields just "/Download", so this becomes an
		// absolute path from the filesystem root.
		String filePath = getSDPath() + "/SunlandsCope/SunlandsCope.txt";
		File file = new File(filePath);
		
		if (!file.exists()) {
			Log.e("iMVR", "User data file not exists: " + filePath);
			return;
		}
		
		String jsonText = readJson(filePath);
		// readJson returns an empty string rather than null when the file cannot be read, so the
		// emptiness check is what skips parsing.
		if (jsonText != null && !jsonText.isEmpty()) {
			parseJson(jsonText);
		}
		
		// 根据参数g_who获取用户名和序号
		if (g_who >= 0 && g_who < name_list.size()) {
			g_userName = name_list.get(g_who);
			// 获取序号：从profileNumber_list中读取，如果没有则生成5位数字
			if (g_who < profileNumber_list.size() && profileNumber_list.get(g_who) != null && !profileNumber_list.get(g_who).isEmpty()) {
				g_profileNumber = profileNumber_list.get(g_who);
			} else {
				// 如果profileNumber不存在，生成5位数字（从1开始）
				g_profileNumber = String.format("%05d", g_who + 1);
			}
			
			// 构建文件夹路径
			String folderName = g_userName + g_profileNumber;
			// The folder name is the user name followed directly by the profile number, for
			// example name "A" and number "00003" give the folder "A00003".
			g_userFolderPath = getSDPath() + "/SunlandsCope/" + folderName;
			
			Log.e("iMVR", "UserCheckRecord - userName: " + g_userName + ", profileNumber: " + g_profileNumber + ", folderPath: " + g_userFolderPath);
		}
	}
	
	/**
	 * 加载已保存的检查记录（从文件）
	 */
	private void loadSavedCheckRecords() {
		try {
			// 如果用户名为空，无法加载记录
			if (g_userName == null || g_userName.isEmpty()) {
				Log.e("iMVR", "UserCheckRecord - User name is empty, cannot load check records");
				return;
			}
			
			// Same path that saveCheckRecordsToFile writes, so records survive between visits only
			// while the user name stays the same.
			String filePath = getSDPath() + "/SunlandsCope/usr/" + g_userName + ".txt";
			File file = new File(filePath);
			
			if (!file.exists()) {
				Log.e("iMVR", "UserCheckRecord - Check records file not exists: " + filePath);
				return;
			}
			
			String jsonText = readJson(filePath);
			if (jsonText == null || jsonText.isEmpty()) {
				Log.e("iMVR", "UserCheckRecord - Check records file is empty");
				return;
			}
			
			JSONObject jsonObject = new JSONObject(jsonText);
			if (jsonObject.has("User")) {
				JSONArray userArray = jsonObject.getJSONArray("User");
				// count is only logged; the loop below walks the actual array length.
				int count = jsonObject.optInt("count", userArray.length());
				
				Log.e("iMVR", "UserCheckRecord - Loading saved check records, count: " + count);
				
				// 清空现有数据
				imagePath_list.clear();
				description_list.clear();
				selectedPositions.clear();
				
				// 加载记录
				for (int i = 0; i < userArray.length(); i++) {
					JSONObject item = userArray.getJSONObject(i);
					String imagePath = item.optString("image", "");
					String description = item.optString("drug", "");// 使用drug字段存储描述
					boolean selected = item.optBoolean("selected", false);
					
					// Entries with no image are dropped, which includes the single empty
					// placeholder written when an empty list is saved, so an empty save loads back
					// as an empty list.
					if (imagePath != null && !imagePath.isEmpty()) {
						// Taken before the add so the selection index matches the row's final
						// position after skipped entries; for example, if entry 0 has no image and
						// entry 1 is selected, entry 1 is stored at index 0 and index 0 is
						// selected.
						int insertIndex = imagePath_list.size();
						imagePath_list.add(imagePath);
						description_list.add(description != null ? description : "");
						// 如果标记为选中，添加到选中位置
						if (selected) {
							selectedPositions.add(insertIndex);
						}
						Log.e("iMVR", "UserCheckRecord - Loaded record " + insertIndex + ": image=" + imagePath + ", description=" + description + ", selected=" + selected);
					}
				}
				
				Log.e("iMVR", "UserCheckRecord - Loaded " + imagePath_list.size() + " check records");
			} else {
				Log.e("iMVR", "UserCheckRecord - No 'User' array in check records file");
			}
		} catch (JSONException e) {
			Log.e("iMVR", "UserCheckRecord - Error loading check records: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("iMVR", "UserCheckRecord - Unexpected error loading check records: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取JSON文件
	 */
	private String readJson(String path) {
		File myJsonFile = new File(path);
		StringBuffer contentBuffer = new StringBuffer();
		String str = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(myJsonFile),
							"UTF-8"));
			// readLine strips line terminators and the lines are joined with nothing between them,
			// which JSON tolerates but which would merge words across a break inside a string
			// value.
			while ((str = reader.readLine()) != null) {
				contentBuffer.append(str);
			}
		} catch (IOException e) {
			Log.e("iMVR", "Error reading JSON file: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns whatever was read before any failure, and an empty string if the file could not
		// be opened.
		return contentBuffer.toString();
	}
	
	/**
	 * 解析JSON数据
	 */
	private int parseJson(String jsonText) {
		int userCount = 0;
		try {
			JSONObject obj = new JSONObject(jsonText);
			// getInt throws if "count" is missing, and since that happens before the array is
			// read, no users are added at all; the returned count is not used by initUserData.
			userCount = obj.getInt("count");
			JSONArray array = obj.getJSONArray("User");
			for (int i = 0; i < array.length(); i++) {
				JSONObject user = array.getJSONObject(i);
				// getString throws on a user without "name", which ends the loop and keeps only
				// the users added before it.
				name_list.add(user.getString("name"));
				// 读取profileNumber，如果不存在则为空字符串
				if (user.has("profileNumber")) {
					profileNumber_list.add(user.getString("profileNumber"));
				} else {
					profileNumber_list.add("");
				}
			}
		} catch (JSONException e) {
			Log.e("iMVR", "parseJson error: " + e.getMessage());
			e.printStackTrace();
		}
		return userCount;
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		btn_left = (TintStateImage) findViewById(R.id.btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list_view = (ListView) findViewById(R.id.list_view);
		btn_add = (ImageButton) findViewById(R.id.btn_add);
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		btn_save = (ImageButton) findViewById(R.id.btn_save);
		btn_share = (ImageButton) findViewById(R.id.btn_share_records);
		checkrecordBottomBar = findViewById(R.id.checkrecord_bottom_bar);
		checkrecordBottomNavReserve = findViewById(R.id.checkrecord_bottom_nav_reserve);
		
		// 设置标题
		if (g_language == 0) {
			tv_title.setText("Add Check Record");
		} else {
			tv_title.setText("添加检查记录");
		}
		
		TextView tvHint = (TextView) findViewById(R.id.tv_hint);
		if (tvHint != null) {
			if (g_language == 0) {
				tvHint.setText("(Please check the following check records, a maximum of 4 check records can be selected)");
			} else {
				tvHint.setText("(请勾选以下检查记录,检查记录最多选择4个)");
			}
		}
		
		// Needs the buttons already looked up, since it swaps their drawables for the current
		// language.
		applyCheckRecordBottomBarImages();
		
		// 设置按钮点击事件
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAddRecord();
			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDeleteRecord();
			}
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSaveRecords();
			}
		});
		
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleShareRecords();
			}
		});
		
		// Called after the bar and spacer are found; the measuring itself is deferred inside the
		// method.
		updateCheckRecordBottomInsetReserve();
	}
	
	/**
	 * 按底部栏高度（减去微调值）设置底部占位高度。
	 */
	private void updateCheckRecordBottomInsetReserve() {
		if (checkrecordBottomBar == null || checkrecordBottomNavReserve == null) {
			return;
		}
		// Posted so that it runs after the first layout pass, when getHeight returns the real bar
		// height instead of 0.
		checkrecordBottomBar.post(new Runnable() {
			@Override
			public void run() {
				if (checkrecordBottomBar == null || checkrecordBottomNavReserve == null) {
					return;
				}
				int bh = checkrecordBottomBar.getHeight();
				// If the bar has still not been measured, a fixed dimension stands in for its
				// height.
				if (bh <= 0) {
					bh = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_fallback);
				}
				int trim = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_trim);
				// For example a 120 px bar with a 20 px trim gives a 100 px spacer; a trim larger
				// than the bar clamps to 0.
				int reserve = Math.max(0, bh - trim);
				ViewGroup.LayoutParams lp = checkrecordBottomNavReserve.getLayoutParams();
				lp.height = reserve;
				checkrecordBottomNavReserve.setLayoutParams(lp);
			}
		});
	}
	
	/** 底部栏图：英文界面（g_language == 0）使用带 e 后缀的 n_* 图片 */
	private void applyCheckRecordBottomBarImages() {
		boolean english = (g_language == 0);
		if (btn_add != null) {
			btn_add.setImageResource(english ? R.drawable.n_checkadde : R.drawable.n_checkadd);
		}
		if (btn_delete != null) {
			btn_delete.setImageResource(english ? R.drawable.n_checkdeletee : R.drawable.n_checkdelete);
		}
		if (btn_save != null) {
			btn_save.setImageResource(english ? R.drawable.n_checksavee : R.drawable.n_checksave);
		}
		if (btn_share != null) {
			btn_share.setImageResource(english ? R.drawable.n_checksharee : R.drawable.n_checkshare);
		}
	}
	
	/**
	 * 处理添加检查记录
	 */
	private void handleAddRecord() {
		// The folder path exists only when initUserData matched g_who to a user, so this also
		// covers a missing user data file.
		if (g_userFolderPath == null || g_userFolderPath.isEmpty()) {
			Toast.makeText(this, (g_language == 0) ? "User folder path not found" : "未找到用户文件夹路径", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 跳转到UsrFoldInfo页面，传递用户文件夹路径，以选择照片模式打开
		Intent it = new Intent();
		it.setClass(UserCheckRecord.this, UsrFoldInfo.class);
		it.putExtra("folderPath", g_userFolderPath);
		// Same name-plus-number string that initUserData used to build g_userFolderPath.
		it.putExtra("folderName", g_userName + g_profileNumber);
		it.putExtra("profileNumber", g_profileNumber);
		it.putExtra("fromPage", "UserCheckRecord");// 标记来源页面
		// 同步当前已选图路径
		if (imagePath_list != null && !imagePath_list.isEmpty()) {
			// Passes a copy of the current paths so the picker can show them as already chosen;
			// with no records the extra is simply absent.
			it.putStringArrayListExtra("preSelectedImagePaths", new ArrayList<String>(imagePath_list));
		}
		// Request code 100 is what onActivityResult checks before replacing the list with the
		// picked images.
		startActivityForResult(it, 100);// 使用请求码100，选择照片模式
	}
	
	/**
	 * 处理分享检查记录：将已勾选记录中的图片作为多选分享。
	 */
	private void handleShareRecords() {
		if (selectedPositions.isEmpty()) {
			Toast.makeText(this,
					(g_language == 0) ? "Please select records to share" : "请勾选要分享的检查记录",
					Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// Sorted so the shared images follow the order of the rows on screen rather than the set's
		// iteration order.
		List<Integer> positions = new ArrayList<Integer>(selectedPositions);
		Collections.sort(positions);
		for (Integer pos : positions) {
			int p = pos.intValue();
			// Skips indices that no longer match a row, and paths whose files are missing or
			// empty, so only existing files are shared.
			if (p < 0 || p >= imagePath_list.size()) {
				continue;
			}
			String path = imagePath_list.get(p);
			if (path == null || path.isEmpty()) {
				continue;
			}
			File file = new File(path);
			if (!file.exists()) {
				continue;
			}
			Uri uri;
			// From API 24 a file URI handed to another app throws FileUriExposedException, so a
			// FileProvider content URI is built; the authority string has to match the provider
			// declared for this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(this, "com.mr.sthealth.fileprovider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			uris.add(uri);
		}
		if (uris.isEmpty()) {
			Toast.makeText(this,
					(g_language == 0) ? "No valid images to share" : "没有可分享的有效图片",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
		share.setType("image/*");
		share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uris));
		// Lets the receiving app read the content URIs without holding storage permission itself.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			// ActivityNotFoundException is caught so that a device with no share target shows a
			// message instead of crashing.
			startActivity(Intent.createChooser(share, getString(R.string.btn_IsShare)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this,
					(g_language == 0) ? "No app to share" : "未找到可分享的应用",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 处理删除检查记录
	 */
	private void handleDeleteRecord() {
		if (selectedPositions.isEmpty() ) {
			Toast.makeText(this, (g_language == 0) ? "Please select records to delete" : "请选择要删除的记录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 按照位置从大到小删除，避免索引变化
		List<Integer> positionsToDelete = new ArrayList<Integer>(selectedPositions);
		// Removing from the highest index down keeps the lower indices valid; for selections {1,
		// 3}, index 3 is removed first, then index 1.
		Collections.sort(positionsToDelete, Collections.reverseOrder());
		
		for (Integer position : positionsToDelete) {
			if (position >= 0 && position < imagePath_list.size()) {
				// intValue is needed: remove with an Integer object would call remove(Object) and
				// search the String list for that value, removing nothing.
				imagePath_list.remove(position.intValue());
				if (position < description_list.size()) {
					description_list.remove(position.intValue());
				}
			}
		}
		
		// 清空已选位置
		selectedPositions.clear();
		
		// 刷新列表
		adapter.notifyDataSetChanged();
		
		// 自动保存到文件
		if (!saveCheckRecordsToFile()) {
			Toast.makeText(this, (g_language == 0) ? "Failed to save records" : "保存记录失败", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(this, (g_language == 0) ? "Selected records deleted" : "已删除选中的记录", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 处理保存检查记录
	 */
	private void handleSaveRecords() {
		// An empty list blocks saving here, although deleting the last rows still writes an empty
		// file through saveCheckRecordsToFile.
		if (imagePath_list.isEmpty()) {
			Toast.makeText(this, (g_language == 0) ? "No records to save" : "没有可保存的记录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 在保存前，同步所有EditText中的内容到description_list（防止用户直接点击保存按钮时遗漏）
		syncAllEditTextsToDescriptionList();
		
		// 保存检查记录到文件，使用原始JSON结构（User数组）
		boolean saved = saveCheckRecordsToFile();
		
		// UsrOtherInfo opens only after the file write succeeded, so it never follows a failed
		// save.
		if (saved) {
			// 保存成功后跳转到UsrOtherInfo页面
			Log.e("iMVR", "UserCheckRecord - Save records, count: " + imagePath_list.size());
			
			// 跳转到UsrOtherInfo页面
			Intent it = new Intent();
			it.setClass(UserCheckRecord.this, UsrOtherInfo.class);
			Bundle myBundle = new Bundle();
			myBundle.putInt("who", g_who);
			myBundle.putString("name", g_userName);
			
			// 生成当前时间作为checktime参数
			Date curDateTime = new Date();
			// Uses the locale's default date-time style, which differs from the fixed "yyyy-MM-dd
			// HH:mm:ss" pattern that saveCheckRecordsToFile writes into the records file.
			DateFormat formatter = SimpleDateFormat.getDateTimeInstance();
			String checktime = formatter.format(curDateTime);
			
			myBundle.putString("checktime", checktime);
			myBundle.putString("doctor", "");
			myBundle.putString("fromPage", "UserCheckRecord");// 标记来源页面
			// Tells UsrOtherInfo to skip loading its own inquiry data when it is opened from this
			// page.
			myBundle.putBoolean("skipLoadInquiry", true);// 从检查记录页面进入，不加载问诊记录
			it.putExtras(myBundle);
			// Request code 200 is only logged in onActivityResult; nothing is read back from that
			// page.
			startActivityForResult(it, 200);
		} else {
			Toast.makeText(this, (g_language == 0) ? "Failed to save records" : "保存记录失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 同步所有EditText中的内容到description_list
	 * 遍历ListView中所有可见的Item，获取EditText的内容并更新到description_list
	 */
	private void syncAllEditTextsToDescriptionList() {
		// 确保description_list与imagePath_list大小一致
		while (description_list.size() < imagePath_list.size()) {
			description_list.add("");
		}
		while (description_list.size() > imagePath_list.size()) {
			description_list.remove(description_list.size() - 1);
		}
		
		// 清除当前EditText的焦点
		View focusedView = getCurrentFocus();
		// Clearing focus fires the row's focus listener, which writes that EditText's text into
		// description_list before the loop reads it again.
		if (focusedView != null && focusedView instanceof EditText) {
			focusedView.clearFocus();
		}
		
		// 遍历ListView中所有可见的Item
		int childCount = list_view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View itemView = list_view.getChildAt(i);
			if (itemView == null) {
				continue;
			}
			
			// getView sets the row's ViewHolder as its tag, so any other kind of child view is
			// skipped.
			ViewHolder holder = (ViewHolder) itemView.getTag();
			if (holder == null || holder.et_description == null) {
				continue;
			}
			
			// 获取EditText的position tag
			Object tag = holder.et_description.getTag();
			if (!(tag instanceof Integer)) {
				continue;
			}
			
			int position = (Integer) tag;
			if (position >= 0 && position < imagePath_list.size()) {
				// 获取EditText的内容
				String editTextContent = holder.et_description.getText().toString();
				
				// 确保description_list有足够的空间
				while (description_list.size() <= position) {
					description_list.add("");
				}
				
				// 更新description_list
				description_list.set(position, editTextContent);
				Log.e("iMVR", "UserCheckRecord - Synced EditText at position " + position + ": " + editTextContent);
			}
		}
		
		// 再次确保description_list与imagePath_list大小一致
		while (description_list.size() < imagePath_list.size()) {
			description_list.add("");
		}
		
		Log.e("iMVR", "UserCheckRecord - syncAllEditTextsToDescriptionList completed, imagePath_list.size=" + imagePath_list.size() + ", description_list.size=" + description_list.size());
	}
	
	/**
	 * 保存检查记录到文件
	 */
	private boolean saveCheckRecordsToFile() {
		try {
			// 确保用户名不为空
			if (g_userName == null || g_userName.isEmpty()) {
				Log.e("iMVR", "UserCheckRecord - User name is empty");
				return false;
			}
			
			// Same path loadSavedCheckRecords reads; the whole file is replaced on each save.
			String filePath = getSDPath() + "/SunlandsCope/usr/" + g_userName + ".txt";
			JSONObject jsonRoot = new JSONObject();
			JSONArray userArray = new JSONArray();
			
			// One timestamp is taken per save, so every record written in the same save shares the
			// same checktime.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String checktime = formatter.format(new Date());
			
			for (int i = 0; i < imagePath_list.size(); i++) {
				JSONObject item = new JSONObject();
				
				// 获取描述（确保不为空）
				String description = "";
				if (i < description_list.size() && description_list.get(i) != null) {
					description = description_list.get(i);
				}
				
				item.put("drug", description);
				item.put("result", "");
				item.put("operator", "");
				item.put("image", imagePath_list.get(i));
				item.put("checktime", checktime);
				// Selection is written per row so loadSavedCheckRecords can restore the checked
				// boxes.
				item.put("selected", selectedPositions.contains(i));
				userArray.put(item);
				
				Log.e("iMVR", "UserCheckRecord - Saving record " + i + ": image=" + imagePath_list.get(i) + ", description=" + description);
			}
			
			// 如果没有数据，至少保存一个空对象
			if (userArray.length() == 0) {
				JSONObject emptyItem = new JSONObject();
				emptyItem.put("drug", "");
				emptyItem.put("result", "");
				emptyItem.put("operator", "");
				emptyItem.put("image", "");
				emptyItem.put("checktime", "");
				userArray.put(emptyItem);
			}
			
			jsonRoot.put("count", imagePath_list.size());
			jsonRoot.put("User", userArray);
			
			if (!writeJSONObjectToSdCard(jsonRoot, filePath)) {
				return false;
			}
			Log.e("iMVR", "UserCheckRecord - Saved check records to: " + filePath + ", count: " + imagePath_list.size());
			return true;
		} catch (JSONException e) {
			Log.e("iMVR", "UserCheckRecord - Error saving check records: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 写JSON到SD卡; false when the file could not be written.
	 */
	private boolean writeJSONObjectToSdCard(JSONObject jsonObject, String filePath) {
		BufferedWriter bf = null;
		try {
			File file = new File(filePath);
			// 确保父目录存在
			File parentDir = file.getParentFile();
			// Creates the usr folder on the first save.
			if (parentDir != null && !parentDir.exists()) {
				parentDir.mkdirs();
			}
			// 如果文件不存在，创建它
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStreamWriter outputStream = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
			bf = new BufferedWriter(outputStream);
			String content = jsonObject.toString();
			bf.write(content);
			bf.close();
			Log.e("iMVR", "UserCheckRecord - Write JSON to file: " + filePath);
			return true;
		} catch (Exception e) {
			Log.e("iMVR", "UserCheckRecord - Error writing JSON file: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 从UsrFoldInfo返回后，以其选图结果<strong>整表替换</strong>本页记录并全部设为选中，
	 * 保留已有记录的描述（按路径匹配，新图描述为空）。
	 */
	private void applyImportedImagePathsFromFolder(ArrayList<String> paths) {
		// A null or empty result leaves the current rows untouched.
		if (paths == null || paths.isEmpty()) {
			return;
		}
		// Descriptions are keyed by canonical path so the same file reached through a differently
		// written path keeps its text; a path that appears twice keeps the last description seen.
		Map<String, String> oldPathToDesc = new HashMap<String, String>();
		for (int i = 0; i < imagePath_list.size(); i++) {
			oldPathToDesc.put(pathKeyForMerge(imagePath_list.get(i)), description_list.get(i));
		}
		imagePath_list.clear();
		description_list.clear();
		selectedPositions.clear();
		for (String p : paths) {
			// Empty or null paths are skipped, so the new list can be shorter than the returned
			// list.
			if (p == null || p.isEmpty()) {
				continue;
			}
			imagePath_list.add(p);
			String key = pathKeyForMerge(p);
			String desc = oldPathToDesc.containsKey(key) ? oldPathToDesc.get(key) : "";
			description_list.add(desc);
		}
		// Every imported row is selected, with no check against the four-item cap.
		for (int i = 0; i < imagePath_list.size(); i++) {
			selectedPositions.add(i);
		}
		// The imported list exists only in memory until the user saves or deletes, which rewrites
		// the records file.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		Log.e("iMVR", "UserCheckRecord - Replaced check records from folder, count: " + imagePath_list.size());
	}
	
	/**
	 * Resolves "." and ".." segments and symbolic links; if that fails the raw path is used as the
	 * key, and null maps to an empty string.
	 */
	private static String pathKeyForMerge(String path) {
		if (path == null) {
			return "";
		}
		try {
			return new File(path).getCanonicalPath();
		} catch (IOException e) {
			return path;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the picker changes the list; a cancel or a result without
		// data keeps the current rows.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			// 添加检查记录：从照片模式返回，整表替换
			ArrayList<String> paths = data.getStringArrayListExtra("selectedImagePaths");
			if (paths != null && !paths.isEmpty()) {
				applyImportedImagePathsFromFolder(paths);
			} else {
				// 仅返回单张路径时
				String imagePath = data.getStringExtra("selectedImagePath");
				if (imagePath != null && !imagePath.isEmpty()) {
					ArrayList<String> single = new ArrayList<String>();
					single.add(imagePath);
					applyImportedImagePathsFromFolder(single);
					Log.e("iMVR", "UserCheckRecord - single path import: " + imagePath);
				}
			}
		} else if (requestCode == 200) {
			// 从UsrOtherInfo返回，不需要处理
			Log.e("iMVR", "UserCheckRecord - Returned from UsrOtherInfo");
		}
	}
	
	/** 描述 EditText 获焦时将列表滚到该项，避免被小键盘遮挡 */
	private void scrollEditAboveKeyboardForListRow(final EditText et, final int position) {
		if (list_view == null) {
			return;
		}
		// First scrolls the list so the row comes into view.
		list_view.post(new Runnable() {
			@Override
			public void run() {
				list_view.smoothScrollToPosition(position);
			}
		});
		// A second pass 250 ms later asks the row's parents to bring the whole EditText rectangle
		// on screen, for cases where the list scroll alone leaves it under the keyboard.
		list_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				Rect r = new Rect(0, 0, et.getWidth(), et.getHeight());
				et.requestRectangleOnScreen(r, true);
			}
		}, 250);
	}
	
	/**
	 * ViewHolder
	 */
	private static class ViewHolder {
		/**
		 * Looked up once per inflated row and kept in the row's tag so recycled rows skip
		 * findViewById.
		 */
		CheckBox cb_select;
		ImageView iv_image;
		EditText et_description;
		TextView tv_description_label;
	}
	
	/**
	 * ListView适配器
	 */
	private class CheckRecordAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Row count follows imagePath_list only; description_list is padded inside getView to
			// keep up.
			return imagePath_list.size();
		}
		
		@Override
		public Object getItem(int position) {
			return imagePath_list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The id is the position, so it changes whenever rows above are deleted.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a new row is inflated; otherwise a recycled row is rebound
			// and its listeners are replaced or added below.
			if (convertView == null) {
				convertView = LayoutInflater.from(UserCheckRecord.this).inflate(R.layout.item_check_record, parent, false);
				holder = new ViewHolder();
				holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
				holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.et_description = (EditText) convertView.findViewById(R.id.et_description);
				holder.tv_description_label = (TextView) convertView.findViewById(R.id.tv_description_label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Guards a bind that arrives after the list shrank but before the view was refreshed.
			if (position >= imagePath_list.size()) {
				return convertView;
			}
			
			// 设置勾选状态，点击时直接更新 selectedPositions
			holder.cb_select.setChecked(selectedPositions.contains(position));
			// The position is stored on the view because recycled rows are reused for other
			// positions; the listener reads the tag at click time, not the position captured when
			// the listener was created.
			holder.cb_select.setTag(position);
			// setOnClickListener replaces the listener from an earlier bind of this recycled row.
			holder.cb_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int pos = (Integer) cb.getTag();
					if (cb.isChecked()) {
						// 检查已选中的数量，最多只能选4个
						if (selectedPositions.size() >= 4) {
							cb.setChecked(false);
							return;
						} else {
							selectedPositions.add(pos);
						}
					} else {
						selectedPositions.remove(pos);
					}
					Log.e("iMVR", "UserCheckRecord - Position " + pos + " selected: " + cb.isChecked() + ", total selected: " + selectedPositions.size());
				}
			});
			
			// 设置描述标签
			if (holder.tv_description_label != null) {
				if (g_language == 0) {
					holder.tv_description_label.setText("Condition Description:");
				} else {
					holder.tv_description_label.setText("病情描述:");
				}
			}
			
			// 用 Glide 从文件加载图片
			String imagePath = imagePath_list.get(position);
			if (imagePath != null && !imagePath.isEmpty()) {
				File imageFile = new File(imagePath);
				if (imageFile.exists()) {
					// Glide loads the file asynchronously, showing the c4 drawable while loading
					// and if decoding fails; missing files get the same drawable directly.
					Glide.with(UserCheckRecord.this)
							.load(imageFile)
							.placeholder(R.drawable.c4)
							.error(R.drawable.c4)
							.into(holder.iv_image);
				} else {
					holder.iv_image.setImageResource(R.drawable.c4);
				}
			} else {
				holder.iv_image.setImageResource(R.drawable.c4);
			}
			
			// 设置图片点击监听器（传递图片路径和描述）
			holder.iv_image.setTag(position);
			// Opens UsrComparePicture with the path and the description as it stands in
			// description_list at click time.
			holder.iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					if (pos >= 0 && pos < imagePath_list.size()) {
						String imagePath = imagePath_list.get(pos);
						String description = pos < description_list.size() ? description_list.get(pos) : "";
						Log.e("iMVR", "UserCheckRecord - Image clicked, position: " + pos + ", path: " + imagePath);
						
						// 跳转到图片显示页面，传递图片路径和描述
						Intent it = new Intent();
						it.setClass(UserCheckRecord.this, UsrComparePicture.class);
						Bundle myBundle = new Bundle();
						myBundle.putString("checkRecordImagePath", imagePath);
						myBundle.putString("checkRecordDescription", description);
						it.putExtras(myBundle);
						startActivity(it);
					}
				}
			});
			
			// 设置EditText的tag为位置，便于在点击保存按钮时获取最新内容
			holder.et_description.setTag(position);
			
			// 设置描述文本
			// 从description_list中获取描述（使用position作为索引）
			if (position < description_list.size()) {
				// The tag was updated just before, so any watchers still attached from earlier
				// binds write this text back into the new position's slot rather than the old one.
				holder.et_description.setText(description_list.get(position));
			} else {
				holder.et_description.setText("");
			}

			// 确保description_list的大小足够
			while (description_list.size() <= position) {
				// Pads description_list so this row's position always has a slot the listeners can
				// set.
				description_list.add("");
			}

			// 添加焦点变化监听器，焦点变化时保存内容；获焦时滚动避免被输入法遮挡
			holder.et_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				// Replaces the focus listener from an earlier bind; losing or gaining focus both
				// store the current text at the row's tagged position.
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Object tag = v.getTag();
					if (!(tag instanceof Integer)) {
						return;
					}
					int pos = (Integer) tag;
					if (pos >= 0) {
						String description = ((EditText) v).getText().toString();

						while (description_list.size() <= pos) {
							description_list.add("");
						}

						description_list.set(pos, description);
						Log.e("iMVR", "UserCheckRecord - Updated description at position " + pos + ": " + description);
					}

					if (hasFocus && pos >= 0) {
						scrollEditAboveKeyboardForListRow((EditText) v, pos);
					}
				}
			});
			
			// 添加文本变化监听器，确保description_list始终与EditText内容同步
			final ViewHolder finalHolder = holder;
			// addTextChangedListener adds rather than replaces, so a recycled EditText collects
			// one watcher per bind; each reads the current tag, so all of them write the same text
			// to the same slot.
			holder.et_description.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// 不需要实现
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 不需要实现，在afterTextChanged中处理
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Reads the tag when the text changes, so the value lands at the row's current
					// position even after recycling.
					Object tag = finalHolder.et_description.getTag();
					if (tag instanceof Integer) {
						int pos = (Integer) tag;
						if (pos >= 0) {
							// 确保description_list的大小足够
							while (description_list.size() <= pos) {
								description_list.add("");
							}
							// 实时更新description_list
							description_list.set(pos, s.toString());
						}
					}
				}
			});
			
			return convertView;
		}
	}
	
	private String getSDPath() {
		// Returns the external storage root followed by "/Download", or just "/Download" when
		// storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		String path = sdDir == null ? "" : sdDir.toString();
		path += "/Download";
		return path;
	}

	private boolean ReadLanguageConfig() {

		SharedPreferences languageConfig = getSharedPreferences("sthealthconf",
				Context.MODE_PRIVATE);
		// Language 1 (simplified Chinese) is the default when no preference is stored; the method
		// always returns true.
		g_language = languageConfig.getInt("language", 1);

		return true;
	}

	// 設置語言
	private void setLanguage(Context context) {
		Resources resources = getResources();
		ReadLanguageConfig();
		Log.e("iMVR", "g_language:" + g_language);
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Maps language codes 0 to 4 to English, simplified Chinese, traditional Chinese, Japanese
		// and Russian; any other code keeps the device default.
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
		default:
			configuration.locale = Locale.getDefault();
		}
		Log.e("iMVR", "configuration==" + configuration.locale);
		// Applies the locale to the resources before setContentView inflates the layout, so string
		// and drawable resources resolve in that language.
		resources.updateConfiguration(configuration, dm);
	}
}
