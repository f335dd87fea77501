/*
 * Settings screen that reads the saved language from the sthealthconf preferences and applies it
 * to the resources before inflating the layout. It wires the list rows to the report-header
 * screen, a language picker, backup, import, a help PDF and the privacy screen. Backup zips the
 * entries of Download/SunlandsCope on external storage into Download/SunlandsCope_backup.zip on a
 * worker thread, and import unzips that same file back into the folder; both report through a
 * non-cancelable progress dialog and a toast posted to the UI thread. The g_ fields cache the
 * preferences: ReadLanguageConfig fills them and SaveLanguageConfig writes all four back, so a
 * read must come before a save or stale values are stored.
 */
package com.mr.sthealth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mr.tools.TintStateImage;
import com.mr.tools.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

	public TintStateImage  btn_left;
	public FrameLayout item_report_header;
	public FrameLayout item_language;
	public FrameLayout item_backup;
	public FrameLayout item_import;
	public FrameLayout item_help;
	public FrameLayout item_privacy;

	/**
	 * Cached preference values. A g_language of 0 selects English text and locale, and any other
	 * value picks the Chinese strings in this screen's dialogs and toasts; the initializers are
	 * replaced by ReadLanguageConfig inside setLanguage before anything reads them.
	 */
	private int g_language = 1;
	private String g_usr = "SunlandsCope";
	private String g_doctor = "";
	private String g_passrd = "0000";
	/**
	 * The dialog last built by showPrivacy; its button listeners dismiss whichever dialog this
	 * field holds when they are clicked.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 设置语言
		setLanguage(getApplicationContext());
		
		// setLanguage runs before setContentView so the inflated layout and R.string lookups
		// resolve in the saved locale; ReadLanguageConfig just below repeats the read that
		// setLanguage already did.
		setContentView(R.layout.activity_settings);
		
		// 读取语言配置
		ReadLanguageConfig();
		
		// 设置标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(R.string.btn_setting);
		}
		
		// 设置返回按钮
		btn_left = (TintStateImage) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("iMVR", "btn_left");
				SettingsActivity.this.finish();
			}
		});

		// 初始化列表项
		item_report_header = (FrameLayout) findViewById(R.id.item_report_header);
		item_language = (FrameLayout) findViewById(R.id.item_language);
		item_backup = (FrameLayout) findViewById(R.id.item_backup);
		item_import = (FrameLayout) findViewById(R.id.item_import);
		item_help = (FrameLayout) findViewById(R.id.item_help);
		item_privacy = (FrameLayout) findViewById(R.id.item_privacy);
		// Called here and again in onResume, so the privacy row is visible whenever the screen
		// comes back to the front.
		applyPrivacyVisibility();
		
		// 设置点击事件
		item_report_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开报告设置页面
				startActivity(new Intent(SettingsActivity.this, ReportHeaderSettingActivity.class));
			}
		});
		
		item_language.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLanguageDialog();
			}
		});
		
		item_backup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBackup();
			}
		});
		
		item_import.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doImport();
			}
		});
		
		item_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHelpPdf();
			}
		});
		
		item_privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SettingsActivity.this, PrivacyPolicyActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fullscreen and the same system UI visibility value are reapplied here and in
		// onWindowFocusChanged, each time the screen resumes or regains focus.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(5894);
		applyPrivacyVisibility();
	}

	/** 隐私入口始终显示 */
	private void applyPrivacyVisibility() {
		if (item_privacy != null) {
			item_privacy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}
	
	/**
	 * Builds a radio group with two fixed ids, R.id.english and R.id.chinese, pre-checked from
	 * g_language, so only the values 0 and 1 can be chosen here even though setLanguage also maps
	 * 2 to 4. The dialog's strings are picked inline from g_language rather than from resources.
	 */
	private void showLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		builder.setTitle(g_language == 0 ? "Language Setting" : "语言设置");
		
		final RadioGroup radioGroup = new RadioGroup(this);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setPadding(50, 20, 50, 20);
		
		RadioButton rb1 = new RadioButton(this);
		rb1.setText("English");
		rb1.setId(R.id.english);
		
		RadioButton rb2 = new RadioButton(this);
		rb2.setText(g_language == 0 ? "Chinese" : "中文");
		rb2.setId(R.id.chinese);
		
		radioGroup.addView(rb1);
		radioGroup.addView(rb2);
		
		// 设置当前选中项
		if (g_language == 0)
			radioGroup.check(R.id.english);
		else
			radioGroup.check(R.id.chinese);
		
		builder.setView(radioGroup);
		
		// 设置确定按钮
		builder.setPositiveButton(g_language == 0 ? "OK" : "确定", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 根据当前选择更新语言设置
						// Re-read first: the report header and doctor may have changed since onCreate.
						ReadLanguageConfig();
						int selectedId = radioGroup.getCheckedRadioButtonId();
						// If neither button is checked, g_language keeps its old value, and the
						// same value is saved and the activity is recreated.
						if (selectedId == R.id.english) {
							g_language = 0;
						} else if (selectedId == R.id.chinese) {
							g_language = 1;
						}
						
						// 保存语言设置
						SaveLanguageConfig();
						
						// 重新创建 Activity 以应用新语言
						recreate();
					}
				});
		
		// 设置取消按钮
		builder.setNegativeButton(g_language == 0 ? "Cancel" : "取消", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		
		// 显示对话框
		builder.show();
	}
	/**
	 * Shows a blocking progress dialog on the UI thread, then does all file work on a new thread.
	 * The missing-folder, success and exception paths each dismiss the dialog through
	 * runOnUiThread, because views may only be touched on the UI thread.
	 */
	private void doBackup() {
		Log.e("iMVR", "doBackup - Starting backup");
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(g_language == 0 ? "Backing up data..." : "正在备份数据...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 压缩 SDPATH/SunlandsCope 文件夹
					String sunlandsCopePath = getSDPath() + "/SunlandsCope";
					File sunlandsCopeDir = new File(sunlandsCopePath);
					
					if (!sunlandsCopeDir.exists() || !sunlandsCopeDir.isDirectory()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(SettingsActivity.this, 
									g_language == 0 ? "SunlandsCope folder not found" : "未找到 SunlandsCope 文件夹", 
									Toast.LENGTH_LONG).show();
							}
						});
						return;
					}
					
					// 确保输出目录存在
					String outputDir = getSDPath();
					File outputDirFile = new File(outputDir);
					if (!outputDirFile.exists()) {
						outputDirFile.mkdirs();
					}
					
					// 删除旧的备份文件
					String backupFileName = outputDir + "/SunlandsCope_backup.zip";
					// The old archive is removed first so the zip is written fresh; the result of
					// delete is only logged, so a failed delete does not stop the backup.
					File backupFile = new File(backupFileName);
					if (backupFile.exists()) {
						boolean deleted = backupFile.delete();
						Log.e("iMVR", "doBackup - Old backup file deleted: " + deleted);
					}
					
					Log.e("iMVR", "doBackup - Backup file path: " + backupFileName);
					
					// 收集所有需要压缩的文件
					List<File> filesToZip = new ArrayList<File>();
					// Only the folder's direct children are collected; how subfolders end up in
					// the archive is up to ZipUtils.zipFiles. listFiles returns null on an I/O
					// error, and then an empty list is passed to zipFiles.
					File[] files = sunlandsCopeDir.listFiles();
					if (files != null) {
						for (File file : files) {
							filesToZip.add(file);
						}
					}
					
					// 执行压缩
					ZipUtils.zipFiles(filesToZip, new File(backupFileName));
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(SettingsActivity.this, 
								g_language == 0 ? "Backup completed successfully!" : "备份完成！", 
								Toast.LENGTH_LONG).show();
							Log.e("iMVR", "doBackup - Backup completed: " + backupFileName);
						}
					});
				} catch (final Exception e) {
					// e is declared final so the UI-thread Runnable below can read its message.
					Log.e("iMVR", "doBackup - Error: " + e.getMessage());
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(SettingsActivity.this, 
								g_language == 0 ? "Backup failed: " + e.getMessage() : "备份失败：" + e.getMessage(), 
								Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Asks for confirmation first. Only the positive button starts performImport; the negative
	 * button has a null listener, so it just closes the dialog.
	 */
	private void doImport() {
		Log.e("iMVR", "doImport - Starting import");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = g_language == 0 ? 
			"This will overwrite all existing data in SunlandsCope folder. Continue?" : 
			"这将覆盖 SunlandsCope 文件夹中的所有现有数据。是否继续？";
		String confirm = g_language == 0 ? "Confirm" : "确认";
		String cancel = g_language == 0 ? "Cancel" : "取消";
		builder.setTitle(g_language == 0 ? "Import Backup" : "导入备份");
		builder.setMessage(message);
		builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 执行导入操作
				performImport();
			}
		});
		builder.setNegativeButton(cancel, null);
		builder.show();
	}

	/**
	 * Reverse of doBackup: on a worker thread it looks for Download/SunlandsCope_backup.zip,
	 * creates Download/SunlandsCope if it is absent, and unzips into it. Nothing here clears the
	 * folder first, so whether existing files are replaced or kept is decided by
	 * ZipUtils.unzipFile.
	 */
	private void performImport() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(g_language == 0 ? "Importing data..." : "正在导入数据...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 检查备份文件是否存在
					String backupFileName = "SunlandsCope_backup.zip";
					String backupFilePath = getSDPath() + "/" + backupFileName;
					File backupFile = new File(backupFilePath);
					
					if (!backupFile.exists()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(SettingsActivity.this, 
									g_language == 0 ? "Backup file not found: " + backupFileName : "未找到备份文件：" + backupFileName, 
									Toast.LENGTH_LONG).show();
							}
						});
						return;
					}
					
					// 确保目标目录存在
					String targetDir = getSDPath() + "/SunlandsCope";
					File targetDirFile = new File(targetDir);
					if (!targetDirFile.exists()) {
						targetDirFile.mkdirs();
					}
					
					Log.e("iMVR", "performImport - Backup file: " + backupFilePath);
					Log.e("iMVR", "performImport - Target directory: " + targetDir);
					
					// 执行解压（直接覆盖 SDPATH/SunlandsCope 文件夹）
					ZipUtils.unzipFile(backupFilePath, targetDir);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(SettingsActivity.this, 
								g_language == 0 ? "Import completed successfully!" : "导入完成！", 
								Toast.LENGTH_LONG).show();
							Log.e("iMVR", "performImport - Import completed");
						}
					});
				} catch (final Exception e) {
					Log.e("iMVR", "performImport - Error: " + e.getMessage());
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(SettingsActivity.this, 
								g_language == 0 ? "Import failed: " + e.getMessage() : "导入失败：" + e.getMessage(), 
								Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	
	/**
	 * Copies the help PDF for the current language from assets (help.pdf when g_language is 0,
	 * otherwise 帮助.pdf) into the external cache dir, or into the internal cache dir when there is
	 * no external one, then opens it through the com.mr.sthealth.fileprovider authority with a
	 * temporary read grant. The copy is redone on every call, overwriting the earlier file. Any
	 * exception, including a missing asset, is only printed, and a missing PDF viewer shows a
	 * short toast.
	 */
	private void openHelpPdf() {
		try {
			//使用IO流将assets文件夹下的PDF文件复制到缓存目录
			File sdRoot = getExternalCacheDir();
			if (sdRoot == null) {
				sdRoot = getCacheDir();
			}
			String path = "";
			if (g_language == 0)
				path = sdRoot+"/help.pdf";
			else
				path = sdRoot+"/帮助.pdf";
			path = path.trim();
			File file = new File(path);
			String fileName = null;
			if (g_language == 0)
				fileName = "help.pdf";
			else
				fileName = "帮助.pdf";
			fileName = fileName.trim();
			InputStream is = getAssets().open(fileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();
			//使用intent调用系统提供的第三方组件 PDf阅读器 打开pdf文件
			Uri uri = FileProvider.getUriForFile(this, "com.mr.sthealth.fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予临时读权限
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "PDF?", Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Reads an asset as text, shows it as a summary with clickable links in a custom dialog, and
	 * stores that dialog in the dialog field so both buttons can dismiss it. Agree and Disagree
	 * behave the same here and record nothing.
	 */
	public void showPrivacy(String assetsName) {
		String privacyStr = initAssets(assetsName);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_private_dlg, null);

		// 初始化视图
		TextView privacy_tv_title = view.findViewById(R.id.tv_title);
		TextView privacy_tv_content = view.findViewById(R.id.tv_content);
		Button privacy_btn_cancle = view.findViewById(R.id.btn_cancle);
		Button privacy_btn_ok = view.findViewById(R.id.btn_ok);

		if (g_language == 0) {
			// 英文界面
			privacy_tv_title.setText("User Agreement and Privacy Policy");
			privacy_btn_ok.setText("Agree");
			privacy_btn_cancle.setText("Disagree");
		} else {
			// 中文界面
			privacy_tv_title.setText("用户协议和隐私政策");
			privacy_btn_ok.setText("同意");
			privacy_btn_cancle.setText("不同意");
		}

		// 设置按钮点击事件
		privacy_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		privacy_btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// 设置隐私协议摘要/正文
		privacy_tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		// privacyStr is null when the asset could not be opened, and it is passed on unchanged.
		privacy_tv_content.setText(PrivacyPolicyTextHelper.buildSummarySpannable(privacyStr, g_language, this));

		// 创建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
	}
	/**
	 * try-with-resources closes the asset stream after reading; on an IOException the trace is
	 * printed and null is returned.
	 */
	private String initAssets(String assetsName) {
		String data = null;
		try (InputStream in = getAssets().open(assetsName)) {
			data = getString(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 获取InputStream文本内容
	 * @param inputStream
	 * @return String
	 */
	private static String getString(InputStream inputStream) {
		// 将输入流转换成字符input reader
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 创建字符buffer reader来包装它以达到方便读取行的目的
		BufferedReader br = new BufferedReader(isr);

		String line = null;
		// 创建一个字符串缓冲器
		StringBuffer sb = new StringBuffer("");
		try {
			// Each line gets a trailing newline, so text without a final newline gains one and
			// CRLF endings become LF; for example "a\r\nb" yields "a\nb\n".
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");// 换行
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns the paths of .txt files in path, newest first as sortFilesByDate orders them. Names
	 * of four characters or fewer are skipped: "a.txt" has 5 and is kept, ".txt" has 4 and is
	 * dropped.
	 */
	private List<String> getFilesAllName(String path) {
		File[] files = sortFilesByDate(new File(path));
		List<String> s = new ArrayList<String>();

		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (checkIsTXTFile(f.getPath())) {
				String sFile = f.getName();
				if (sFile.length() > 4) {
					Log.e("iMVR", "jpg file:" + f.getPath());
					s.add(f.getPath());
				}
			}
		}
		return s;
	}

	/**
	 * Compares the text after the last dot of the whole path, ignoring case. With no dot,
	 * lastIndexOf gives -1, so the whole string is compared: "a/b.TXT" gives "txt" and is
	 * accepted, and a bare "txt" is accepted too.
	 */
	private boolean checkIsTXTFile(String fileName) {
		String end = fileName
				.substring(fileName.lastIndexOf(".") + 1, fileName.length())
				.toLowerCase();
		if (end.equals("txt")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 按修改时间排序（新的在前）
	 * @param file 文件夹
	 * @return 返回排序后的文件列表
	 */
	public static File[] sortFilesByDate(File file){
		// listFiles returns null for a non-directory or on an I/O error, and that null is returned
		// without sorting.
		File[] files = file.listFiles();
		if(files != null){
			Arrays.sort(files,new Comparator<File>(){
				@Override
				public int compare(File lhs, File rhs) {
					// The sign of the long difference is mapped to -1, 0 or 1 instead of being
					// cast, so large time gaps cannot overflow an int. A newer lhs sorts first:
					// 2000 against 1000 gives l = 1000 and returns -1.
					long l = (lhs.lastModified() - rhs.lastModified());
					if(l>0){
						return -1;
					}else if(l==0){
						return 0;
					}else{
						return 1;
					}
				}
			});
		}
		return files;
	}

	/**
	 * 获取SD卡下载目录路径
	 * @return String
	 */
	public String getSDPath(){
		File sdDir = null;
		//判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			//获取根目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		String path = sdDir.toString() + "/Download";
		return path;
	}

	/**
	 * Loads all four cached fields from the private sthealthconf preferences. Language defaults to
	 * 1, so a fresh install starts in Chinese; the method always returns true.
	 */
	private boolean ReadLanguageConfig() {

		SharedPreferences preferences = getSharedPreferences("sthealthconf", MODE_PRIVATE) ;
		//读出language
		g_language = preferences.getInt("language", 1);
		g_usr = preferences.getString("usr", "SunlandScope");
		g_doctor = preferences.getString("doctor", "robin");
		g_passrd = preferences.getString("pwd", "00000");

		return true;
	}
	/**
	 * Writes back every cached field, not just language, so usr, doctor and pwd are overwritten
	 * with whatever ReadLanguageConfig last loaded. commit writes synchronously, so the value is
	 * stored before recreate reads it again.
	 */
	private boolean SaveLanguageConfig() {

		SharedPreferences preferences = getSharedPreferences("sthealthconf", MODE_PRIVATE) ;
		//写入language
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("language", g_language);
		editor.putString("usr", g_usr);
		editor.putString("doctor", g_doctor);
		editor.putString("pwd", g_passrd);
		editor.commit();
		return true;
	}

	/**
	 * Maps the stored code to a locale and pushes it into this activity's Resources configuration:
	 * 0 English, 1 Simplified Chinese, 2 Traditional Chinese, 3 Japanese, 4 ru_RU, and any other
	 * value the default locale.
	 */
	private void setLanguage(Context context) {
		Resources resources = getResources();//获得res资源对象
		//读取语言类型
		ReadLanguageConfig();
		Log.e("iMVR", "g_language:"+g_language);
		Configuration config = resources.getConfiguration();//获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
		switch (g_language)
		{
			case 0:
				config.locale = Locale.ENGLISH; //英文
				break;
			case 1:
				config.locale = Locale.SIMPLIFIED_CHINESE;  //简体中文
				break;
			case 2:
				config.locale = Locale.TRADITIONAL_CHINESE; //繁体中文
				break;
			case 3:
				config.locale = Locale.JAPANESE;            //日文
				break;
			case 4:
				config.locale = new Locale("ru", "RU");    //俄文
				break;
			default:
				config.locale = Locale.getDefault();    //系统默认
				break;
		}
		Log.e("iMVR","configuration=="+config.locale);
		resources.updateConfiguration(config, dm);
	}
}
