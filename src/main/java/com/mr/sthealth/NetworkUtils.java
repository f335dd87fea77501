/*
 * Detects whether this device holds an IPv4 address in the 192.168.7.x subnet and pins the whole
 * process's traffic to the Wi‑Fi network carrying it, then moves traffic off that Wi‑Fi around the
 * system hotspot screen. startDeviceWifiBinding registers a Wi‑Fi network callback whose
 * onAvailable posts a bind to the main thread, and stopDeviceWifiBinding unregisters it and
 * unbinds. Both change the shared static callback state under LOCK and bump a generation counter,
 * so late callbacks from an earlier start are dropped. prepareForInternetSharing stops that
 * binding, moves the process to cellular or the default network, saves the current Wi‑Fi id and
 * SSID, and disconnects. restoreWifiAfterSharing is meant to follow: it reconnects using those
 * saved values and then clears them.
 */
package com.mr.sthealth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

/**
 * 检测当前是否接入 192.168.7.x 子网 WiFi，并把进程流量绑定到该 Wi‑Fi。
 *
 * 使用 requestNetwork(WIFI) + bindProcessToNetwork 保持绑定，直到调用 stop/release 解绑。
 *
 * 与系统「WLAN 共享」：共享前 disconnect() Wi‑Fi，并绑定移动数据或 bindProcessToNetwork(null)，
 * 避免进程被钉在 192.168.7.x Wi‑Fi 上；共享结束后重连记录的设备 Wi‑Fi。
 */
public final class NetworkUtils {

    private static final String TAG = "NetworkUtils";
    private static final String DEVICE_SUBNET_PREFIX = "192.168.7.";

    /**
     * Set only while a callback is registered; the posted onAvailable runnable reads it and does
     * nothing once stop has cleared it to null.
     */
    private static ConnectivityManager sCm;
    private static ConnectivityManager.NetworkCallback sWifiRequestCallback;
    /**
     * True when the callback went through requestNetwork rather than the registerNetworkCallback
     * fallback; it is only used in the unregister log line.
     */
    private static boolean sWifiRequested;
    private static final Object LOCK = new Object();
    /** 左视频页后 false；避免异步 onAvailable 在 stop 之后再绑定 */
    private static volatile boolean sWifiBindEnabled;
    /** 配合 sWifiBindEnabled，让 stop/start 后旧回调不再 bind */
    private static volatile int sBindGeneration;
    /** 与系统 WLAN 共享冲突：共享前记录要重连的网络 id / SSID */
    private static volatile int sSavedWifiNetworkId = -1;
    private static volatile String sSavedWifiSsid;
    /**
     * Holds the result of WifiManager.disconnect; together with the saved id and SSID it tells
     * hasPendingWifiRestore whether a restore is owed.
     */
    private static volatile boolean sDisconnectedWifiForShare;

