/*
 * Shows the summary text of the user agreement and privacy policy, read from an asset, in English
 * when the stored "language" is 0 and in the other language otherwise. Agree stores consent, calls
 * MyApp.initAfterPrivacyAgreed and, on first launch, goes on to Link. Disagree stores refusal.
 * When fromFirstLaunch is set, disagree, the top-left button and system back all end the whole
 * process with System.exit(0); otherwise each just finishes this screen. Full-screen flags are set
 * again on resume and on regaining focus.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 隐私政策页面。
 * <p>
 * 通过 {@link #getIntent()} 的 {@code fromFirstLaunch} 参数区分是首次启动
 * （拒绝则退出应用）还是用户主动从其他页面进入（普通返回）。
 * </p>
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

	private TintStateImage btn_left;

	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_btn_cancel_label;
	private TextView tv_btn_ok_label;
	private View btn_cancel;
	private View btn_ok;

	/**
	 * Default 1; 0 selects English, and any other value selects the non-English texts.
	 */
	private int g_language = 1;
	private boolean fromFirstLaunch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_privacy_policy);

		// Read before initViews, because the title and button labels depend on it.
		SharedPreferences share = getSharedPreferences("sthealthconf", Activity.MODE_PRIVATE);
		g_language = share.getInt("language", 1);

		Intent intent = getIntent();
		fromFirstLaunch = intent.getBooleanExtra("fromFirstLaunch", false);

		initViews();
		loadContent();
	}

	private void initViews() {
		btn_left = (TintStateImage) findViewById(R.id.btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_btn_cancel_label = (TextView) findViewById(R.id.tv_btn_cancel_label);
		tv_btn_ok_label = (TextView) findViewById(R.id.tv_btn_ok_label);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_ok = findViewById(R.id.btn_ok);

		// The two button label views are null-checked before use; the title view is not.
		if (g_language == 0) {
			tv_title.setText("User Agreement and Privacy Policy");
			if (tv_btn_cancel_label != null) {
				tv_btn_cancel_label.setText("Disagree");
			}
			if (tv_btn_ok_label != null) {
				tv_btn_ok_label.setText("Agree");
			}
		} else {
			tv_title.setText("\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
			if (tv_btn_cancel_label != null) {
				tv_btn_cancel_label.setText("\u4e0d\u540c\u610f");
			}
			if (tv_btn_ok_label != null) {
				tv_btn_ok_label.setText("\u540c\u610f");
			}
		}

		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 首次启动时通过左上角返回等同于拒绝，结束应用
				if (fromFirstLaunch) {
					// finish alone would only close this screen; System.exit(0) ends the whole
					// process.
					finish();
					System.exit(0);
				} else {
					finish();
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("iMVR", "PrivacyPolicyActivity - User disagreed");
				// Refusal is stored even when the screen was not opened at first launch, so a user
				// who agreed earlier is not treated as agreed afterwards.
				PrivacyConsent.setAgreed(PrivacyPolicyActivity.this, false);
				if (fromFirstLaunch) {
					finish();
					System.exit(0);
				} else {
					finish();
				}
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("iMVR", "PrivacyPolicyActivity - User agreed");
				// Consent is stored before MyApp.initAfterPrivacyAgreed runs.
				PrivacyConsent.setAgreed(PrivacyPolicyActivity.this, true);
				MyApp.initAfterPrivacyAgreed();
				if (fromFirstLaunch) {
					Intent intent = new Intent();
					intent.setClass(PrivacyPolicyActivity.this, Link.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * 加载隐私政策内容（概要说明 + 可点击的"服务协议"和"隐私政策"链接）。
	 */
	private void loadContent() {
		// If the asset cannot be read, details is null and buildSummarySpannable uses an empty
		// string.
		String assetName = PrivacyPolicyTextHelper.getSummaryAssetName(g_language);
		String details = initAssets(assetName);
		SpannableString spannableString = PrivacyPolicyTextHelper.buildSummarySpannable(details, g_language, this);
		tv_content.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpans in the text would not react to taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Returns null when the asset cannot be opened; the stream is closed by try-with-resources.
	 */
	private String initAssets(String assetName) {
		String details = null;
		try (InputStream in = getAssets().open(assetName)) {
			details = getString(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return details;
	}

	/**
	 * Decodes the stream as UTF-8 and appends "\n" after each line, so "\r\n" endings become "\n"
	 * and non-empty text always ends with a newline.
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
	protected void onResume() {
		// Full screen is set again here and on every focus gain, so the bars are hidden again
		// after the screen returns.
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// immersive sticky fullscreen, navigation hidden
		getWindow().getDecorView().setSystemUiVisibility(5894);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}

	@Override
	public void onBackPressed() {
		// On first launch, back counts as a refusal and ends the process; otherwise it is the
		// normal back.
		if (fromFirstLaunch) {
			// 首次启动时按返回键等同于拒绝，结束应用
			finish();
			System.exit(0);
		} else {
			super.onBackPressed();
		}
	}
}
