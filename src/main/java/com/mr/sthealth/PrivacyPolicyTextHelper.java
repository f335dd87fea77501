/*
 * Builds the text shown by PrivacyPolicyActivity. It picks the summary asset by language, then
 * colours the first "service agreement" and "privacy policy" titles found in that text blue and
 * makes them clickable. A click opens PrivateActivity with "who" 0 for the service agreement and 1
 * for the privacy policy. A title that does not appear in the text gets no colour and no link.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 构造隐私引导文案中对《服务协议》、《隐私政策》的点击交互。
 */
public final class PrivacyPolicyTextHelper {

	private PrivacyPolicyTextHelper() {
	}

	/**
	 * 按语言选择的摘要说明文件名。
	 */
	public static String getSummaryAssetName(int language) {
		// 0 means English, the same language code PrivacyPolicyActivity reads.
		if (language == 0) {
			return "yszc_intro_en.txt";
		}
		return "yszc.txt";
	}

	/**
	 * 构造以《服务协议》《隐私政策》高亮并可点击的摘要全文。
	 *
	 * @param fromActivity 宿主 Activity，用于启动 {@link PrivateActivity}
	 */
	public static SpannableString buildSummarySpannable(String details, int language, final Activity fromActivity) {
		// Null text becomes empty, so no title is found and no span is added.
		String detailsSafe = details != null ? details : "";

		final String serviceName;
		final String privacyName;
		// These strings must match the asset text exactly, brackets included, or indexOf finds
		// nothing.
		if (language == 0) {
			serviceName = "<< Service Agreement >>";
			privacyName = "<< Privacy Policy >>";
		} else {
			serviceName = "\u300a\u670d\u52a1\u534f\u8bae\u300b";
			privacyName = "\u300a\u9690\u79c1\u653f\u7b56\u300b";
		}

		SpannableString ss = new SpannableString(detailsSafe);

		// Two separate objects are needed: setting the same span object a second time only moves
		// it to the new range.
		ForegroundColorSpan serviceBlue = new ForegroundColorSpan(Color.BLUE);
		ForegroundColorSpan privacyBlue = new ForegroundColorSpan(Color.BLUE);

		// indexOf finds only the first occurrence; later mentions stay plain text.
		final int serviceStart = detailsSafe.indexOf(serviceName);
		if (serviceStart >= 0) {
			ss.setSpan(serviceBlue, serviceStart, serviceStart + serviceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		final int privacyStart = detailsSafe.indexOf(privacyName);
		if (privacyStart >= 0) {
			ss.setSpan(privacyBlue, privacyStart, privacyStart + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (serviceStart >= 0) {
			ClickableSpan serviceLink = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(fromActivity, PrivateActivity.class);
					Bundle bundle = new Bundle();
					// "who" 0 opens the service agreement; the privacy link uses 1.
					bundle.putInt("who", 0);
					intent.putExtras(bundle);
					fromActivity.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Keeps the link blue, matching the ForegroundColorSpan, and removes the
					// default underline.
					ds.setColor(Color.BLUE);
					ds.setUnderlineText(false);
				}
			};
			ss.setSpan(serviceLink, serviceStart, serviceStart + serviceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (privacyStart >= 0) {
			ClickableSpan privacyLink = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(fromActivity, PrivateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("who", 1);
					intent.putExtras(bundle);
					fromActivity.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.BLUE);
					ds.setUnderlineText(false);
				}
			};
			ss.setSpan(privacyLink, privacyStart, privacyStart + privacyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}
}