    /**
     * Posted work, meaning onAvailable binds and the delayed re‑enable of saved networks, runs on
     * the main looper in posting order.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private NetworkUtils() {
    }

    /** 当前活动网络是否为 WiFi */
    public static boolean isWifiConnected(Context context) {
        // Looks only at the system's active network, not at a network this process may have been
        // bound to.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network active = cm.getActiveNetwork();
        if (active == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(active);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
    
    /** 是否已连接到 192.168.7.x 网络（检查本机 IP，隐私未同意时不读网络接口） */
    public static boolean is192_168_7_x() {
        // When the app instance is null the consent check is skipped and interfaces are scanned
        // anyway.
        MyApp app = MyApp.getInstance();
        if (app != null && !PrivacyConsent.hasAgreed(app)) {
            Log.i(TAG, "is192_168_7_x: skipped (privacy not agreed)");
            return false;
        }
        try {
            // Scans every interface, not just Wi‑Fi, so any interface holding a 192.168.7.x IPv4
            // address makes this return true.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof java.net.Inet4Address) {
                        String hostAddress = addr.getHostAddress();
                        if (hostAddress != null && hostAddress.startsWith(DEVICE_SUBNET_PREFIX)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Also reached when enumerating interfaces throws, so errors read as "not on the subnet".
        return false;
    }

    /**
     * 找出当前属于 192.168.7.x 子网的 WiFi Network（用于把进程绑到该 WiFi）。
     * 若多张 WiFi，优先含 192.168.7 的；本机已有 192.168.7.x 地址时退回首张 WiFi。
     * @return 已连接的「设备 WiFi」Network，无则 null
     */
    public static Network findWifiNetworkOnDeviceSubnet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;

        Network firstWifi = null;
        // Walks networks in getAllNetworks order; the first Wi‑Fi network whose link carries a
        // 192.168.7.x IPv4 address is returned immediately.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) continue;
            // Remembered even when its link properties are null, because the fallback below may
            // still return it.
            if (firstWifi == null) firstWifi = network;

            LinkProperties links = cm.getLinkProperties(network);
            if (links == null) continue;
            for (LinkAddress linkAddr : links.getLinkAddresses()) {
                InetAddress addr = linkAddr.getAddress();
                if (addr instanceof java.net.Inet4Address) {
                    String hostAddress = addr.getHostAddress();
                    if (hostAddress != null && hostAddress.startsWith(DEVICE_SUBNET_PREFIX)) {
                        Log.i(TAG, "findWifi: 设备网段 WiFi=" + network + " ip=" + hostAddress);
                        return network;
                    }
                }
            }
        }
        // Fallback when no Wi‑Fi link reported a matching address but some interface has one. For
        // example, with two Wi‑Fi networks and neither link matching, the one listed first by
        // getAllNetworks is returned.
        if (is192_168_7_x() && firstWifi != null) {
            Log.i(TAG, "findWifi: 已有 192.168.7.x，退回首张 WiFi=" + firstWifi);
            return firstWifi;
        }
        return null;
    }
    
    /**
     * 若已连上 192.168.7.x WiFi，将本进程网络绑定到该 WiFi（同步）。
     */
    public static boolean bindProcessToDeviceWifiIfPossible(Context context) {
        // Checked here and again in bindToNetwork; while disabled the result is false and any
        // existing process binding is left as it is.
        if (!sWifiBindEnabled) {
            Log.i(TAG, "bindProcess: skipped (left video page)");
            return false;
        }
        Context app = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network deviceWifi = findWifiNetworkOnDeviceSubnet(app);
        if (deviceWifi == null) {
            Log.i(TAG, "bindProcess: 无设备 WiFi Network");
            return false;
        }
        return bindToNetwork(cm, deviceWifi);
    }

    /**
     * Every Wi‑Fi bind in this class goes through here, so once sWifiBindEnabled is false no Wi‑Fi
     * path can re‑pin the process.
     */
    private static boolean bindToNetwork(ConnectivityManager cm, Network network) {
        if (!sWifiBindEnabled) {
            Log.i(TAG, "bindToNetwork skipped (wifi bind disabled)");
            return false;
        }
        // The platform returns false when the network can no longer be used; the result is only
        // logged and returned, with no retry.
        boolean ok = cm.bindProcessToNetwork(network);
        Log.i(TAG, "bindProcessToNetwork(" + network + ") -> " + ok);
        return ok;
    }

    /**
     * 注册对「WiFi」网络的请求，等设备 WiFi 可用后自动把进程绑过去。
     * 停止时调用 releaseProcessWifiBinding() 解绑。
     */
    public static void startDeviceWifiBinding(Context context) {
        Context app = context.getApplicationContext();
        // The lock covers both tearing down the old callback and registering the new one, so two
        // concurrent starts cannot leave two callbacks registered.
        synchronized (LOCK) {
            // Unregisters any previous callback without unbinding, so an existing process binding
            // survives a restart until a network becomes available again.
            stopDeviceWifiBindingLocked(app, false);
            sWifiBindEnabled = true;
            // Each start and stop increments the counter. A runnable that captured generation 3 is
            // ignored once a later start or stop has moved the counter to 4.
            sBindGeneration++;
            final int generation = sBindGeneration;
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returning here leaves sWifiBindEnabled true with no callback registered, and it also
            // skips the immediate bind attempt at the end of the method.
            if (cm == null) return;
            sCm = cm;

            // The request names only the Wi‑Fi transport, not the subnet, so onAvailable can
            // deliver any Wi‑Fi network and that network is bound.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            sWifiRequestCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    Log.i(TAG, "wifi request onAvailable: " + network);
                    // onAvailable arrives on a ConnectivityManager callback thread; posting defers
                    // the check so the enabled flag and generation are read when the bind is about
                    // to happen, not when the network was delivered.
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!sWifiBindEnabled || generation != sBindGeneration) {
                                Log.i(TAG, "onAvailable ignored: left video or superseded");
                                return;
                            }
                            // Reads sCm rather than the captured cm, so a stop that cleared it
                            // turns this bind into a no‑op.
                            ConnectivityManager manager = sCm;
                            if (manager == null) return;
                            bindToNetwork(manager, network);
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    Log.w(TAG, "wifi request onLost: " + network);
                }

                @Override
                public void onUnavailable() {
                    Log.w(TAG, "wifi request onUnavailable");
                }
            };
            try {
                // requestNetwork asks the system to provide and keep a Wi‑Fi network. On
                // SecurityException the code falls back to registerNetworkCallback, which only
                // observes networks that already exist.
                cm.requestNetwork(request, sWifiRequestCallback);
                sWifiRequested = true;
                Log.i(TAG, "startDeviceWifiBinding: requestNetwork(WIFI) gen=" + generation);
            } catch (SecurityException e) {
                Log.e(TAG, "requestNetwork 无权限，退回 registerNetworkCallback: " + e.getMessage());
                try {
                    cm.registerNetworkCallback(request, sWifiRequestCallback);
                    sWifiRequested = false;
                    Log.i(TAG, "startDeviceWifiBinding: registerNetworkCallback(WIFI)");
                } catch (Exception e2) {
                    Log.e(TAG, "registerNetworkCallback failed: " + e2.getMessage());
                    // Both fields are cleared on failure so a later stop skips unregistering a
                    // callback that was never registered.
                    sWifiRequestCallback = null;
                    sCm = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "startDeviceWifiBinding failed: " + e.getMessage());
                sWifiRequestCallback = null;
                sCm = null;
            }
        }
        // Runs outside the lock and binds at once if the device Wi‑Fi is already connected,
        // without waiting for onAvailable to be delivered.
        bindProcessToDeviceWifiIfPossible(app);
    }

    /** 停止监听设备 WiFi 并解绑进程网络 */
    public static void stopDeviceWifiBinding(Context context) {
        synchronized (LOCK) {
            // Cleared before the counter bump and the unregister, so a runnable already queued on
            // the main thread sees the disabled flag and returns.
            sWifiBindEnabled = false;
            sBindGeneration++;
            stopDeviceWifiBindingLocked(context.getApplicationContext(), true);
            Log.i(TAG, "stopDeviceWifiBinding: disabled gen=" + sBindGeneration);
        }
    }

    /**
     * Callers hold LOCK. The three callback fields are cleared even when unregistering throws, so
     * the next start begins from an empty state.
     */
    private static void stopDeviceWifiBindingLocked(Context app, boolean unbindProcess) {
        if (sCm != null && sWifiRequestCallback != null) {
            try {
                sCm.unregisterNetworkCallback(sWifiRequestCallback);
                Log.i(TAG, "stopDeviceWifiBinding: unregisterNetworkCallback" +
                        (sWifiRequested ? " (was requestNetwork)" : ""));
            } catch (Exception e) {
                Log.w(TAG, "stopDeviceWifiBinding: " + e.getMessage());
            }
        }
        sWifiRequestCallback = null;
        sWifiRequested = false;
        sCm = null;
        if (unbindProcess) {
            unbindProcessNetworkBinding(app);
        }
    }

    /** 解绑进程，恢复系统默认网络栈 */
    public static void unbindProcessNetworkBinding(Context context) {
        Context app = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        // Passing null removes any process binding, including the cellular binding made in
        // prepareForInternetSharing.
        cm.bindProcessToNetwork(null);
        Log.i(TAG, "unbindProcess: 恢复系统默认网络");
    }

    /** @see #stopDeviceWifiBinding(Context) */
    public static void releaseProcessWifiBinding(Context context) {
        stopDeviceWifiBinding(context);
    }

    /**
     * 打开 Android 原生「WLAN 共享」前调用。
     * 停止设备 WiFi 绑定，报告 WiFi 无连通性，优先把进程绑到移动数据（无则解绑）；
     * 若本机在 192.168.7.x 上，记录当前 WiFi 的 networkId / SSID 并断开 Wi‑Fi。
     */
    public static void prepareForInternetSharing(Context context) {
        Context app = context.getApplicationContext();
        // Stopping first means no pending onAvailable can rebind the process to Wi‑Fi after the
        // cellular bind below.
        stopDeviceWifiBinding(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network cellular = null;
            try {
                for (Network network : cm.getAllNetworks()) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                    if (caps == null) continue;
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        try {
                            // Every Wi‑Fi network is reported to the system as lacking
                            // connectivity; a failure is logged and the scan continues.
                            cm.reportNetworkConnectivity(network, false);
                            Log.i(TAG, "prepareForInternetSharing: report WiFi no connectivity " + network);
                        } catch (Exception e2) {
                            Log.w(TAG, "reportNetworkConnectivity: " + e2.getMessage());
                        }
                    }
                    // Only the first cellular network with the INTERNET capability is kept.
                    if (cellular == null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        cellular = network;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "prepareForInternetSharing scan: " + e.getMessage());
            }

            // With a cellular network the process is pinned to it while Wi‑Fi is disconnected;
            // without one, the process follows the system default network.
            if (cellular != null) {
                boolean ok = cm.bindProcessToNetwork(cellular);
                Log.i(TAG, "prepareForInternetSharing: bind cellular " + cellular + " -> " + ok);
            } else {
                unbindProcessNetworkBinding(app);
            }
        }

        // 记住设备 networkId / SSID，然后断开 WiFi
        if (is192_168_7_x()) {
            // Reached only when some interface is on 192.168.7.x; otherwise nothing is saved, and
            // a later restore only unbinds.
            try {
                WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wifiInfo = wm.getConnectionInfo();
                    if (wifiInfo != null) {
                        sSavedWifiNetworkId = wifiInfo.getNetworkId();
                        sSavedWifiSsid = wifiInfo.getSSID();
                        // Quotes around the SSID are stripped, so "\"Dev\"" becomes Dev. The
                        // length check stops a lone quote character, which both starts and ends
                        // with a quote, from reaching substring(1, 0).
                        if (sSavedWifiSsid != null && sSavedWifiSsid.startsWith("\"")
                                && sSavedWifiSsid.endsWith("\"") && sSavedWifiSsid.length() >= 2) {
                            sSavedWifiSsid = sSavedWifiSsid.substring(1, sSavedWifiSsid.length() - 1);
                        }
                    }
                    // When the connection info gives no valid id, the id is looked up among the
                    // configured networks by SSID, and it stays -1 if none matches.
                    if (sSavedWifiNetworkId < 0 && sSavedWifiSsid != null) {
                        sSavedWifiNetworkId = findConfiguredNetworkId(wm, sSavedWifiSsid);
                    }
                    // The boolean from disconnect is stored, and when true it alone makes
                    // hasPendingWifiRestore report a pending restore.
                    sDisconnectedWifiForShare = wm.disconnect();
                    Log.i(TAG, "prepareForInternetSharing: disconnect=" + sDisconnectedWifiForShare
                            + " networkId=" + sSavedWifiNetworkId + " ssid=" + sSavedWifiSsid);
                }
            } catch (Exception e) {
                Log.e(TAG, "prepareForInternetSharing disconnect wifi: " + e.getMessage());
            }
        }
    }

    /**
     * Compares the SSID raw, quoted, and against the config's unquoted form. Returns the first
     * match's networkId, or -1 when nothing matches, the list is null, or the lookup throws.
     */
    private static Integer findConfiguredNetworkId(WifiManager wm, String ssid) {
        try {
            List<WifiConfiguration> configured = wm.getConfiguredNetworks();
            if (configured == null || ssid == null) return -1;
            String quoted = "\"" + ssid + "\"";
            for (WifiConfiguration cfg : configured) {
                if (cfg == null || cfg.SSID == null) continue;
                if (ssid.equals(cfg.SSID) || quoted.equals(cfg.SSID) || ssid.equals(stripQuotes(cfg.SSID))) {
                    return cfg.networkId;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "findConfiguredNetworkId: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Same quote rule as in prepareForInternetSharing: "\"Dev\"" becomes Dev, while a lone quote
     * character is returned unchanged.
     */
    private static String stripQuotes(String ssid) {
        if (ssid == null) return null;
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean hasPendingWifiRestore() {
        // True if any piece of saved state remains; an empty SSID alone does not count.
        return sDisconnectedWifiForShare || sSavedWifiNetworkId >= 0
                || (sSavedWifiSsid != null && !sSavedWifiSsid.isEmpty());
    }

    /**
     * 用户从 WLAN 共享返回后调用。
     * 重连记录的设备 Wi‑Fi，暂时禁用其余已保存网络，8 秒后再重新启用它们。
     */
    public static void restoreWifiAfterSharing(Context context) {
        final Context app = context.getApplicationContext();
        // With nothing saved, only the process binding is cleared.
        if (!hasPendingWifiRestore()) {
            unbindProcessNetworkBinding(app);
            return;
        }
        try {
            WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            if (wm == null) return;

            // Falls back to an SSID lookup when prepare saved no valid id.
            int netId = sSavedWifiNetworkId;
            if (netId < 0 && sSavedWifiSsid != null) {
                netId = findConfiguredNetworkId(wm, sSavedWifiSsid);
            }
            if (netId >= 0) {
                // The second argument true asks the system to disable the other configured
                // networks while connecting to this one.
                boolean enabled = wm.enableNetwork(netId, true);
                boolean reconnected = wm.reconnect();
                Log.i(TAG, "restoreWifiAfterSharing: enableNetwork(" + netId + ", disableOthers)= "
                        + enabled + " reconnect=" + reconnected + " ssid=" + sSavedWifiSsid);
                // 启用当前设备热点后，再禁用其余已存密码网络
                try {
                    // Every other saved network is also disabled explicitly before reconnecting,
                    // so the device does not join a different saved Wi‑Fi while the device network
                    // comes back.
                    List<WifiConfiguration> configured = wm.getConfiguredNetworks();
                    if (configured != null) {
                        for (WifiConfiguration cfg : configured) {
                            if (cfg != null && cfg.networkId != netId) {
                                wm.disableNetwork(cfg.networkId);
                            }
                        }
                    }
                    wm.reconnect();
                } catch (Exception e) {
                    Log.w(TAG, "restoreWifiAfterSharing disable others: " + e.getMessage());
                }
                // 延迟恢复其余网络
                final int keepNetId = netId;
                // After 8000 ms on the main thread the other saved networks are enabled again,
                // giving the device network that long to connect first.
                sMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reenableOtherWifiNetworks(app, keepNetId);
                    }
                }, 8000L);
            } else {
                Log.w(TAG, "restoreWifiAfterSharing: no saved device networkId/ssid, fallback reconnect");
                wm.reconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "restoreWifiAfterSharing: " + e.getMessage());
        } finally {
            // The finally block runs on every exit path, including the early return when
            // WifiManager is null and any exception. A second call therefore finds nothing pending
            // and only unbinds.
            sDisconnectedWifiForShare = false;
            sSavedWifiNetworkId = -1;
            sSavedWifiSsid = null;
            // Removes the cellular binding made in prepareForInternetSharing, so traffic follows
            // the system default once Wi‑Fi is back.
            unbindProcessNetworkBinding(app);
        }
    }

    /**
     * Enables each saved network except the kept one with disableOthers false, so the current
     * connection is not forced to change; errors are only logged.
     */
    private static void reenableOtherWifiNetworks(Context context, int keepNetworkId) {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm == null) return;
            List<WifiConfiguration> configured = wm.getConfiguredNetworks();
            if (configured == null) return;
            for (WifiConfiguration cfg : configured) {
                if (cfg != null && cfg.networkId != keepNetworkId) {
                    wm.enableNetwork(cfg.networkId, false);
                }
            }
            Log.i(TAG, "reenableOtherWifiNetworks: done, keep deviceNetId=" + keepNetworkId);
        } catch (Exception e) {
            Log.w(TAG, "reenableOtherWifiNetworks: " + e.getMessage());
        }
    }

    public static boolean isDeviceWifiBindEnabled() {
        // Reports whether start was called without a later stop; it stays true even if registering
        // the callback failed.
        return sWifiBindEnabled;
    }
}
