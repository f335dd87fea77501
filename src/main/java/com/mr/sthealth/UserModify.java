/*
 * Activity screen that creates, edits or deletes one user record kept in a JSON file in a folder
 * under the external storage Download directory. onCreate reads the language preference and the
 * "who" and "fromPage" extras, then loads the file into seven parallel lists indexed by user
 * position. It then fills the form for index who, or for -1 shows a newly generated profile
 * number. Save and delete edit the lists at g_who and rewrite the whole file from the first
 * g_count entries; delete also removes the user's files and folder. Both then leave through
 * handleBack, whose target depends on fromPage.
 */
package com.mr.sthealth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mr.tools.TintStateImage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserModify extends AppCompatActivity {
	
	/**
	 * Widget references looked up in initViews; they stay null until it runs after setContentView.
	 */
	TintStateImage btn_left;
	TextView tv_title;
	ImageView iv_profile_number;
	ImageView iv_name;
	ImageView iv_sex;
	ImageView iv_phone;
	ImageView iv_birth_date;
	ImageView iv_address;
	EditText et_name;
	EditText et_age;
	EditText et_phone;
	EditText et_address1;
	RadioGroup rg_sex;
	RadioButton rb_female;
	RadioButton rb_male;
	TextView tv_profile_number;
	TextView tv_profile_number_label;
	TextView tv_address_label;
	View btn_delete;
	View btn_save;
	TextView tv_btn_delete;
	TextView tv_btn_save;
	
	/**
	 * Parallel lists where index i in each describes the same user, in file order. parseJson
	 * appends to all of them together, save and delete edit them at g_who, and getJSONObject reads
	 * them back by index, so their lengths must stay equal; profileNumber_list is checked against
	 * its own size where it is read.
	 */
	private List<String> name_list;
	private List<String> sex_list;
	private List<String> age_list;
	private List<String> phone_list;
	private List<String> address1_list;
	private List<String> address2_list;
	private List<String> profileNumber_list;
	
	private String jsonFilename;
	
	/**
	 * Index of the user shown, or -1 for a new user; it stays 0 when the intent has no extras at
	 * all, and becomes -1 when extras exist without "who".
	 */
	private int g_who = 0;
	/**
	 * Number of users written on save; raised when a new user is appended and lowered by delete,
	 * so it tracks the entries getJSONObject should emit.
	 */
	private int g_count = 0;
	/**
	 * 0 selects the English texts; every other value gets the Chinese texts in setLanguageTexts.
	 * ReadLanguageConfig overwrites this default.
	 */
	private int g_language=1;
	/**
	 * handleBack reopens the list screen only for 1, and value 2 also makes save and delete set a
	 * result; 1 is kept when the extra or the whole bundle is absent.
	 */
	private int g_fromPage = 1; // 1=从UsrList跳转, 其他=直接finish
	
	private String g_usr_str = "SunlandsCope";
	private String g_passrd = "0000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		
		// Runs before setContentView so the layout is inflated with the chosen locale. It also
		// loads g_language, which setLanguageTexts and every toast read.
		setLanguage(getApplicationContext());
		
		setContentView(R.layout.activity_usermodify);
		
		// 从intent extras中获取参数
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			g_who = extras.getInt("who", -1);
			g_fromPage = extras.getInt("fromPage", 1);
			Log.e("iMVR", "UserModify - who: " + g_who + ", fromPage: " + g_fromPage);
		}
		
		initViews();
		setIcons();
		setLanguageTexts();
		
		name_list = new ArrayList<String>();
		sex_list = new ArrayList<String>();
		age_list = new ArrayList<String>();
		phone_list = new ArrayList<String>();
		address1_list = new ArrayList<String>();
		address2_list = new ArrayList<String>();
		profileNumber_list = new ArrayList<String>();
		
		jsonFilename = getSDPath() + "/SunlandsCope/SunlandsCope.txt";
		// First run writes an empty store (count 0, empty User array) so the read below has
		// something to parse; if that write fails, readJson gives "" and parseJson catches the
		// parse error, leaving g_count at 0.
		if (!fileIsExists(jsonFilename)) {
			JSONObject jObject = createJSONObject();
			writeJSONObjectToSdCard(jObject, jsonFilename);
		}
		
		String data_str = readJson(jsonFilename);
		// g_count comes from the stored "count" field, at most the array length. Saving writes
		// only the first g_count entries.
		g_count = parseJson(data_str);
		
		// 检查g_who的有效性，确保从用户列表中选择的用户正确加载
		if (g_who >= 0 && g_count > 0 && g_who < g_count) {
			// An index out of range, for example who 5 with 3 users, matches neither branch: the
			// form stays blank, and saving later finds g_who out of range and writes the file
			// unchanged.
			loadUserData(g_who);
		} else if (g_who == -1) {
			// 新建用户模式，自动生成档案号
			String profileNumber = generateProfileNumber();
			// saveUserData computes the number again instead of reading this label; with the same
			// g_count and lists it gives the same value unless the date changes in between.
			tv_profile_number.setText(profileNumber);
			// 默认选择女性
			rb_female.setChecked(true);
		}
		
		// Listeners are attached last, so no click can run before the lists are loaded.
		setupButtonListeners();
	}
	
	/**
	 * Must run after setContentView and before setIcons and setLanguageTexts, which use these
	 * fields.
	 */
	private void initViews() {
		btn_left = findViewById(R.id.btn_left);
		tv_title = findViewById(R.id.tv_title);
		
		et_name = findViewById(R.id.et_name);
		et_age = findViewById(R.id.et_age);
		et_phone = findViewById(R.id.et_num);
		et_address1 = findViewById(R.id.et_address1);
		
		rg_sex = findViewById(R.id.rg_sex);
		rb_female = findViewById(R.id.rb_female);
		rb_male = findViewById(R.id.rb_male);
		
		tv_profile_number = findViewById(R.id.tv_profile_number);
		tv_profile_number_label = findViewById(R.id.tv_profile_number_label);
		tv_address_label = findViewById(R.id.tv_address_label);
		btn_delete = findViewById(R.id.btn_delete);
		btn_save = findViewById(R.id.btn_save);
		
		tv_btn_delete = findViewById(R.id.tv_btn_delete);
		tv_btn_save = findViewById(R.id.tv_btn_save);
		
		iv_profile_number = findViewById(R.id.iv_profile_number);
		iv_name = findViewById(R.id.iv_name);
		iv_sex = findViewById(R.id.iv_sex);
		iv_phone = findViewById(R.id.iv_phone);
		iv_birth_date = findViewById(R.id.iv_birth_date);
		iv_address = findViewById(R.id.iv_address);
	}
	
	/**
	 * Drawables are looked up by name at run time; a name with no drawable yields id 0 from
	 * getResourceId.
	 */
	private void setIcons() {
		iv_profile_number.setImageResource(getResourceId("n_dnumber"));
		iv_name.setImageResource(getResourceId("n_dname"));
		iv_sex.setImageResource(getResourceId("n_dsex"));
		iv_phone.setImageResource(getResourceId("n_dphone"));
		iv_birth_date.setImageResource(getResourceId("n_ddate"));
		iv_address.setImageResource(getResourceId("n_daddress"));
	}
	
	/**
	 * Only value 0 takes the English branch, so languages 2 to 4 chosen in setLanguage still get
	 * the Chinese literals here, while the R.string texts follow the locale that setLanguage
	 * applied.
	 */
	private void setLanguageTexts() {
		if (g_language == 0) {
			tv_title.setText("User Information");
			tv_profile_number_label.setText(getString(R.string.btn_profile_number));
			tv_address_label.setText(getString(R.string.btn_address));
			rb_female.setText(getString(R.string.btn_female));
			rb_male.setText(getString(R.string.btn_male));
			tv_btn_delete.setText("Delete");
			tv_btn_save.setText(getString(R.string.btn_save));
		} else {
			tv_title.setText("用户信息");
			tv_profile_number_label.setText("档案号:");
			tv_address_label.setText("地址:");
			rb_female.setText("女");
			rb_male.setText("男");
			tv_btn_delete.setText("删除");
			tv_btn_save.setText(getString(R.string.btn_save));
		}
	}
	
	/**
	 * 加载指定用户数据到表单
	 * @param userIndex 用户在列表中的索引
	 */
	private void loadUserData(int userIndex) {
		// Bounds are checked against name_list only; the other six lists have the same length
		// because parseJson fills all of them in one loop.
		if (userIndex >= 0 && userIndex < name_list.size()) {
			et_name.setText(name_list.get(userIndex));
			
			String sex = sex_list.get(userIndex);
			// Both the stored code "M" and the Chinese word for male select male; anything else,
			// including an empty string, selects female.
			if (sex != null && (sex.equals("M") || sex.equals("男"))) {
				rb_male.setChecked(true);
			} else {
				rb_female.setChecked(true);
			}
			
			// The file stores eight digits, shown with dashes, e.g. "12345678" becomes
			// "1234-56-78".
			et_age.setText(birthDateToDisplay(age_list.get(userIndex)));
			et_phone.setText(phone_list.get(userIndex));
			
			String address1 = address1_list.get(userIndex);
			String address2 = address2_list.get(userIndex);
			// address2 is appended after one space only when it is not blank, so "A" and "B" show
			// as "A B". Saving puts the whole field into address1 and clears address2, so a split
			// address is merged on the next save.
			String fullAddress = (address2 != null && !address2.trim().isEmpty()) ? address1 + " " + address2 : address1;
			et_address1.setText(fullAddress);
			
			String profileNumber;
			// A missing number is generated for display only and the list is not changed; saving
			// an existing user generates one again before writing.
			if (userIndex < profileNumber_list.size() && profileNumber_list.get(userIndex) != null && !profileNumber_list.get(userIndex).isEmpty()) {
				profileNumber = profileNumber_list.get(userIndex);
			} else {
				profileNumber = generateProfileNumber();
			}
			tv_profile_number.setText(profileNumber);
		}
	}
	
	private void setupButtonListeners() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveUserData();
			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteConfirmDialog();
			}
		});
		
		// 点击出生日期打开日历选择
		et_age.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBirthDatePicker();
			}
		});
		// Without focus or a key listener the field takes no typing, so only the picker sets the
		// date, and a single tap goes straight to the click listener.
		et_age.setFocusable(false);
		et_age.setKeyListener(null);
	}
	
	// ========== 出生日期：存储 yyyyMMdd，界面与对话框显示 yyyy-MM-dd ==========
	
	private static String birthDateToDisplay(String stored) {
		if (stored == null) return "";
		String s = stored.trim();
		if (s.length() == 8 && s.matches("\\d{8}")) {
			return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
		}
		if (s.length() == 10 && s.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return s;
		}
		return s;
	}
	
	/**
	 * Reverse of birthDateToDisplay: "1234-56-78" becomes "12345678". Other text, including an
	 * empty field, is stored trimmed as typed.
	 */
	private static String birthDateToStored(String display) {
		if (display == null) return "";
		String s = display.trim();
		if (s.length() == 10 && s.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return s.substring(0, 4) + s.substring(5, 7) + s.substring(8, 10);
		}
		if (s.length() == 8 && s.matches("\\d{8}")) {
			return s;
		}
		return s;
	}
	
	private void showBirthDatePicker() {
		// The picker opens on today unless the field parses as a date in either form.
		final Calendar c = Calendar.getInstance();
		String current = et_age.getText().toString().trim();
		if (current.length() == 10 && current.matches("\\d{4}-\\d{2}-\\d{2}")) {
			try {
				int y = Integer.parseInt(current.substring(0, 4));
				int m = Integer.parseInt(current.substring(5, 7)) - 1;
				int d = Integer.parseInt(current.substring(8, 10));
				// Only month and day ranges are checked. Calendar is lenient by default, so a day
				// 31 in a 30-day month rolls into the next month.
				if (m >= 0 && m <= 11 && d >= 1 && d <= 31) {
					c.set(Calendar.YEAR, y);
					c.set(Calendar.MONTH, m);
					c.set(Calendar.DAY_OF_MONTH, d);
				}
			} catch (Exception ignored) { }
		} else if (current.length() == 8 && current.matches("\\d{8}")) {
			try {
				int y = Integer.parseInt(current.substring(0, 4));
				int m = Integer.parseInt(current.substring(4, 6)) - 1;
				int d = Integer.parseInt(current.substring(6, 8));
				if (m >= 0 && m <= 11 && d >= 1 && d <= 31) {
					c.set(Calendar.YEAR, y);
					c.set(Calendar.MONTH, m);
					c.set(Calendar.DAY_OF_MONTH, d);
				}
			} catch (Exception ignored) { }
		}
		// The year, month and day passed here seed the picker, with the month 0-based as Calendar
		// keeps it.
		DatePickerDialog dialog = new DatePickerDialog(
				this,
				android.R.style.Theme_Holo_Light_Dialog_MinWidth,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// The picker's month is 0-based, hence +1. Locale.US keeps the digits
						// ASCII so the \d patterns in birthDateToStored and birthDateToDisplay
						// match them.
						String display = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
						et_age.setText(display);
					}
				},
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(g_language == 0 ? "Select birth date" : "选择出生日期");
		// The window can be null, so the transparent background is set only when it exists.
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		dialog.show();
	}
	
	/**
	 * Name and phone are required, while birth date and address may be empty. Every early return
	 * happens before any list is touched, so the lists still match the file when a check fails.
	 */
	private void saveUserData() {
		String name = et_name.getText().toString().trim();
		if (name.equals("")) {
			Toast toast = Toast.makeText(getApplicationContext(), 
				g_language == 0 ? "Please enter name" : "请输入姓名", 
				Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		String phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			Toast toast = Toast.makeText(getApplicationContext(), 
				g_language == 0 ? "Please enter phone number" : "请输入手机号", 
				Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		// Below Android 13 this checks the storage read and write permissions, and from 13 it
		// checks the three media read permissions. On Android 11 and later, all-files access is
		// needed as well, and each missing grant opens its own dialog.
		if (!hasStoragePermissions(getApplicationContext())) {
			StoragePermissionUi.showNeedsPermissionDialog(
					this,
					g_language == 0,
					StoragePermissionUi.Kind.STORAGE);
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
			StoragePermissionUi.showNeedsPermissionDialog(
					this,
					g_language == 0,
					StoragePermissionUi.Kind.ALL_FILES_ACCESS);
			return;
		}

		String profileNumber;
		
		// g_who = -1 表示新建用户，不覆盖现有用户
		// g_who >= 0 表示编辑已有用户
		if (g_who == -1) {
			// 新建用户，生成档案号
			profileNumber = generateProfileNumber();
			name_list.add(name);
			
			String sex;
			if (rb_male.isChecked()) {
				sex = "M";
			} else {
				sex = "F";
			}
			sex_list.add(sex);
			age_list.add(birthDateToStored(et_age.getText().toString().trim()));
			phone_list.add(phone);
			address1_list.add(et_address1.getText().toString().trim());
			address2_list.add("");
			profileNumber_list.add(profileNumber);
			g_count++;
		} else {
			// 编辑已有用户
			if (g_who >= 0 && g_who < name_list.size()) {
				name_list.set(g_who, name);
				
				String sex;
				if (rb_male.isChecked()) {
					sex = "M";
				} else {
					sex = "F";
				}
				sex_list.set(g_who, sex);
				age_list.set(g_who, birthDateToStored(et_age.getText().toString().trim()));
				phone_list.set(g_who, phone);
				address1_list.set(g_who, et_address1.getText().toString().trim());
				address2_list.set(g_who, "");
				
				// 保留现有档案号或生成新的档案号
				if (g_who >= profileNumber_list.size() || profileNumber_list.get(g_who) == null || profileNumber_list.get(g_who).isEmpty()) {
					// Pads the list with empty strings so that set at g_who is in range.
					if (g_who >= profileNumber_list.size()) {
						while (profileNumber_list.size() <= g_who) {
							profileNumber_list.add("");
						}
					}
					profileNumber_list.set(g_who, generateProfileNumber());
				}
			}
		}
		
		// The whole file is rewritten from the lists; nothing is written for a single record
		// alone.
		JSONObject jObject = getJSONObject(g_count);
		boolean saved = writeJSONObjectToSdCard(jObject, jsonFilename);
		
		Toast toast = Toast.makeText(getApplicationContext(), 
			saved ? (g_language == 0 ? "Saved successfully" : "保存成功") : (g_language == 0 ? "Save failed" : "保存失败"), 
			Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// 根据来源页面处理返回
		if (g_fromPage == 2 && saved) {
			// 返回结果
			Intent resultIntent = new Intent();
			resultIntent.putExtra("updated", true);
			setResult(Activity.RESULT_OK, resultIntent);
		}
		
		handleBack();
	}
	
	/**
	 * deleteUser runs only from the positive button; the negative button has no listener and just
	 * dismisses the dialog.
	 */
	private void showDeleteConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(g_language == 0 ? "Confirm Delete" : "确认删除");
		builder.setMessage(g_language == 0 ? "Are you sure you want to delete this user?" : "确定要删除此用户吗？");
		
		builder.setPositiveButton(g_language == 0 ? "Delete" : "删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteUser();
			}
		});
		
		builder.setNegativeButton(g_language == 0 ? "Cancel" : "取消", null);
		
		builder.show();
	}
	
	/**
	 * Permissions are checked before any list changes, so a refusal leaves memory and file alike.
	 */
	private void deleteUser() {
		if (!hasStoragePermissions(getApplicationContext())) {
			StoragePermissionUi.showNeedsPermissionDialog(
					this,
					g_language == 0,
					StoragePermissionUi.Kind.STORAGE);
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
			StoragePermissionUi.showNeedsPermissionDialog(
					this,
					g_language == 0,
					StoragePermissionUi.Kind.ALL_FILES_ACCESS);
			return;
		}

		// In new-user mode, g_who is -1, so nothing happens: no toast and no navigation.
		if (g_who >= 0 && g_who < name_list.size()) {
			String userName = name_list.get(g_who);
			String userProfileNumber;
			if (g_who < profileNumber_list.size() && profileNumber_list.get(g_who) != null && !profileNumber_list.get(g_who).isEmpty()) {
				userProfileNumber = profileNumber_list.get(g_who);
			} else {
				// Used only to name the folder when no number is stored: index 2 gives "00003".
				userProfileNumber = String.format("%05d", g_who + 1);
			}
			
			// Removal by index shifts every later user down one position in all lists alike.
			name_list.remove(g_who);
			sex_list.remove(g_who);
			age_list.remove(g_who);
			phone_list.remove(g_who);
			address1_list.remove(g_who);
			address2_list.remove(g_who);
			if (g_who < profileNumber_list.size()) {
				profileNumber_list.remove(g_who);
			}
			g_count--;

			// 记录是否是最后一条用户
			boolean isLastUser = g_count <= 0;

			if (isLastUser) {
				// 删除最后一条用户，删除SunlandsCope.txt文件
				File jsonFile = new File(jsonFilename);
				if (jsonFile.exists()) {
					boolean deleted = jsonFile.delete();
					if (deleted) {
						Log.e("iMVR", "UserModify - 文件删除成功: " + jsonFilename);
					} else {
						Log.e("iMVR", "UserModify - 文件删除失败: " + jsonFilename);
					}
				}
			} else {
				// 仍有其他用户，更新SunlandsCope.txt文件
				JSONObject jObject = getJSONObject(g_count);
				if (!writeJSONObjectToSdCard(jObject, jsonFilename)) {
					// The user stays in the file, so the user's files are kept.
					Toast toast = Toast.makeText(getApplicationContext(), g_language == 0 ? "Delete failed" : "删除失败", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					handleBack();
					// The lists were already edited in memory, but the activity leaves without
					// writing, so the file keeps the user.
					return;
				}
			}

			// 删除用户信息文件
			File userBaseDir = new File(getSDPath() + "/SunlandsCope/usr");
			// The file names come from the user name. isInsideDir skips deletion when the resolved
			// path leaves the usr folder, for example for a name containing "../".
			String userInfoFilePath = getSDPath() + "/SunlandsCope/usr/" + userName + ".txt";
			File userInfoFile = new File(userInfoFilePath);
			if (isInsideDir(userBaseDir, userInfoFile) && userInfoFile.exists()) {
				boolean deleted = userInfoFile.delete();
				if (deleted) {
					Log.e("iMVR", "UserModify - 用户信息文件删除成功: " + userInfoFilePath);
				} else {
					Log.e("iMVR", "UserModify - 用户信息文件删除失败: " + userInfoFilePath);
				}
			}
			
			// 删除用户问询信息文件
			String userQuestionFilePath = getSDPath() + "/SunlandsCope/usr/" + userName + "_dat.txt";
			File userQuestionFile = new File(userQuestionFilePath);
			if (isInsideDir(userBaseDir, userQuestionFile) && userQuestionFile.exists()) {
				boolean deleted = userQuestionFile.delete();
				if (deleted) {
					Log.e("iMVR", "UserModify - 用户问询信息文件删除成功: " + userQuestionFilePath);
				} else {
					Log.e("iMVR", "UserModify - 用户问询信息文件删除失败: " + userQuestionFilePath);
				}
			}
			
			// 删除用户文件夹（姓名+档案号命名）及其中所有文件
			String userFolderName = userName + userProfileNumber;
			String userFolderPath = getSDPath() + "/SunlandsCope/" + userFolderName;
			File userFolder = new File(userFolderPath);
			if (!isInsideDir(new File(getSDPath() + "/SunlandsCope"), userFolder)) {
				Log.e("iMVR", "UserModify - 用户文件夹路径无效: " + userFolderPath);
			} else if (userFolder.exists() && userFolder.isDirectory()) {
				boolean deleted = deleteDirectory(userFolder);
				if (deleted) {
					Log.e("iMVR", "UserModify - 用户文件夹删除成功: " + userFolderPath);
				} else {
					Log.e("iMVR", "UserModify - 用户文件夹删除失败: " + userFolderPath);
				}
			} else {
				Log.e("iMVR", "UserModify - 用户文件夹不存在: " + userFolderPath);
			}

			Toast toast = Toast.makeText(getApplicationContext(), 
				g_language == 0 ? "Deleted successfully" : "删除成功", 
				Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			// The "deleted" result goes to the caller only for fromPage 2.
			if (g_fromPage == 2) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("deleted", true);
				setResult(Activity.RESULT_OK, resultIntent);
			}
			
			handleBack();
		}
	}
	
	/**
	 * 判断目标路径是否位于指定目录之内
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 递归删除目录；返回值只表示目录本身是否删除成功
	 */
	private boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return false;
		}
		
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// listFiles gives null on an I/O error; the loop is skipped and the delete of the
			// directory is still attempted.
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						deleteDirectory(f);
					} else {
						boolean fileDeleted = f.delete();
						if (!fileDeleted) {
							Log.e("iMVR", "UserModify - Failed to delete file: " + f.getAbsolutePath());
						}
					}
				}
			}
		}
		
		boolean dirDeleted = dir.delete();
		if (!dirDeleted) {
			Log.e("iMVR", "UserModify - Failed to delete directory: " + dir.getAbsolutePath());
		}
		
		return dirDeleted;
	}
	
	@Override
	public void onBackPressed() {
		handleBack();
	}
	
	/**
	 * 根据来源页面处理返回逻辑
	 */
	private void handleBack() {
		// Only fromPage 1 starts the list screen before finishing; every other value simply
		// finishes, returning to whatever screen started this one.
		if (g_fromPage == 1) {
			// 从UsrList跳转，返回UsrList
			Intent intent = new Intent();
			intent.setClass(this, UsrList.class);
			startActivity(intent);
			finish();
		} else if (g_fromPage == 2) {
			// 直接finish
			finish();
		} else if (g_fromPage == 3) {
			// 直接finish
			finish();
		} else {
			finish();
		}
	}
	
	private boolean hasStoragePermissions(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			Log.e("iMVR", "UserModify - <13");
			int hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
			int hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			return (hasReadPermission == PackageManager.PERMISSION_GRANTED) &&
					(hasWritePermission == PackageManager.PERMISSION_GRANTED);
		} else {
			Log.e("iMVR", "UserModify - >=13");
			int hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);
			int hasReadPermission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
			int hasReadPermission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
			return (hasReadPermission == PackageManager.PERMISSION_GRANTED) &&
					(hasReadPermission1 == PackageManager.PERMISSION_GRANTED) &&
					(hasReadPermission2 == PackageManager.PERMISSION_GRANTED);
		}
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name without throwing, so the catch only covers other
	 * failures.
	 */
	private int getResourceId(String resourceName) {
		try {
			return getResources().getIdentifier(resourceName, "drawable", getPackageName());
		} catch (Exception e) {
			Log.e("iMVR", "Resource not found: " + resourceName);
			return 0;
		}
	}
	
	/**
	 * Gives the Download folder of primary external storage when it is mounted, and an empty
	 * string otherwise.
	 */
	private String getSDPath() {
		String storageState = Environment.getExternalStorageState();
		File sdDir = null;
		boolean sdCardExist = storageState.equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? "" : sdDir.toString() + "/Download";
	}
	
	/**
	 * Any exception while checking counts as absent, which makes onCreate try to create the store.
	 */
	private boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Creates the parent folders if needed, then overwrites the whole file. Errors are logged and
	 * give false.
	 */
	private boolean writeJSONObjectToSdCard(JSONObject data, String fileName) {
		OutputStreamWriter outputStreamWriter = null;
		try {
			File jsonFile = new File(fileName);
			if (jsonFile.exists() == false) {
				File dir = jsonFile.getParentFile();
				// The file path always contains a folder part, so getParentFile is not null here.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				jsonFile.createNewFile();
			}
			outputStreamWriter = new OutputStreamWriter(
					new FileOutputStream(jsonFile), "UTF-8");
			BufferedWriter bw = new BufferedWriter(outputStreamWriter);
			bw.write(data.toString());
			// Closing the buffered writer flushes it and closes the stream; the finally block
			// closes the stream when an exception came first.
			bw.close();
			return true;
		} catch (Exception e) {
			Log.e("iMVR", "writeJSONObjectToSdCard error: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (outputStreamWriter != null) {
					outputStreamWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds {"count": count, "User": [...]} from indices 0 to count-1. A missing profile number
	 * is generated and also stored back into the list, so memory and file hold the same value.
	 */
	private JSONObject getJSONObject(int count) {
		JSONObject jsonObject = new JSONObject();
		
		try {
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < count; i++) {
				JSONObject obj = new JSONObject();
				obj.put("name", name_list.get(i));
				obj.put("sex", sex_list.get(i));
				obj.put("age", age_list.get(i));
				obj.put("phone", phone_list.get(i));
				obj.put("address1", address1_list.get(i));
				obj.put("address2", address2_list.get(i));
				
				if (i < profileNumber_list.size() && profileNumber_list.get(i) != null && !profileNumber_list.get(i).isEmpty()) {
					obj.put("profileNumber", profileNumber_list.get(i));
				} else {
					profileNumber_list.set(i, generateProfileNumber());
					obj.put("profileNumber", profileNumber_list.get(i));
				}
				
				jsonArray.put(obj);
			}
			
			jsonObject.put("count", count);
			jsonObject.put("User", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * The empty-store shape that parseJson expects: count 0 and an empty User array.
	 */
	private JSONObject createJSONObject() {
		JSONObject data_obj = new JSONObject();
		
		try {
			JSONArray usr_arry = new JSONArray();
			data_obj.put("count", 0);
			data_obj.put("User", usr_arry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data_obj;
	}
	
	/**
	 * Lines are joined without newlines, which JSON ignores outside strings. A missing or
	 * unreadable file is logged and yields what was read, or an empty string.
	 */
	private String readJson(String filePath) {
		File jsonFile = new File(filePath);
		StringBuffer strbuff = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(jsonFile), "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strbuff.append(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strbuff.toString();
	}
	
	/**
	 * A missing "count" or "User" throws before the loop, leaving the lists empty and the result
	 * 0. An error partway through keeps the entries already added, and all seven lists stay the
	 * same length.
	 */
	private int parseJson(final String data) {
		int count = 0;
		try {
			JSONObject root = new JSONObject(data);
			count = root.getInt("count");
			JSONArray json_arry = root.getJSONArray("User");
			
			// Treats a store whose count is 0 and whose single entry has an empty name and phone
			// as empty, returning 0 without loading that entry.
			if (count == 0 && json_arry.length() == 1) {
				JSONObject json_obj = json_arry.getJSONObject(0);
				String name_tmp = json_obj.optString("name", "");
				String phone_tmp = json_obj.optString("phone", "");
				if ("".equals(name_tmp) && "".equals(phone_tmp)) {
					return 0;
				}
			}
			
			// Loads every array entry, even when "count" differs. A missing key reads as "".
			for (int i = 0; i < json_arry.length(); i++) {
				JSONObject json_obj = json_arry.getJSONObject(i);
				
				name_list.add(json_obj.optString("name"));
				sex_list.add(json_obj.optString("sex"));
				age_list.add(json_obj.optString("age"));
				phone_list.add(json_obj.optString("phone"));
				address1_list.add(json_obj.optString("address1"));
				address2_list.add(json_obj.optString("address2"));
				
				// Entries without the key get "" so this list keeps its index in step with the
				// others.
				if (json_obj.has("profileNumber")) {
					profileNumber_list.add(json_obj.getString("profileNumber"));
				} else {
					profileNumber_list.add("");
				}
			}
		} catch (JSONException e) {
			Log.e("iMVR", "parseJson error: " + e.getMessage());
			e.printStackTrace();
		}
		// A stored count above the entries loaded is lowered to them, as saving reads that many.
		return Math.min(count, name_list.size());
	}
	
	/**
	 * Eight date digits of today, then g_count + 1 padded to four digits, raised past any number
	 * already held. For example, with 3 users the number ends in 0004; past 9999 the sequence widens.
	 */
	private String generateProfileNumber() {
		// The sequence is checked only against numbers in memory. After a delete, g_count drops,
		// so a lower sequence can be tried first and the loop skips any number still in use.
		Calendar cal = Calendar.getInstance();
		String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime());
		int sequence = g_count + 1;
		while (profileNumber_list.contains(date + String.format("%04d", sequence))) sequence++;
		return date + String.format("%04d", sequence);
	}
	
	/**
	 * Reads the app's private preferences; language defaults to 1, the Chinese texts. Always
	 * returns true.
	 */
	private boolean ReadLanguageConfig() {
		SharedPreferences preferences = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
		g_language = preferences.getInt("language", 1);
		g_usr_str = preferences.getString("usr", "SunlandScope");
		g_passrd = preferences.getString("pwd", "00000");
		return true;
	}
	
	/**
	 * Maps values 0 to 4 to English, Simplified Chinese, Traditional Chinese, Japanese and
	 * Russian, and any other value to the device default. The result is written into this
	 * activity's Resources so later string lookups and the inflated layout use it.
	 */
	private void setLanguage(Context context) {
		Resources resources = getResources();
		ReadLanguageConfig();
		Log.e("iMVR", "UserModify - g_language:" + g_language);
		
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
			default:
				configuration.locale = Locale.getDefault();
				break;
		}
		
		Log.e("iMVR", "UserModify - configuration==" + configuration.locale);
		resources.updateConfiguration(configuration, dm);
	}
}
