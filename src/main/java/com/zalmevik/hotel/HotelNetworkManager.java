/*
 * Reads and changes the device's Ethernet, Wi-Fi and soft access point state through the platform
 * ConnectivityManager, EthernetManager and WifiManager, which the constructor fetches from the
 * context handed to getInstance. A Wi-Fi connect runs from an SSID or ScanResult through a lookup
 * of saved configurations by SSID and a security label ("None", "WEP", "WPA_PSK" or "WPA_EAP"), a
 * new WifiConfiguration when none matches, key setup, and then WifiManager.connect. Ethernet is
 * switched between DHCP and static addressing by writing an IpConfiguration back to
 * EthernetManager. Static values are also kept under the Settings.System keys static_ip,
 * static_subnetmask, static_gateway and static_dns, which the address getters read back in static
 * mode. Integer addresses from DhcpInfo and WifiInfo become dotted text low byte first.
 */
package com.zalmevik.hotel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.NetworkUtils;
import android.net.StaticIpConfiguration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Usually reached through getInstance, but the constructor is public, so separate instances with
 * their own manager fields can also exist.
 */
public class HotelNetworkManager{
	private static final String TAG = "HotelNetworkManager";
    /**
     * Codes used by getNetType and setNetType; getNetType only ever yields 0, 1, 2 or 3.
     */
    public static final int NETTYPE_CLOSE = 0;
    public static final int NETTYPE_AUTO_ETNERNET = 1;
    public static final int NETTYPE_MANUEL_ETHERNET = 2;
    public static final int NETTYPE_WIFI = 3;
    public static final int NETTYPE_PPPoE = 4;
    public static final int NETTYPE_3G = 5;

    /**
     * getEthernetType returns only AUTO_CONNECTION or MANUAL_CONNECTION, and the ByType getters
     * take the same codes as their type argument.
     */
    public static final int AUTO_CONNECTION = 1;
    public static final int MANUAL_CONNECTION = 2;
    public static final int PPPOE_CONNECTION = 3;
    /**
     * Holds the same two codes as AUTO_CONNECTION and MANUAL_CONNECTION.
     */
    public static int[] ETHERNET_TYPE_KEY = new int[]{1, 2};
    public static String[] ETHERNET_TYPE_VALUE;
    public static String ETHERNET_TYPE = "Auto";

    /**
     * Return codes of getWifiSwitchState; they are this class's own numbering, mapped from the
     * WifiManager WIFI_STATE_ values there, not the platform values themselves.
     */
    private static final int WIFI_DISABLED = 1;
    private static final int WIFI_DISABLING = 2;
    private static final int WIFI_ENABLED = 3;
    private static final int WIFI_ENABLING = 4;
    private static final int WIFI_UNKNOWN = 5;

    public interface WifiNetworkListener{
        public void onWifiListChanged();
    }

    private ConnectivityManager mConnectivityManager;
    private Context mContext;
    /**
     * Holds the single instance built by getInstance; the first context passed in is the one every
     * later caller shares.
     */
    private static HotelNetworkManager mManager = null;
    private EthernetManager mEthernetManager;
    private WifiManager mWifiManager;
    /**
     * Shared scratch value: autoConnectEthernet, manualConnectEthernet and both password-taking
     * connectWifi overloads each overwrite it, so it only holds whichever configuration was built
     * last.
     */
    private IpConfiguration mIpConfiguration;

    /**
     * Each getter below returns null for a null context, and the fields are stored as they come
     * back, so most later methods would dereference a null manager in that case.
     */
    public HotelNetworkManager(Context context){
    	this.mContext = context;

        mConnectivityManager = getConnectivityManager(this.mContext);
        mEthernetManager = getEthernetManager(this.mContext);
        mWifiManager = getWifiManager(this.mContext);
    }

    /**
     * Synchronized so two threads racing on the first call still create only one instance.
     */
    public static synchronized HotelNetworkManager getInstance(Context context){
        if(mManager == null){
            mManager = new HotelNetworkManager(context);
        }
        return mManager;
    }

    /**
     * @return EthernetManager object
     */
    public EthernetManager getEthernetManager(Context context){
    	// A null context or a missing system service both give null instead of throwing.
    	if(context == null){
    		Log.i(TAG, "getEthernetManager,context is null ,null return");
    		return null;
    	}
        EthernetManager manager = (EthernetManager)context.getSystemService(Context.ETHERNET_SERVICE);
        if(manager == null){
        	Log.i(TAG, "getEthernetManager,manager is null ,null return");
            return null;
        }
        return manager;
    }

    /**
     * @return WifiManager object
     */
    public WifiManager getWifiManager(Context context){
    	// Same null rules as getEthernetManager; disconnectWifi and getWifiSwitchState also use
    	// this to refill mWifiManager.
    	if(context == null){
    		Log.i(TAG, "getWifiManager,context is null ,null return");
    		return null;
    	}
        WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(manager == null){
        	Log.i(TAG, "getWifiManager,manager is null ,null return");
            return null;
        }
        return manager;
    }

