/*
 * Every method here throws UnsupportedOperationException, unlike Android's WifiManager, whose
 * methods query or change the Wi-Fi service's state.
 */
package android.net.wifi;

import android.net.DhcpInfo;

import java.util.List;

/**
 * Compile-time stand-in for Android's WifiManager: the members the project calls, with Android
 * 15's signatures and constant values, plus the TV firmware's setWifiApEnabled, which Android 15
 * lacks. It is never loaded: at run time Android 15's WifiManager serves, so the soft-AP switching
 * calls that need setWifiApEnabled are followed through the code only.
 */
public class WifiManager {
    public static final int WIFI_STATE_DISABLING = 0;
    public static final int WIFI_STATE_DISABLED = 1;
    public static final int WIFI_STATE_ENABLING = 2;
    public static final int WIFI_STATE_ENABLED = 3;
    public static final int WIFI_STATE_UNKNOWN = 4;
    public static final int WIFI_AP_STATE_ENABLED = 13;

    public interface ActionListener {
        void onSuccess();
        void onFailure(int reason);
    }

    private WifiManager() {
    }

    private static RuntimeException stub() {
        return new UnsupportedOperationException("compile-time stand-in");
    }

    public static int calculateSignalLevel(int rssi, int numLevels) { throw stub(); }
    public List<WifiConfiguration> getConfiguredNetworks() { throw stub(); }
    public int addNetwork(WifiConfiguration config) { throw stub(); }
    public int updateNetwork(WifiConfiguration config) { throw stub(); }
    public boolean removeNetwork(int netId) { throw stub(); }
    public boolean enableNetwork(int netId, boolean attemptConnect) { throw stub(); }
    public boolean disableNetwork(int netId) { throw stub(); }
    public boolean disconnect() { throw stub(); }
    public boolean startScan() { throw stub(); }
    public WifiInfo getConnectionInfo() { throw stub(); }
    public List<ScanResult> getScanResults() { throw stub(); }
    public boolean saveConfiguration() { throw stub(); }
    public DhcpInfo getDhcpInfo() { throw stub(); }
    public boolean setWifiEnabled(boolean enabled) { throw stub(); }
    public int getWifiState() { throw stub(); }
    public boolean isWifiEnabled() { throw stub(); }
    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) { throw stub(); }
    public int getWifiApState() { throw stub(); }
    public boolean isWifiApEnabled() { throw stub(); }
    public WifiConfiguration getWifiApConfiguration() { throw stub(); }
    public void connect(WifiConfiguration config, ActionListener listener) { throw stub(); }
    public void connect(int networkId, ActionListener listener) { throw stub(); }
    public void forget(int netId, ActionListener listener) { throw stub(); }
}
