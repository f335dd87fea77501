/*
 * Shows a single connect button whose image depends on the stored language and uses it to send the
 * user through the system Wi-Fi settings before moving on to UsrExperience. The language code is
 * read from the "sthealthconf" preferences (key "language", default 1) and applied to the resource
 * configuration before the layout is inflated. Tapping the button sets a flag and starts Wi-Fi
 * settings. The next onResume consumes that flag and starts UsrExperience.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Link extends AppCompatActivity{

	private Button btn_connect;
	/**
	 * Holds the default 1 only until ReadLanguageConfig overwrites it with the stored value.
	 */
	private int g_language = 1;
	/**
	 * True only between launching Wi-Fi settings and the following onResume, so the first resume
	 * after onCreate never navigates away.
	 */
	private boolean isFromWifiSettings = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TabletUiHelper.applyPhoneOrTabletOrientation(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before setContentView so the layout's resources resolve against the updated
		// locale.
		setLanguage(getApplicationContext());
		setContentView(R.layout.activity_link);
		
		btn_connect = (Button)findViewById(R.id.btn_connect);

		// Read language configuration
		ReadLanguageConfig();
		// Only code 0 selects the n_linkbtne image; 1 to 4 and any unknown code all use n_linkbtn.
		if(g_language == 0){
			btn_connect.setBackgroundResource(R.drawable.n_linkbtne);
		}
		else{
			btn_connect.setBackgroundResource(R.drawable.n_linkbtn);
		}
		
		// Click Connect Device button - directly open Wi-Fi settings
		btn_connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("iMVR", "Link - Connect Device button clicked, opening Wi-Fi settings");
				try {
					// Set flag indicating going to Wi-Fi settings
					isFromWifiSettings = true;
					// Open Wi-Fi settings
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					startActivity(intent);
				} catch (Exception e) {
					Log.e("iMVR", "Link - Error opening Wi-Fi settings: " + e.getMessage());
					e.printStackTrace();
					// startActivity throws when no activity handles the intent, for example
					// ActivityNotFoundException; clearing the flag keeps onResume from jumping to
					// UsrExperience.
					isFromWifiSettings = false;
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Check if returning from Wi-Fi settings
		if(isFromWifiSettings){
			Log.e("iMVR", "Link - Returned from Wi-Fi settings, jumping to UsrExperience");
			// Reset flag
			isFromWifiSettings = false;
			// Jump to UsrExperience
			Intent startintent = new Intent();
			startintent.setClass(Link.this, UsrExperience.class);
			startActivity(startintent);
		}
	}

	// Read language configuration
	private boolean ReadLanguageConfig(){
		SharedPreferences settings = getSharedPreferences("sthealthconf", MODE_PRIVATE); 
		g_language = settings.getInt("language", 1);
		return true;
	}
	
	// Set language
	private void setLanguage(Context context){
		Resources resources = getResources();
		ReadLanguageConfig();
		Log.e("iMVR", "Link - g_language:" + g_language);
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
		Log.e("iMVR", "Link - configuration==" + configuration.locale);
		resources.updateConfiguration(configuration, metrics);
	}

}