    /**
     * @return ConnectivityManager object
     */
    public ConnectivityManager getConnectivityManager(Context context){
    	// Same null rules as getEthernetManager; the constructor's value is kept in
    	// mConnectivityManager for the connected-state checks.
    	if(context == null){
    		Log.i(TAG, "getConnectivityManager,context is null ,null return");
    		return null;
    	}
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager == null){
        	Log.i(TAG, "getConnectivityManager,manager is null ,null return");
            return null;
        }
        return manager;
    }

    /**
     * 
     * @return is connected to a wifi hotspot
     */
    public boolean isWiFiConnected(){
        boolean isConnected = false;
        // getActiveNetworkInfo reports only the default network, so this is false whenever another
        // transport such as Ethernet is the active one, even if Wi-Fi is associated.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if(null != mNetworkInfo && mNetworkInfo.isConnected() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isConnected =  true;
        }
        Log.d(TAG, "is wifi connected:" + isConnected);
        return isConnected;
    }
	
	/**
     * automatic (DHCP) ethernet connection
     * 
     */
    public void autoConnectEthernet() {
    	Log.i(TAG, "==========Start Ethernet DHCP Connect===========");
        // Starts from the current Ethernet configuration so settings other than addressing are
        // carried over; a null one is replaced by an empty IpConfiguration.
        mIpConfiguration = getConfiguration();
        if(mIpConfiguration == null){
            mIpConfiguration = new IpConfiguration();
        }
        mIpConfiguration.setIpAssignment(IpConfiguration.IpAssignment.DHCP);
        // Clearing the static part keeps an earlier static address from staying attached to the
        // DHCP configuration.
        mIpConfiguration.setStaticIpConfiguration(null);
        // The new configuration only takes effect once handed back to EthernetManager.
        mEthernetManager.setConfiguration(mIpConfiguration);
    }
	
	/**
     * manual ethernet connection
     * 
     * @param ipAddr ip address
     * @param subnetMask mask
     * @param gateway
     * @param dns1 dns
     * @return true if succeeded, false if failed
     */
    public boolean manualConnectEthernet(String ipAddr, String subnetMask, String gateway, String dns1) {
    	Log.i(TAG, "==========Start Ethernet Static Connect===========");
    	// All four values must be non-null, non-empty and pass isAddressInfoLegal before anything
    	// is stored or applied.
    	if (!isAddressInfoLegal(ipAddr, subnetMask, dns1, gateway))
    		return false;

    	// The settings are written before the address is parsed, so they stay stored even if a
    	// later step in this method returns false; getIpAddress, getDNS and getGateWay read them
    	// back in static mode.
    	Settings.System.putString(mContext.getContentResolver(), "static_ip",ipAddr);
        Settings.System.putString(mContext.getContentResolver(), "static_subnetmask",subnetMask);
        Settings.System.putString(mContext.getContentResolver(), "static_gateway",gateway);
        Settings.System.putString(mContext.getContentResolver(), "static_dns",dns1);

        mIpConfiguration = getConfiguration();
        if(mIpConfiguration == null){
            mIpConfiguration = new IpConfiguration();
        }
        mIpConfiguration.setIpAssignment(IpConfiguration.IpAssignment.STATIC);
        StaticIpConfiguration staticConfig = new StaticIpConfiguration();

        if (TextUtils.isEmpty(ipAddr)) {
            Log.d(TAG, "Invalid Ip Address");
            return false;
        }

        Inet4Address inetAddr;
        try {
            // numericToInetAddress parses a numeric literal without a DNS lookup and throws
            // IllegalArgumentException on bad text; the result is cast to Inet4Address because
            // only IPv4 is handled here.
            inetAddr = (Inet4Address) NetworkUtils
                    .numericToInetAddress(ipAddr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        int networkPrefixLength = getSubnetMaskLength(getBinarySubnetMask(subnetMask));

        try {
            // LinkAddress rejects a prefix length it cannot accept with IllegalArgumentException,
            // which turns into a false return.
            staticConfig.ipAddress = new LinkAddress(inetAddr,
                    networkPrefixLength);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        if (!TextUtils.isEmpty(gateway)) {
            try {
                staticConfig.gateway = (Inet4Address) NetworkUtils
                        .numericToInetAddress(gateway);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }

        if (!TextUtils.isEmpty(dns1)) {
            try {
                // Only one DNS server is added to the static configuration.
                staticConfig.dnsServers.add((Inet4Address) NetworkUtils
                        .numericToInetAddress(dns1));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }

        mIpConfiguration.setStaticIpConfiguration(staticConfig);
        Log.d(TAG, "mIpConfiguration=" + mIpConfiguration);

        // Only reached when every parse succeeded, so a false return means nothing was sent to
        // EthernetManager, though the settings above may already be written.
        mEthernetManager.setConfiguration(mIpConfiguration);
        return true;
    }
    
    /**
     *  ethernet net work connected?
     * 
     * @return true if ethernet network connected, false if no
     */
    public boolean isEthernetNetworkConnected(){
        boolean isConnected = false;
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if(null != mNetworkInfo && mNetworkInfo.isConnected() && mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            isConnected =  true;
        }
        Log.d(TAG, "is Ethernet Network Connected:" + isConnected);
        return isConnected;
    }
	/**
     * connecting a wifi network
     * 
     * @param ssid SSID
     * @param password password
     * @param security secruity
     */
    public void connectWifi(String ssid, String password, String security){
        Log.d(TAG, "###connect wifi with ssid password security");
        // Looks for a saved network whose unquoted SSID equals ssid and whose derived security
        // label equals security exactly, so callers must pass "None", "WEP", "WPA_PSK" or
        // "WPA_EAP".
        WifiConfiguration configuration = getFromConfiguredNetworks(mContext, ssid, security);
    	Log.d(TAG, "configuration is " + (configuration == null));
        if(configuration == null){
            // A new configuration gets a quoted SSID and key management for the label; a label
            // outside the four leaves key management empty.
            configuration = new WifiConfiguration();
            setConfigSsid(configuration, ssid);
            setConfigKeyManagementBySecurity(configuration, security);
        }
        // A saved network reuses its stored IP configuration and keeps its stored key; the
        // password argument is ignored in that case.
        if(isNetworkSaved(configuration)){
        	Log.d(TAG, "configuration.networkID=" +configuration.networkId);
            mIpConfiguration =  getWifiConfiguration(configuration);
            if(mIpConfiguration == null){
            	Log.i(TAG, "");
            }
            configuration.setIpConfiguration(mIpConfiguration);
        }else{
            // An unsaved network gets the password as a WEP key or quoted PSK; for "None" or
            // "WPA_EAP" no key is set.
            setWifiConfigurationPassword(configuration, security, password);
            Log.d(TAG, "configuration is " + (configuration == null));
        }
    	Log.d(TAG, "configuration is " + (configuration == null));
        // Hands off to connectWifi(WifiConfiguration), which calls WifiManager.connect with no
        // listener, so success is not reported back.
        connectWifi(configuration);
    }

    /**
     * get NetType
     * 
     * @return the net type indicating current net type
     */
    public int getNetType() {
    	int mNetType;
    	Log.d(TAG, "isWifiEnable()--->"+isWifiEnable());
    	Log.d(TAG, "enableEthernet is " + mEthernetManager.isAvailable());
        // An enabled Wi-Fi radio wins even if an Ethernet cable is plugged in; Wi-Fi being on is
        // enough, it need not be connected.
        if(isWifiEnable()){
            mNetType = NETTYPE_WIFI;
        }else if(getEthernetManager(mContext).getLinkState()){
            if(getEthernetType() == AUTO_CONNECTION){
                mNetType =  NETTYPE_AUTO_ETNERNET;
            }else{
                mNetType =  NETTYPE_MANUEL_ETHERNET;
            }
        }else{
        	mNetType =  NETTYPE_CLOSE;
        }
        Log.d(TAG, "getNetType is " + mNetType);
        return mNetType;
    }

    /**
     * set net type
     * 
     * @param type the type of network to select
     * @return the return value
     */
    public boolean setNetType(int type) {
        Log.d(TAG, "setNetType is " + type);
		 // Switching to Ethernet only turns Wi-Fi off; it does not enable Ethernet or change its
		 // configuration. Any other code, including NETTYPE_CLOSE, returns false and changes
		 // nothing.
		 switch (type) {
            case NETTYPE_WIFI:
                enableWifi();
			    break;
            case NETTYPE_AUTO_ETNERNET:
            case NETTYPE_MANUEL_ETHERNET:
                shutDownWifi();
			    break;
            default:
                return false;
		  }
        return true;
    }

   /**
     * get current wifi ip addr
     * 
     * @return WiFi IP address
     */
    public String getWifiIpAddress(){
    	Log.d(TAG, "getWifiIpAddress");
    	WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
    	if(mWifiInfo!=null){
    		// WifiInfo returns the address as an int with the first octet in the low byte.
    		int ip = mWifiInfo.getIpAddress();
    		Log.d(TAG, "IpAddress:"+changeAddressFormat(mWifiInfo.getIpAddress()));
    		return String.format("%d.%d.%d.%d", ip & 0xFF, 0xFF & ip >> 8, 0xFF & ip >> 16, 0xFF & ip >> 24);
    	}else{
    		return "";
    	}
    }
	
	/**
     * get ip address
     * 
     * @return IP address
     */
    public String getIpAddress() {
		String addr = "";

		// Wi-Fi is checked first; only when Wi-Fi is not the active connection is Ethernet tried,
		// and "" comes back if neither is.
		if(isWiFiConnected())
			addr = getWifiIpAddress();
		else if(isEthernetNetworkConnected()) { 
			if(getEthernetType() == AUTO_CONNECTION)
				addr = getEthernetIpAddress();
			else if(getEthernetType() == MANUAL_CONNECTION)
				addr = Settings.System.getString(mContext.getContentResolver(), "static_ip"); 
		}

		return addr;
	}

    /**
     * get ethernet ip address
     * 
     * @return ethenet ipaddress
     */
    public String getEthernetIpAddress(){
    	// Only answers while Ethernet is the active connected network; the DhcpInfo address is
    	// formatted low byte first by changeAddressFormat.
    	if(isEthernetNetworkConnected()){
	    	DhcpInfo mDhcpInfo = mEthernetManager.getDhcpInfo();
	    	if(mDhcpInfo!=null){
	    		Log.d(TAG, "dhcpInfo ip:"+changeAddressFormat(mDhcpInfo.ipAddress));
	    		return changeAddressFormat(mDhcpInfo.ipAddress);
	    	}else{
	    		return "";
	    	}
    	}else{
    		return "";
    	}
    }

    /**
     * get connected wifi info
     * 
     * @return wifi info
     */
    public WifiInfo getConnectedWiFiInfo(){
        WifiInfo mWifiInfo = null;
        // Null unless Wi-Fi is the active connected network.
        if(isWiFiConnected()) {
            mWifiInfo = mWifiManager.getConnectionInfo();
        }
        return mWifiInfo;
    }

    /**
     *  ethernet available?
     * 
     * @return true if support ethenet, false if no
     */
    public boolean isEthernetAvailable(){
        boolean isAvailable = false;
        // The platform must support the Ethernet network type before EthernetManager is asked at
        // all; otherwise false.
        if(mConnectivityManager.isNetworkSupported(ConnectivityManager.TYPE_ETHERNET)){
        	isAvailable = mEthernetManager.isAvailable();
        	Log.d(TAG, "is Ethernet Available :" + isAvailable);
        }
        return isAvailable;
    }

    /**
     * get ethernet configuration
     * 
     * @return configuration
     */
    public IpConfiguration getConfiguration() {
        // May return null; autoConnectEthernet and manualConnectEthernet both replace a null
        // result with a new IpConfiguration.
        IpConfiguration config = mEthernetManager.getConfiguration();
        if (config == null) {
        	Log.i(TAG, "IpConfiguration,Ethernet IpConfiguration is null,null returned");
        }
        Log.d(TAG, "get Configuration:" + config);
        return config;
    }

    /**
     * connect wifi
     * 
     * @param network network
     * @param password password
     */
    public void connectWifi(ScanResult network,String password){
    	Log.d(TAG, "####  connectWifi use ScanResult and password");
    	
    	Log.d(TAG,"connectWifi: network SSID="+network.SSID);
    	Log.d(TAG,"connectWifi: network password set="+!TextUtils.isEmpty(password));
        // Returns a saved configuration for this SSID and security, or a fresh unsaved one with
        // SSID and key management filled in.
        WifiConfiguration configuration = getConfigurationForNetwork(mContext, network);
        String security = getWifiSecurity(network);
        Log.d(TAG, "security="+security);
    	// A fresh WifiConfiguration carries networkId -1, so only configurations that came from
    	// getConfiguredNetworks count as saved here.
    	if(isNetworkSaved(configuration)){
        	Log.d(TAG, "configuration is saved");
            mIpConfiguration =  getWifiConfiguration(configuration);
            if(mIpConfiguration == null){
            	Log.d("jdConnect", "mIpConfiguration == null");
            }else{
            	Log.d("jdConnect", "config:"+mIpConfiguration.toString());
            }
            configuration.setIpConfiguration(mIpConfiguration);
        }else{
        	Log.d(TAG, "configuration is not save");
            // Security is derived from the scan result's capabilities, so a WEP network gets a WEP
            // key and a PSK network a quoted passphrase.
            setWifiConfigurationPassword(configuration, security, password);
        }
    	Log.d(TAG, "connectWifi: configuration="+configuration);
    	// Reads wepKeys[0] directly, which assumes the configuration's WEP key array is present.
    	Log.d(TAG, "4configuration.wepKeys[0] set="+(configuration.wepKeys[0] != null));
        connectWifi(configuration);
    }
    
    /**
     * connect wifi
     * 
     * @param network network
     */
    public void connectWifi(ScanResult network){
    	Log.d(TAG, "###connect wifi is not with password");
        // No password is applied, so an unsaved secured network is attempted without a key; a
        // saved one uses its stored key.
        WifiConfiguration configuration = getConfigurationForNetwork(mContext, network);
        connectWifi(configuration);
    }

    /**
     * forget a wifi network
     * 
     */
    public static void forgetConfiguration(Context context, WifiConfiguration config){
    	Log.d(TAG, "###forget a wifi Configuration:config SSID="+(config == null ? null : config.SSID));
    	if (config == null)
    		return;

		// Matching compares the stored SSID strings as they are, so config.SSID must be in the
		// same quoted form as the saved entry; only the first match is forgotten.
		WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configuredNetworks = wifiMan.getConfiguredNetworks();
		if (configuredNetworks == null) {
			Log.e(TAG, "failed to get configured networks");
			return;
		}
			
		for (WifiConfiguration wc : configuredNetworks) {
					if (wc == null || wc.SSID == null)
							continue;
			if(TextUtils.equals(wc.SSID, config.SSID)){
				// The null listener means the outcome of forget is not reported back.
				wifiMan.forget(wc.networkId, null);
				Log.d(TAG, "forgot network config: " + wc.toString());
				break;
			}
		}
    }

	/**
     * forget wifi network
     * 
     */
    public static void forgetWifiNetwork(Context context){
    	Log.d(TAG, "###Forget the current wifi connection");
		WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        if(null != wifiInfo ) {
	        int networkId = wifiInfo.getNetworkId();
	        // A networkId of -1 means no current network, so nothing is forgotten.
	        if (networkId != -1){
				wifiMan.forget(networkId, null);
	        }
		}
    }

   /**
     * disconnect wifi
     * 
     */
    public void disconnectWifi(Context context){
    	Log.d(TAG, "disconnectWifi");
    	// Replaces the instance's stored WifiManager with one from the passed context before
    	// disconnecting.
    	mWifiManager = getWifiManager(context);
		if(mWifiManager != null){
			mWifiManager.disconnect();
		}else{
			Log.i(TAG, "disconnectWifi,mWifiManager is null");
		}
    }
    
    /**
     * get wifi configuration
     * 
     * @param config wifi configuration
     * @return the IP configuration
     */
    public IpConfiguration getWifiConfiguration(WifiConfiguration config) {
    	Log.d(TAG, "###get wifi configuration");
    	// The stored IP configuration may be null; connectWifi still passes it into
    	// setIpConfiguration.
    	IpConfiguration ipConfiguration = config.getIpConfiguration();
        if (ipConfiguration == null) {
        	Log.i(TAG, "IpConfiguration,wifi IpConfiguration is null,null returned");
        }
        return ipConfiguration;
    }

     /**
     * set wifi configuration password
     * 
     * @param wifiConfiguration
     * @param wifiSecurity
     * @param password
     */
    public void setWifiConfigurationPassword(WifiConfiguration wifiConfiguration,String wifiSecurity,String password){
		Log.d(TAG, "###set Wifi Configuration Password ");
        // Uses contains, so "WEP" matches WEP and "WPA_PSK" matches PSK; labels with neither, such
        // as "None", set no key.
        if(wifiSecurity.contains("WEP")){
        	int length = password.length();
        	 // hex keys of WEP-40, WEP-104 and WEP-232 are used as they are
             if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")){
                 wifiConfiguration.wepKeys[0] = password;
             } else {
                 // Anything else is an ASCII key and must be quoted: "abc12" is stored as
                 // "\"abc12\"", while the 10-digit hex "0123456789" is stored unquoted.
                 wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
             }
        }else if(wifiSecurity.contains("PSK")){
            // A PSK passphrase is always wrapped in double quotes, whatever its length.
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            Log.d(TAG, "wifiConfiguration.preSharedKey set");
        }
    }

    /**
     * scan wifi access
     * 
     * @return TRUE if the operation succeeded (its behavior is undefined if Wi-Fi is disabled).
     */
    public boolean scanWifiAccessPoints(){
    	Log.i(TAG, "===========Scanning for wifi access points==========");
    	if(mWifiManager == null){
    		Log.i(TAG,"scanWifiAccessPoints,mWifiManager is null,false returned");
    		return false;
    	}
    	// startScan only requests a scan; results arrive later through getAvailableNetworks, and a
    	// false return is passed through.
    	boolean isStartScan = mWifiManager.startScan();
    	if(!isStartScan){
    		Log.i(TAG,"scanWifiAccessPoints,startScan() return false,false returned");
    	}
    	return isStartScan;
    }

	/**
     * get all available network list
     * 
     * @return available network list
     */
    public List<ScanResult> getAvailableNetworks(){
    	Log.i(TAG, "###getAvailableNetworks");
            // Returns null, not an empty list, when there are no scan results; callers such as
            // getSortedWifi must handle that.
            List<ScanResult> results = mWifiManager.getScanResults();
            if (results == null || results.isEmpty()) {
                Log.w(TAG, "getAvailableNetworks,No results found! Initiate scan...");
                return null;
            } else {
                 List<ScanResult> networkList = new ArrayList<ScanResult>();
                 for (ScanResult result : results) {
                        // Hidden networks with no SSID are dropped.
                        if (result.SSID == null || result.SSID.isEmpty()) {
                            continue;
                        }

                        // The first usable result starts the list with nothing to compare against.
                        if (networkList.isEmpty()) {
                            networkList.add(result);
                            continue;
                        }

                        boolean found = false;
                        for (ScanResult scan : networkList) {
                            // Scan results are grouped by SSID plus security. Only one entry, the
                            // strongest, is kept for each group.
                            if (result.SSID.equals(scan.SSID)
                                    && getWifiSecurity(result).equals(getWifiSecurity(scan))) {
                                found = true;
                                // A stronger duplicate replaces the weaker one and moves to the
                                // end of the list, so list order is not scan order.
                                if (result.level > scan.level) {
                                    networkList.remove(scan);
                                    networkList.add(result);
                                }
                                // Breaking right after remove and add keeps the for-each loop from
                                // advancing over the list it just changed, which would otherwise
                                // throw ConcurrentModificationException.
                                break;
                            }
                        }

                        if (!found) {
                            networkList.add(result);
                        }
                 }
                 Log.d(TAG, "wifi list size is " + networkList.size());
                 return networkList;
            }
    }

    /**
     * Finds the saved configuration whose networkId equals the current connection's id; when not
     * connected the id is -1 and no saved entry matches, so null is returned.
     */
    public WifiConfiguration getConnectedWifiConfiguration(){
    	WifiConfiguration config = null;
    	WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if(wifiInfo != null) {
        	int networkId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks =  mWifiManager.getConfiguredNetworks();
	        if(configuredNetworks != null) {
	            for(WifiConfiguration configuredNetwork : configuredNetworks) {
	                if(configuredNetwork.networkId == networkId) {
                        config = configuredNetwork;
                        break;
                    }
                }
	        }
        }
        Log.d(TAG, "###get Connected WifiConfiguration;config:"+config);
        return config;
	}
    
    /**
     * Returns a WifiConfiguration matching this network among the configured networks (if any),
     *  or creates a WifiConfiguration for this network that has not been added.
     * 
     * @param context context
     * @param network network
     * @return configuration for the network
     */
    public static WifiConfiguration getConfigurationForNetwork(Context context, ScanResult network){
        Log.d(TAG, "get Configuration For Network,network SSID is ");
        // The scan SSID is passed unquoted, matching how getFromConfiguredNetworks strips quotes
        // from saved SSIDs.
        WifiConfiguration config = getFromConfiguredNetworks(context, network.SSID, getWifiSecurity(network));
        Log.i(TAG,"getConfigurationForNetwork(ScanResult network),return config is :"+config);
        if(config == null) {
        	Log.d("jd", "config is null");
            config = new WifiConfiguration();
            // The ScanResult overload always quotes the SSID, unlike the String overload's
            // 12-hex-digit case.
            setConfigSsid(config, network);
            setConfigKeyManagementBySecurity(config, getWifiSecurity(network));
            Log.d(TAG, "getWifiSecurity:"+getWifiSecurity(network));
        }
		Log.d(TAG, "getConfigurationForNetwork:config SSID is "+config.SSID) ;		
        return config;
    }

    /**
     * get wifi configuration from configured networks
     * 
     * @param context context
     * @param ssid ssid
     * @param security network security
     * @return configuration
     */
    public static WifiConfiguration getFromConfiguredNetworks(Context context, String ssid, String security) {
        Log.d(TAG, "getFromConfiguredNetworks by ssid security");
	WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks =  wifiMan.getConfiguredNetworks();
        if(configuredNetworks != null) {
            for(WifiConfiguration configuredNetwork : configuredNetworks) {
		if (configuredNetwork == null || configuredNetwork.SSID == null)
				continue;
		// Saved SSIDs are stored quoted, so quotes are stripped before comparing with the plain
		// ssid argument; "\"Lobby\"" compares as "Lobby".
		String configuredSsid = WifiInfo.removeDoubleQuotes(configuredNetwork.SSID);
		Log.i(TAG,"getFromConfiguredNetworks(ssid,security),ssid:"+ssid+" configuredSsid:"+configuredSsid);
                if(TextUtils.equals(configuredSsid, ssid)) {
                    String configuredSecurity = getWifiSecurity(configuredNetwork);
                    // SSID alone is not enough: the saved entry's derived label must equal the
                    // requested one exactly, so the same SSID saved as WPA_PSK does not match a
                    // "None" request.
                    if(configuredSecurity.equals(security)) {
                        return configuredNetwork;
                    }
                }
	    }
        }
        return null;
    }

    private static String enquoteSsid(String ssid) {
        // Wraps the SSID in double quotes, the form WifiConfiguration uses for plain-text SSIDs.
        return "\"".concat(ssid).concat("\"");
    }

    private static String removeDoubleQuotes(String ssid) {
        return WifiInfo.removeDoubleQuotes(ssid);
    }

    /**
     * WifiConfiguration network saved?
     * 
     * @param config configuration
     * @return if network saved return true, if no return false
     */
    public static boolean isNetworkSaved(WifiConfiguration config) {
    	Log.d(TAG, "is Network Saved by config:config SSID is "+(config == null ? null : config.SSID));
    	
        // Null or a networkId of -1 counts as unsaved.
        return config != null && config.networkId > -1;
    }

    /**
     * wifi saved?
     * 
     * @param sr scan result
     * @return true if saved, false if no
     */
    public boolean isWifiSaved(ScanResult sr) {
    	Log.d(TAG, "is wifi saved ");

    	List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
    	if(configuredNetworks !=null && configuredNetworks.size() > 0){
        	for (WifiConfiguration w : configuredNetworks) {
        		Log.d("jdoe", "isWifiSaved WifiConfiguration="+w.SSID);
        		Log.d("jdoe", "isWifiSaved w.Security="+getWifiSecurity(w)+"====== sr.Security="+getWifiSecurity(sr));

				// Saved SSIDs are compared in quoted form against the plain scan SSID, and the
				// security labels must also agree.
				if(w.SSID.equals("\""+sr.SSID+"\"") && getWifiSecurity(w).equals(getWifiSecurity(sr))){
        			Log.d(TAG, "***saved");
				return true;
				}
			}
    	}
			Log.d(TAG, "***not saved");
			return false;
    }

    /**
     * set wifi configuration ssid
     * 
     * @param config the configuration
     * @param scanResult scan result
     */
    public static void setConfigSsid(WifiConfiguration config, ScanResult scanResult) {
    	Log.d(TAG, "setConfigSsid scanResult.SSID:"+scanResult.SSID);
		// "Lobby" becomes "\"Lobby\"".
		config.SSID = enquoteSsid(scanResult.SSID);
        return;
    }
    
    /**
     * set wifi configuration ssid
     * 
     * @param config the configuration
     * @param ssid the new ssid
     */
    public static void setConfigSsid(WifiConfiguration config, String ssid) {
		Log.d(TAG, "setConfigSsid ssid:"+ssid);
		String hexPattern = "[a-fA-F0-9]{12}";
		// Exactly 12 hex digits, such as "a1b2c3d4e5f6", are stored without quotes; any other
		// text, such as "Lobby", is quoted.
		if (Pattern.matches(hexPattern, ssid)) {
			config.SSID = ssid;
		} else {
			config.SSID = enquoteSsid(ssid);
		}	
        return;
    }

	/**
     * set config key management
     * 
     * @param config the configuration
     * @param security network security
     */
    public static void setConfigKeyManagementBySecurity(WifiConfiguration config, String security) {
    	Log.d(TAG, "setConfigKeyManagementBySecurity");
		// Both bit sets are cleared first so bits from an earlier security type do not survive.
		config.allowedKeyManagement.clear();
		config.allowedAuthAlgorithms.clear();
		
		// The label must match exactly; these are the strings produced by the getWifiSecurity
		// overloads.
		if (security.equals("None")) {
			config.allowedKeyManagement.set(KeyMgmt.NONE);
		} else if (security.equals("WEP")) {
			// WEP uses no key management, with both open and shared authentication allowed.
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
		} else if (security.equals("WPA_PSK")) {
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
		} else if (security.equals("WPA_EAP")) {
			config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		} else {
			// An unknown label leaves both bit sets empty.
			Log.i(TAG,"setConfigKeyManagementBySecurity,security not match");
		}
    }

    /**
     * update WifiConfiguration
     * 
     * @param config WifiConfiguration
     * @return TRUE if updated
     */
    public boolean updateConfiguration(WifiConfiguration config){
    	Log.d(TAG, "updateConfiguration config ssid="+(config == null ? null : config.SSID));
		if (config == null)
			return false;

		WifiManager wifiMan = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		// updateNetwork returns -1 on failure, otherwise the network id.
		int networkId = wifiMan.updateNetwork(config);
		if (networkId == -1) {
			Log.d(TAG, "failed to update network: " + config.toString());
			return false;
		}
		Log.d(TAG, "succeed to update network: " + config.toString());
		return true;
    }

    /**
     * wifi enable?
     * 
     * @return true if enable, false if no
     */
    public boolean isWifiEnable(){
    	// Reports whether the radio is on, not whether a network is connected.
    	return mWifiManager.isWifiEnabled();
    }

    /**
     * save wifi configuration
     * 
     * @return true if saved, false if failed
     */
    public boolean  saveConfiguration(){
    	Log.d(TAG, "Save a wifi configuration.");
    	// Works only on the currently connected network's configuration; null there means no save
    	// is attempted.
    	WifiConfiguration config = getConnectedWifiConfiguration();
		if (config == null) {
			Log.e(TAG, "failed to saveConfiguration: " + config);
			return false;
		}

		WifiManager wifiMan = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		// The steps run add, enable, save, and each failure returns false at once without undoing
		// the earlier steps.
		int networkId = wifiMan.addNetwork(config);
		if (networkId == -1) {
			Log.e(TAG, "failed to add network: " + config.toString());
			return false;
		}

		// The false argument enables this network without disabling the other saved networks.
		boolean isSucceed = wifiMan.enableNetwork(networkId, false);
		if (!isSucceed) {
			Log.e(TAG, "enable network failed: " + networkId + "; " + config.toString());
			return false;
		}

		boolean isSaved = wifiMan.saveConfiguration();
		if (!isSaved) {
			Log.e(TAG, "failed to save: " + config.toString());
			return false;
		}
		Log.d(TAG, "saved network: " + config.toString());
        return true;
    }

   /**
     * connect wifi
     * 
     * @param networkId networkId
     */
    public void connectWifi(int networkId) {
		Log.d(TAG, "networkId=" + networkId);
		// The null listener means connect results are not reported to the caller.
		mWifiManager.connect(networkId, null);
    }

    /**
     * connect wifi
     * 
     * @param config WifiConfiguration
     */
    public void connectWifi(WifiConfiguration config) {
		Log.d(TAG, "WifiConfiguration config:SSID:"+config.SSID);
		// Passing the whole configuration lets the platform add or update it before connecting.
		mWifiManager.connect(config, null);
    }

    /**
     * get wifi security
     * 
     * @param result scan result
     * @return string security
     */
    public static String getWifiSecurity(ScanResult result) {
        // The checks run in order, so a capability string with both PSK and EAP is labelled
        // "WPA_PSK"; "[WPA2-PSK-CCMP][ESS]" gives "WPA_PSK", and a string with none of the three
        // gives "None".
        if(result.capabilities.contains("WEP")) {
			return "WEP";
		}else if(result.capabilities.contains("PSK")) { 
			return "WPA_PSK";
		}else if(result.capabilities.contains("EAP")) { 
			return "WPA_EAP";
            }
		return "None";
    }
    
    /**
     * get wifi security
     * 
     * @param config WifiConfiguration
     * @return string security
     */
    public static String getWifiSecurity(WifiConfiguration config) {
		Log.d(TAG, "get Wifi Security by config");
		// A null configuration yields "", which matches none of the four labels in comparisons.
		if (config == null)
			return "";

		// PSK is checked before EAP or 802.1X, matching the order of the ScanResult overload.
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
			return "WPA_PSK";
		} else if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
			return "WPA_EAP";
		}
			
		Log.d(TAG, "3config.wepKeys[0] set="+(config.wepKeys[0] != null));
		// Without PSK or EAP bits, a configuration counts as WEP only once wepKeys[0] is filled,
		// so a new WEP configuration without a key yet reads as "None".
		return (config.wepKeys[0] != null) ? "WEP" : "None";
    }

    /**
     * Same contains-based order as the ScanResult overload, applied to arbitrary text; "WPA2-PSK"
     * gives "WPA_PSK".
     */
    public static String getWifiSecurity(String inputSecurity){
    	if(inputSecurity.contains("WEP")){
    		return "WEP";
    	}else if(inputSecurity.contains("PSK")){
    		return "WPA_PSK";
    	}else if(inputSecurity.contains("EAP")){ 
            return "WPA_EAP";
    	}else{
    		return "None";
    	}
    }
	
	/**
	 * Same matching order as getWifiSecurity(String): 1 for none, 2 for WEP, 3 for PSK, 4 for EAP.
	 */
	public int getWifiSecurityType(String inputSecurity){
    	if(inputSecurity.contains("WEP")){
    		return 2;
    	}else if(inputSecurity.contains("PSK")){
    		return 3;
    	}else if(inputSecurity.contains("EAP")){ 
            return 4;
    	}else{
    		return 1;
    	}
    }

    /**
     * get the given network's level signal
     * 
     * @return network's signal level
     */
    public static int getSignalLevel(ScanResult network) {
		// Buckets the RSSI into four levels, 0 to 3.
		return WifiManager.calculateSignalLevel(network.level,4);
    }
	/**
     * get ethernet mac address
     * 
     * @return ethernet mac address
     */
	public String getEthernetMacAddress() { 
		String ethernetMAC = "";  
		try {   
			// The sysfs file holds the eth0 MAC followed by a newline; taking the first 17
			// characters keeps exactly "AA:BB:CC:DD:EE:FF" after upper-casing.
			ethernetMAC = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			if (ethernetMAC == null) {
				ethernetMAC = "";
			}
			Log.d(TAG, "getEthernetMacAddress;ethernetMAC="+ethernetMAC);
			return ethernetMAC;
			 
		}catch (IOException e) {   
			// A read failure gives "" instead of an exception.
			return ethernetMAC;  
		}    
	}
    
    /**
     * Reads the whole file into memory in 1024-character chunks.
     */
    private String loadFileAsString(String filePath) throws java.io.IOException {   
		StringBuffer fileData = new StringBuffer(1000);   
		BufferedReader reader = new BufferedReader(new FileReader(filePath));   
		char[] buf = new char[1024];   
		int numRead=0;
		// read returns -1 only at end of file; each chunk appends just the characters actually
		// read.
		while((numRead=reader.read(buf)) != -1){   
			String readData = String.valueOf(buf, 0, numRead);   
			fileData.append(readData);   
		}   
		reader.close();   
		return fileData.toString();   
	}

    /**
     * get ethernet gateway
     * 
     * @return ethernet gateway
     */
    public String getEthernetGateway(){
    	// Only answers while Ethernet is the active connected network, and "" when there is no
    	// DhcpInfo.
    	if(isEthernetNetworkConnected()){
	    	DhcpInfo mDhcpInfo = mEthernetManager.getDhcpInfo();
	    	if(mDhcpInfo!=null){
	    		Log.d(TAG, "dhcpInfo Gateway:"+changeAddressFormat(mDhcpInfo.gateway));
	    		return changeAddressFormat(mDhcpInfo.gateway);
	    	}else{
	    		return "";
	    	}
    	}else{
    		return "";
    	}
    }

    /**
     * get ethernet DNS address
     * 
     * @return ethernet DNS address
     */
	public String getEthernetDNSAddress(){
    	// Returns only the first DHCP DNS server, formatted low byte first.
    	if(isEthernetNetworkConnected()){
	    	DhcpInfo mDhcpInfo = mEthernetManager.getDhcpInfo();
	    	if(mDhcpInfo!=null){
	    		Log.d(TAG, "dhcpInfo dns:"+changeAddressFormat(mDhcpInfo.dns1));
	    		return changeAddressFormat(mDhcpInfo.dns1);
	    	}else{
	    		return "";
	    	}
    	}else{
    		return "";
    	}
    }

    /**
     * The first octet must be 1..254 and the other octets 0..255. A part that is not a number
     * makes the address illegal.
     */
    public boolean isAddressLegal(String strAddress){
    	if(strAddress == null || strAddress.length() == 0)
    		return false;

    	String[] address = strAddress.split("\\.");
    	int number = 0;
    	for(int i = 0; i < address.length; i++){
    		try {
    			number = Integer.parseInt(address[i]);
    		} catch (NumberFormatException e) {
    			return false;
    		}
    		Log.d(TAG, "number is " + number);
    		if(i == 0){
	    		if(number <= 0 || number >= 255){
	    			return false;
	    		}
    		}else{
    			if(number < 0 || number > 255){
	    			return false;
	    		}	
    		}
    	}
    	return true;
    }

    /**
     * A null or empty value in any of the four fields fails the whole set before any parsing.
     */
    public boolean isAddressInfoLegal(String ip, String subnetMask, String dns, String gateway){
    	if ((ip == null)||(subnetMask == null)||(dns == null)||(gateway == null))
    		return false;
    	if ((ip.length() == 0)||(subnetMask.length() == 0)||(dns.length() == 0)||(gateway.length() == 0))
    		return false;
    	boolean isIpAddressLegal = isAddressLegal(ip);
    	boolean isGateWayLegal = isAddressLegal(gateway);
    	boolean isDNSLegal = isAddressLegal(dns);
    	boolean isSubnetMaskLegal = false;
    	String binaryAddress = getBinarySubnetMask(subnetMask);
		isSubnetMaskLegal = checkBinarySubnetMask(binaryAddress);
		return (isIpAddressLegal && isSubnetMaskLegal && isGateWayLegal && isDNSLegal);
    }

    /**
     * get ethernet subnet mask
     * 
     * @return ethernet subnet mask
     */
    public String getEthernetSubMask(){
        String mSubMask = "";
        if(isEthernetNetworkConnected()){
            // Reads the live Ethernet link properties, so even in static mode the mask comes from
            // the link, not from the stored setting.
            LinkProperties mLinkProperties = mConnectivityManager.getLinkProperties(ConnectivityManager.TYPE_ETHERNET);
            if(mLinkProperties != null){
                Collection<LinkAddress> mLinkAddresses = mLinkProperties.getAllLinkAddresses();
                for(LinkAddress mLinkAddress:mLinkAddresses) {
                    InetAddress inetAddress = mLinkAddress.getAddress();
                     if(inetAddress instanceof Inet4Address ) {
                        String linkAddressString = mLinkAddress.toString();
                        Log.d(TAG, "linkAddress:" + linkAddressString);

                        // prefix length after the "/" of the link address
                        int number = Integer.parseInt(linkAddressString.split("\\/")[1]);
                        Log.d(TAG, "subnet mask :" + number);
						// Splits the prefix into whole 255 octets and leftover bits; for a prefix
						// of 20 that is 2 full octets and 4 bits.
						int firstNumber = number/8;
						int lastNumber = number%8;
						int currentNumber = 128;
						int sum = 0;
						String subMask = "";
						// The dot is skipped after a fourth octet so a full octet count does not
						// end in a dot.
						for(int i = 0; i < firstNumber; i++){
							subMask += "255";
							if(i<3)
								subMask += ".";	
						}
						// Adds the top bits 128, 64, 32, 16 in turn; 4 leftover bits give 240.
						for(int i = 0; i < lastNumber; i++){
							sum += currentNumber;
							currentNumber = currentNumber/2;
						}
						subMask += sum;
						
						// Pads the missing octets; prefix 20 becomes "255.255." + "240" + ".0",
						// and prefix 24 becomes "255.255.255." + "0" with nothing added.
						switch(firstNumber){
							case 0:
								subMask += ".0.0.0";
								break;
							case 1:
								subMask += ".0.0";
								break;
							case 2:
								subMask += ".0";
								break;
							default:
								break;
						}
						// Each IPv4 address overwrites the result, so with several IPv4 addresses
						// the last one's mask is returned.
						mSubMask = subMask;
                    }

                }
            }
        }
		Log.d(TAG, "final Subnet Mask="+mSubMask);
        return mSubMask;
    }

    public String getBinarySubnetMask(String subnetMaskValue){
    	Log.d(TAG, "subnetMaskValue="+subnetMaskValue);
    	String returnValue = "";
    	String tempString = "";
    	int count;
    	String[] arrayString = subnetMaskValue.split("\\.");
    	int currentNum;
    	for(int i=0;i<arrayString.length;i++){
    		try {
    			currentNum = Integer.parseInt(arrayString[i]);
    		} catch (NumberFormatException e) {
    			// not a mask: checkBinarySubnetMask refuses an empty value
    			return "";
    		}
    		Log.d(TAG, "currentNum="+currentNum);
    		tempString = "";
    		// Repeated division builds the bits from the low end; 240 gives "11110000" and 0 gives
    		// "" before padding.
    		while(currentNum>=1){	
	    		tempString = currentNum%2+tempString;
	    		currentNum = currentNum /2;  		
    		}
    		Log.d(TAG, "tempString.length()="+tempString.length());
    		// Pads on the left to 8 bits; a part above 255 keeps more than 8 bits, so the total
    		// length is no longer 32 and checkBinarySubnetMask rejects it.
    		if(tempString.length()<8){
    			int differenceNum = 8-tempString.length();
    			count = 0;
    			while(count<differenceNum){
    				tempString = "0"+tempString;
    				count++;
    			}
    		}
    		returnValue += tempString;
    	}
    	
    	Log.d(TAG, "binary subnet mask="+returnValue);
    	return returnValue;
    	
    }
    
	/**
	 * Requires exactly 32 bits, so a mask with three parts, giving 24 bits, is rejected.
	 */
	public boolean checkBinarySubnetMask(String binaryValue){
    	boolean result = false;
    	if(binaryValue.length() == 32 ){
    		// With no "01" anywhere, no zero is followed by a one, so the bits are all ones
    		// followed by all zeros.
    		if(binaryValue.indexOf("01")==-1)
    			result = true;
    		else
    			result = false;
    	}
    	Log.d(TAG, "+++checkBinarySubnetMask+++,result="+result);
    	return result;
    }
    
    public int getSubnetMaskLength(String binaryValue){
    	int length = 0;
    	if(binaryValue.length() == 32 && checkBinarySubnetMask(binaryValue)){
    		length = binaryValue.indexOf("10");
    	}
    	
    	Log.d(TAG, "+++getSubnetMaskLength+++,length="+length+1);
    	return length+1;
    }
	
	/**
     * get wifi signal strength
     * 
     * @param maxLevel max level ,i.e. 4 or 5
     * @return wifi signal strength
     */
    public int getWifiSignalStrength(int maxLevel){
        // calculateSignalLevel gives a value from 0 to maxLevel - 1.
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        return WifiManager.calculateSignalLevel(mWifiInfo.getRssi(),maxLevel);
    }

    /**
     * get wifi mac address
     * 
     * @return mac address
     */
    public String getWifiMacAddress(){
    	Log.d(TAG, "getWifiMacAddress");
    	// Reads the Wi-Fi interface MAC from the connection info, connected or not.
    	WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
    	if(mWifiInfo!=null){
    		Log.d(TAG,"MacAddress:"+mWifiInfo.getMacAddress());
    		return mWifiInfo.getMacAddress();
    	}else{
    		return "";
    	}
    }

    /**
     * get wifi DNS address
     * 
     * @return wifi DNS address
     */
	public String getWifiDNS(){
    	Log.d(TAG, "getWifiDNS");
    	// Wi-Fi DHCP values are formatted low byte first, the same as the Ethernet ones.
    	DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
    	Log.d(TAG, "dhcpInfo DNS:"+changeAddressFormat(mDhcpInfo.dns1));
    	return changeAddressFormat(mDhcpInfo.dns1);
    }

    /**
     * get wifi subnet mask
     * 
     * @return wifi subnet mask
     */
	public String getWifiSubnetMask(){
    	Log.d(TAG, "getWifiSubnetMask");
    	DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
    	Log.d(TAG, "dhcpInfo SubnetMask:"+changeAddressFormat(mDhcpInfo.netmask));

    	return changeAddressFormat(mDhcpInfo.netmask);

    }

    /**
     * get wifi gateway
     * 
     * @return wifi gateway
     */
    public String getWifiGateway(){
    	Log.d(TAG, "getWifiGateway");
    	DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
    	Log.d(TAG, "dhcpInfo Gateway:"+changeAddressFormat(mDhcpInfo.gateway));
    	return changeAddressFormat(mDhcpInfo.gateway);
    }
	
	public String changeAddressFormat(int address){
		return (address & 0xFF) + "." + (0xFF & address >> 8) + "."
						+ (0xFF & address >> 16) + "." + (0xFF & address >> 24);
	}

    /**
     * get ethernet type
     * 
     * @return the type of ethernet, 1 for auto connection; 2 for manual connection
     */
    public int getEthernetType(){
    	Log.d(TAG, "getEthernetType");
    	// DHCP maps to auto and STATIC to manual; any other assignment also reports auto.
    	IpConfiguration ipConfig = mEthernetManager.getConfiguration();
    	if(ipConfig.ipAssignment == IpConfiguration.IpAssignment.DHCP){
    		return AUTO_CONNECTION;
    	}else if(ipConfig.ipAssignment == IpConfiguration.IpAssignment.STATIC){
    		return MANUAL_CONNECTION;
    	}
    	return AUTO_CONNECTION;
    }

    /**
     * get wifi switch state
     * 
     * @return the state of wifi, 1 for WIFI_DISABLED, 2 for WIFI_DISABLING, 3 for WIFI_ENABLED, 4 for WIFI_ENABLING, 5 for WIFI_UNKNOWN
     */
    public int getWifiSwitchState(){
    	Log.d(TAG, "getWifiSwitchState");
    	if(mWifiManager == null)
			mWifiManager = getWifiManager(mContext);
    	// Maps each platform Wi-Fi state onto this class's private codes; WIFI_DISABLED is also
    	// the fallback when no branch matches.
    	if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLED){ //wifi off
			return WIFI_DISABLED;
		}else if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLING){ //wifi turning off
			return WIFI_DISABLING;
		}else if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLED){ //wifi on
			return WIFI_ENABLED;
		}else if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLING){ //wifi turning on
			return WIFI_ENABLING;
		}else if(mWifiManager.getWifiState()==WifiManager.WIFI_STATE_UNKNOWN){ //wifi unknown
			return WIFI_UNKNOWN;
		}
    	return WIFI_DISABLED;
    }
    
    public boolean setWifiApState(boolean enable){
    	Log.d(TAG, "setWifiApState,enable is "+enable);
    	// Logs the result of the request to turn the access point on or off and returns it.
    	boolean result = mWifiManager.setWifiApEnabled(null,enable);
    	Log.d(TAG, "setWifiApState,ensble="+enable+";result="+result);
    	return result;
    }
    
    public int getWifiApState(){
    	return mWifiManager.getWifiApState();
    }
    public boolean isWifiApEnabled(){
    	return mWifiManager.isWifiApEnabled();
    }
    
    public WifiConfiguration getWifiApConfiguration(){
    	return mWifiManager.getWifiApConfiguration();
    }
    
    /**
     * Reapplies a new AP configuration only when the AP is enabled. It turns the AP off
     * and then back on with the new configuration. In any other state it returns false and changes
     * nothing.
     */
    public boolean setWifiApConfiguration(WifiConfiguration configuration){
    	boolean success = false;
    	if(getWifiApState()==WifiManager.WIFI_AP_STATE_ENABLED){
    		// Turning the access point off first is what lets the new configuration take effect
    		// when it is turned back on.
    		mWifiManager.setWifiApEnabled(null,false);
    		success = mWifiManager.setWifiApEnabled(configuration,true);
    	}
    	Log.d(TAG, "setWifiApConfiguration;success="+success);
    	return success;
    }

    /**
     * get the sorted wifi list 
     * 
     * @return the list
     */
	public List<ScanResult> getSortedWifi() {
		// getAvailableNetworks already removed duplicate SSID and security pairs; null from it is
		// returned unchanged.
		List<ScanResult> results = getAvailableNetworks();
		final WifiInfo info = getConnectedWiFiInfo();
		final Comparator<ScanResult> wifiComparator = new Comparator<ScanResult>() {

			@Override
			public int compare(ScanResult lhs, ScanResult rhs) {
				int lhsSignallevel = getSignalLevel(lhs);
				int rhsSignallevel = getSignalLevel(rhs);
				if (info != null) {
					// The connected SSID is compared with the scan SSID wrapped in double quotes,
					// and a match is forced above every real level so the connected network sorts
					// first.
					if (info.getSSID().equals("\"" + lhs.SSID + "\"")) {
						lhsSignallevel = Integer.MAX_VALUE;
						Log.d("jdHelper", "left is max,SSID=" + lhs.SSID);
					}
					if (info.getSSID().equals("\"" + rhs.SSID + "\"")) {
						rhsSignallevel = Integer.MAX_VALUE;

					}
				}
				// Levels are 0 to 3, so the subtraction cannot overflow even against
				// Integer.MAX_VALUE: connected versus level 2 gives 2 - MAX_VALUE, a negative
				// result, so the connected one comes first, then the rest by descending level.
				return(rhsSignallevel-lhsSignallevel);
			}

		};
		
		// Sorts the list in place.
		if(results !=null && !results.isEmpty()){
			Collections.sort(results,wifiComparator);
		}
		return results;
	}

	/**
     * get the current DNS
     * 
     * @return current net DNS
     */
	public String getDNS(){
		String dns="";
		// Wi-Fi first, then Ethernet by mode; static mode reads the DNS stored by
		// manualConnectEthernet.
		if(isWiFiConnected()){
			dns = getWifiDNS();
		}else if(isEthernetNetworkConnected()){
			if(getEthernetType() == AUTO_CONNECTION){
				dns = getEthernetDNSAddress();
			}else if(getEthernetType() == MANUAL_CONNECTION){
				dns = Settings.System.getString(mContext.getContentResolver(), "static_dns");
			}
		}
		return dns;
    }
    
    /**
     * get current subnet mask
     * 
     * @return current subnet mask
     */
    public String getSubnetmMask(){
        String subnetMask="";
        if(isWiFiConnected()){
        	subnetMask = getWifiSubnetMask();
		}else if(isEthernetNetworkConnected()){
			// Unlike the other current-value getters, Ethernet uses the live link mask in both
			// modes.
			subnetMask = getEthernetSubMask();
        }
        return subnetMask;
    }
    
    /**
     * get current gateway
     * 
     * @return current net gateway
     */
    public String getGateWay(){
        String gateWay="";
        if(isWiFiConnected()){
        	// Same order as getDNS, but static mode reads the stored gateway.
        	gateWay = getWifiGateway();
		}else if(isEthernetNetworkConnected()){
			if(getEthernetType() == AUTO_CONNECTION){
				gateWay = getEthernetGateway();
			}else if(getEthernetType() == MANUAL_CONNECTION){
				gateWay = Settings.System.getString(mContext.getContentResolver(), "static_gateway");
			}
        }
		Log.d(TAG,"getGateWay;gateway="+gateWay);
        return gateWay;
    }
    
    /**
     * get current mac address
     * 
     * @return current net mac address
     */
    public String getMacAddress(){
        String macAddress="";
        if(isWiFiConnected()){
        	macAddress = getWifiMacAddress();
		}else if(isEthernetNetworkConnected()){
			// Ethernet MAC comes from the sysfs file, so it is "" if that file cannot be read.
			macAddress = getEthernetMacAddress(); 
        }
        return macAddress;
    }

    /**
     * get ip address by type
     * 
     * @param type indicate which type the ip is
     * @param defValue default value
     * @return ip address
     */
    public String getEthernetIpAddressByType(int type, String defValue){
    	String ipAddress="";
    	// Auto mode reads the live DHCP address; any type other than the two codes returns "".
    	if(type == AUTO_CONNECTION){
    		ipAddress = getEthernetIpAddress();
		}else if(type == MANUAL_CONNECTION){
			// A non-empty defValue is returned as given; an empty one falls back to the stored
			// static value, then the live address, then a fixed default. A null defValue is
			// returned as null.
			if("".equals(defValue)){
				ipAddress = Settings.System.getString(mContext.getContentResolver(), "static_ip"); 
				if(ipAddress==null||ipAddress.isEmpty()){
					ipAddress = getEthernetIpAddress();
					if(ipAddress.isEmpty()){
						// Reached only when neither a stored value nor a live Ethernet address
						// exists.
						ipAddress = "192.168.1.2";
					}
				}		
			}else{
				ipAddress = defValue;
			}
        }
        return ipAddress;
    }

    /**
     * get subnet mask
     * 
     * @param type indicate which type the ip is
     * @param defValue default value
     * @return current subnet mask
     */
    public String getEthernetSubMaskByType(int type, String defValue){
    	String subnetMask = "";
    	if(type == AUTO_CONNECTION){
    		subnetMask = getEthernetSubMask();
		}else if(type == MANUAL_CONNECTION){
			if("".equals(defValue)){
				subnetMask = Settings.System.getString(mContext.getContentResolver(), "static_subnetmask"); 
				if(subnetMask==null||subnetMask.isEmpty()){
					subnetMask = getEthernetSubMask();
					if(subnetMask.isEmpty()){
						subnetMask = "255.255.255.0";
					}
				}	
			}else{
				subnetMask = defValue;
			}
            
        }
        return subnetMask;
    }

    /**
     * get DNS
     * 
     * @param type indicate which type the ip is
     * @param defValue default value
     * @return DNS
     */
    public String getEthernetDNSByType(int type, String defValue){
    	String dns = "";
    	if(type == AUTO_CONNECTION){
    		dns = getEthernetDNSAddress();
		}else {
			// Any type other than AUTO_CONNECTION takes this branch, unlike the IP and mask
			// variants, which require MANUAL_CONNECTION.
			if ("".equals(defValue)){
				dns = Settings.System.getString(mContext.getContentResolver(), "static_dns");
				if(dns==null||dns.isEmpty()){
					dns = getEthernetDNSAddress(); 
					if(dns.isEmpty()){
						dns = "192.168.1.1";
					}
				}
			}else{
				dns = defValue;
			}

        }
        return dns;
    }
    
    /**
     * get gateway
     * 
     * @param type indicate which type the ip is
     * @param defValue default value
     * @return gateway
     */
    public String getEthernetGatewayByType(int type, String defValue){
    	String gateWay = "";
    	if(type == AUTO_CONNECTION){
    		gateWay = getEthernetGateway();
		}else{
			if("".equals(defValue)){
				gateWay = Settings.System.getString(mContext.getContentResolver(), "static_gateway"); 
				if(gateWay == null||gateWay.isEmpty()){
					gateWay = getEthernetGateway(); 
					if(gateWay.isEmpty()){
						gateWay = "192.168.1.1";
					}
				}
			}else{
				gateWay = defValue;
			}
            
        }
        return gateWay;
    }

    /**
     * set switch pre state
     * 
     * @param name system setting item
     * @param setState set state
     */
    public void setSwitchPreState(String name, int setState){
        // Without a context nothing is written.
        if (mContext == null) {
            return ;
        }
        ContentResolver resolver = mContext.getContentResolver();
        int state = Settings.System.getInt(resolver, name, 0);

        // A write happens only when turning 1 into 0 or 0 into 1; any other setState, or a stored
        // value other than 0 or 1, leaves the setting untouched. A missing setting reads as 0.
        if (setState==0){
            if (state==1){
                Settings.System.putInt(resolver, name, setState);
            }
        }else if(setState==1)
        {
            if (state==0){
                Settings.System.putInt(resolver, name, setState);
            }
        }
        
    }

    /**
     * get switch pre state
     * 
     * @param name system setting item
     * @return pre_state
     */
    public int getSwitchPreState(String name){
        if (mContext == null) {
            return 0;
        }
        ContentResolver resolver = mContext.getContentResolver();
        return Settings.System.getInt(resolver, name, 0);
    }

    /**
     * enable wifi
     * 
     */
    public void enableWifi(){
       // The property is written only when the radio actually changes state, so repeated calls do
       // not rewrite it.
       if(!mWifiManager.isWifiEnabled()){
            mWifiManager.setWifiEnabled(true);
            // Records the requested Wi-Fi state in a persistent system property; shutDownWifi
            // records "0" the same way.
            SystemProperties.set("persist.sys.wifi.state","1");
       }
    }

    /**
     * shutdown wifi
     * 
     */
    public void shutDownWifi(){
       if(mWifiManager.isWifiEnabled()){
            mWifiManager.setWifiEnabled(false);
            SystemProperties.set("persist.sys.wifi.state","0");
       }
    }

    /**
     * shutdown SoftAp
     * 
     */
    public void shutDownSoftAp(){
       if(mWifiManager.isWifiApEnabled()){
            mWifiManager.setWifiApEnabled(null, false);
       }
    }

    /**
     * shutdown ethernet
     * 
     */
    public void shutDownEthernet(){
    	mEthernetManager.setEnabled(false);
    }

    /**
     * enable ethernet
     * 
     */
    public void enableEthernet(){
	Log.d(TAG, "enableEthernet is "+mEthernetManager.isAvailable());
        // Wi-Fi is turned off before Ethernet is enabled, and nothing happens at all when Ethernet
        // is unavailable.
        if(mEthernetManager.isAvailable()){
            shutDownWifi();
            mEthernetManager.setEnabled(true);
        }
    }

	public void clearWifiConfig() {
		List<WifiConfiguration> wificonfigurations = mWifiManager
				.getConfiguredNetworks();
		if (wificonfigurations != null) {
			// Each saved network is marked disabled and saved, then disabled, disconnected and
			// finally removed, with the configuration saved once per network.
			for (int i = 0; i < wificonfigurations.size(); i++) {
				wificonfigurations.get(i).status = WifiConfiguration.Status.DISABLED;
				mWifiManager.updateNetwork(wificonfigurations.get(i));
				mWifiManager.saveConfiguration();
				mWifiManager.disableNetwork(wificonfigurations.get(i).networkId);
				mWifiManager.disconnect();
				// Removal is the last step, after its networkId has been used by disableNetwork.
				mWifiManager.removeNetwork(wificonfigurations.get(i).networkId);
			}
		}
	}

}
