/*
 * Serves as the start screen, offering login, a guest experience and settings, and showing whether
 * the phone is on the device's Wi-Fi hotspot. isWifiConnected decides the connection state, and
 * checkDeviceConnectionStatus shows it as text, a coloured dot and a one-time disconnect Toast.
 * That check runs on create, on each resume, every three seconds from a main-looper Handler, and
 * on each connectivity or Wi-Fi broadcast. onResume starts the polling and the receiver, and
 * onPause stops both, so updates run only while the screen is in front. A language index read from
 * the "sthealthconf" preferences picks the locale, the button artwork and the status strings.
 */
package com.mr.sthealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class UsrExperience extends AppCompatActivity {
    
    private Button btn_login;
    private Button btn_experience;
    private ImageView btn_config;
    private TextView tv_device_status;
    private View status_dot;
    private View device_status_layout;
    /**
     * Language index read from preferences: 0 selects the English strings and the first drawable
     * pair in this class, and any other value selects the Chinese ones; setLanguage maps 0 to 4 to
     * locales.
     */
    private int g_language = 1;  // 默认中文
    private boolean isFromWifiSettings = false;  // 标记是否从Wi-Fi设置页面返回
    
    // 使用Handler定期检查网络连接状态
    private Handler statusRefreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each check, so the loop continues until removeCallbacks is called in
     * onPause or before a restart in onResume.
     */
    private Runnable statusRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            checkDeviceConnectionStatus();
            // 每3秒检查一次
            statusRefreshHandler.postDelayed(this, DEVICE_STATUS_REFRESH_INTERVAL_MS);
        }
    };
    /**
     * Used both as the first delay after resume and as the gap between later checks.
     */
    private static final long DEVICE_STATUS_REFRESH_INTERVAL_MS = 3000;
    
    /**
     * Returns early when called before initViews has bound the buttons; otherwise 0 picks one
     * artwork pair and every other index picks the other.
     */
    private void applyLoginExperienceButtonBackgrounds() {
        if (btn_login == null || btn_experience == null) {
            return;
        }
        if (g_language == 0) {
            btn_login.setBackgroundResource(R.drawable.n_logine);
            btn_experience.setBackgroundResource(R.drawable.n_experiencee);
        } else {
            btn_login.setBackgroundResource(R.drawable.n_login);
            btn_experience.setBackgroundResource(R.drawable.n_experience);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this runs ahead of layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        
        // 设置屏幕常亮，防止设备待机
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Applies the stored locale before the layout is inflated, so the layout's resource
        // strings resolve in that language.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_usrexperience);
        
        // 读取语言配置
        ReadLanguageConfig();
        
        initViews();
        
        // 检查设备连接状态
        checkDeviceConnectionStatus();
    }
    
    private void initViews() {
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_experience = (Button) findViewById(R.id.btn_experience);
        btn_config = (ImageView) findViewById(R.id.btn_config);
        tv_device_status = (TextView) findViewById(R.id.tv_device_status);
        status_dot = findViewById(R.id.status_dot);
        device_status_layout = findViewById(R.id.device_status_layout);
        // Runs after the buttons are bound, so the early return in
        // applyLoginExperienceButtonBackgrounds is not taken here.
        applyLoginExperienceButtonBackgrounds();
        
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("iMVR", "UsrExperience - Login button clicked, entering NewMainActivity");
                Intent i_login = new Intent();
                i_login.setClass(UsrExperience.this, NewMainActivity.class);
                startActivity(i_login);
                // Login replaces this screen, so Back from NewMainActivity does not return here;
                // the experience button below keeps it on the back stack.
                finish();  // 关闭当前页面
            }
        });
        
        btn_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("iMVR", "UsrExperience - Experience User button clicked, entering Video");
                Intent i_experience = new Intent();
                i_experience.setClass(UsrExperience.this, Video.class);
                Bundle bd = new Bundle();
                // Passes fromPage 0 to Video so that screen can tell where it was opened from.
                bd.putInt("fromPage", 0);  // 标记来源页面
                i_experience.putExtras(bd);
                startActivity(i_experience);
            }
        });
        
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("iMVR", "UsrExperience - Config button clicked, opening Wi-Fi settings");
                Intent i_config = new Intent();
                i_config.setClass(UsrExperience.this, SettingsActivity.class);
                startActivity(i_config);
            }
        });
        
        // 设备状态显示区域点击：未连接 -> 返回 Link 页面
        device_status_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap does nothing while connected; only in the not-connected state does it
                // leave for Link and close this screen.
                if (!isWifiConnected()) {
                    Log.e("iMVR", "UsrExperience - Device status clicked, returning to Link page");
                    Intent i_link = new Intent();
                    i_link.setClass(UsrExperience.this, Link.class);
                    startActivity(i_link);
                    finish();
                }
            }
        });
        device_status_layout.setClickable(true);
        device_status_layout.setFocusable(true);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a language changed while another screen was in
        // front, then refreshes the locale and the artwork to match.
        ReadLanguageConfig();
        setLanguage(getApplicationContext());
        applyLoginExperienceButtonBackgrounds();
        
        // 检查是否从Wi-Fi设置页面返回
        if (isFromWifiSettings) {
            Log.e("iMVR", "UsrExperience - Returned from Wi-Fi settings, checking connection status");
            isFromWifiSettings = false;
        }
        
        // 立即检查一次，随后启动定时刷新并监听系统网络广播
        checkDeviceConnectionStatus();
        // Clearing pending posts first keeps a single polling loop when onResume runs again
        // without a pause in between.
        statusRefreshHandler.removeCallbacks(statusRefreshRunnable);
        statusRefreshHandler.postDelayed(statusRefreshRunnable, DEVICE_STATUS_REFRESH_INTERVAL_MS);
        registerNetworkStateReceiver();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the receiver and the polling here means no checks or Toasts run while the
        // screen is in the background.
        unregisterNetworkStateReceiver();
        statusRefreshHandler.removeCallbacks(statusRefreshRunnable);
    }
    
    // 上一次在「设备连接中断」提示时用的"之前是否已连接"，用于连接变未连接时显示一次 Toast
    private Boolean lastConnectedForDisconnectToast = null;

    /**
     * Runs the same check as the polling loop, so a network change shows at once instead of after
     * up to three seconds.
     */
    private final BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDeviceConnectionStatus();
        }
    };

    private void registerNetworkStateReceiver() {
        // Unregistering first keeps at most one active registration of this receiver.
        unregisterNetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        try {
            // On API 33 and above, a runtime receiver is marked not exported; system broadcasts
            // such as these still reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(networkStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(networkStateReceiver, filter);
            }
        } catch (Exception e) {
            Log.e("iMVR", "UsrExperience - registerNetworkStateReceiver: " + e.getMessage());
        }
    }

    private void unregisterNetworkStateReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as on the first call from registerNetworkStateReceiver, so that case is
            // ignored.
            unregisterReceiver(networkStateReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void checkDeviceConnectionStatus() {
        // Broadcasts or the runnable can arrive before initViews has bound the views; those calls
        // are dropped.
        if (tv_device_status == null || status_dot == null) {
            return;
        }
        boolean isConnected = isWifiConnected();
        // 设备连接中断（原来连接、现在未连接）时用正常显示方式提示一次
        if (lastConnectedForDisconnectToast != null && lastConnectedForDisconnectToast && !isConnected) {
            // The Toast appears only on a change from connected to not connected. For the states
            // null, true, false, false, it shows once, at the first false.
            String msg = (g_language == 0)
                    ? "Wi-Fi is off or disconnected from the device. Please reconnect to the device hotspot."
                    : "Wi-Fi已关闭或已与设备断开，请重新连接设备热点";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        // Remembering the state after the Toast check is what makes a later disconnect count as a
        // change.
        lastConnectedForDisconnectToast = isConnected;
        if (isConnected) {
            // 已连接：圆点 + 文字
            tv_device_status.setText(g_language == 0 ? "Device connected" : "已连接设备");
            status_dot.setBackgroundColor(ContextCompat.getColor(this, R.color.device_status_connected));
        } else {
            // 未连接：圆点 + 文字
            tv_device_status.setText(g_language == 0 ? "Device not connected" : "未连接设备");
            status_dot.setBackgroundColor(ContextCompat.getColor(this, R.color.device_status_disconnected_warm));
        }
        Log.e("iMVR", "UsrExperience - Device connection status: " + (isConnected ? "Connected" : "Not Connected") + ", lang=" + g_language);
    }
    
    private boolean isWifiConnected() {
        // 检查隐私协议是否已同意
        if (!PrivacyConsent.hasAgreed(this)) {
            return false;
        }
        
        try {
            // 优先通过网络接口判断是否在 192.168.7.* 网段
            if (NetworkUtils.is192_168_7_x()) {
                Log.e("iMVR", "UsrExperience - Device connected (interface has 192.168.7.x)");
                return true;
            }
            
            // 兼容：通过 WiFiInfo 获取设备连接信息
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // getIpAddress packs the address with the first octet in the lowest byte, and
                    // 0 means no address. For example, 0x0507A8C0 gives 192.168.7.5. The mask on
                    // the top byte removes the sign extension from the shift.
                    int ip = wifiInfo.getIpAddress();
                    if (ip != 0) {
                        String ipAddress = String.format("%d.%d.%d.%d",
                                (ip & 0xff),
                                (ip >> 8 & 0xff),
                                (ip >> 16 & 0xff),
                                (ip >> 24 & 0xff));
                        Log.e("iMVR", "UsrExperience - WiFi IP: " + ipAddress);
                        // 检查IP地址是否以192.168.7.开头（设备Wi-Fi热点特征）
                        if (ipAddress.startsWith("192.168.7.")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("iMVR", "UsrExperience - Error checking WiFi connection: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
    
    private boolean ReadLanguageConfig() {
        // 从SharedPreferences读取语言配置
        SharedPreferences pref = getSharedPreferences("sthealthconf", MODE_PRIVATE);
        // A missing key gives 1, so a fresh install uses the Chinese strings and the
        // simplified-Chinese locale.
        g_language = pref.getInt("language", 1); // 默认中文(1)
        return true;
    }
    
    private void setLanguage(Context ictx) {
        Resources resources = getResources();
        
        // 确保语言配置已正确读取
        ReadLanguageConfig();
        
        Log.e("iMVR", "UsrExperience - g_language:"+g_language);
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        
        // Index values outside 0 to 4 fall back to the device's default locale.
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
        
        Log.e("iMVR", "UsrExperience - configuration=="+configuration.locale);
        // This changes the locale for later resource lookups; views already inflated keep their
        // text, which is why the status strings are set in code on each check.
        resources.updateConfiguration(configuration, metrics);
    }
}
