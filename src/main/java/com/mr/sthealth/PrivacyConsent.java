/*
 * Records and checks the user's privacy consent in the "isFirst" preferences. hasAgreed is true
 * when privacy_agreed is set, or, for data stored without that key, when isFirstInstall is
 * explicitly false. setAgreed always writes both keys together, with opposite values. A null
 * context gives false or does nothing.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 判定当前用户是否已同意《用户协议和隐私政策》。
 * <p>
 * SharedPreferences 文件名：{@code isFirst}。
 * <ul>
 *   <li>{@code privacy_agreed}：用户明确同意</li>
 *   <li>{@code isFirstInstall}：「首次启动」标记，无 {@code privacy_agreed} 时用于兼容</li>
 * </ul>
 * </p>
 */
public final class PrivacyConsent {

	private static final String PREF = "isFirst";
	private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
	private static final String KEY_FIRST_INSTALL = "isFirstInstall";

	private PrivacyConsent() {
	}

	/**
	 * 是否可视为已完成隐私同意。
	 */
	public static boolean hasAgreed(Context context) {
		if (context == null) {
			return false;
		}
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
			return true;
		}
		// 兼容：非首次安装但尚未写入 privacy_agreed 的数据
		return !prefs.getBoolean(KEY_FIRST_INSTALL, true);
	}

	public static void setAgreed(Context context, boolean agreed) {
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_PRIVACY_AGREED, agreed);
		// Keeping the two keys opposite means a refusal also makes the compatibility check fail.
		editor.putBoolean(KEY_FIRST_INSTALL, !agreed);
		editor.commit();
	}
}
