package com.zalmevik.hotel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.jamdeo.tv.AudioManager;
import com.jamdeo.tv.SystemManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.internal.FactoryManager;

/**
 * Facade over the TV system, audio and factory managers plus Android settings and system
 * properties. Most setters forward the result of the underlying call, and some read the value back
 * to confirm it.
 */
public class HotelSystemManager {

	private static final String TAG = "hotelsdk";
	private static boolean DEBUG = true;
	private static final String MULTI_SCREEN_STATUS_TAG = "MultiScreen_Switch";
	Context mContext;
	
	private SystemManager mSystemManager;
	private AudioManager mAudioManager;
	private FactoryManager mFactoryManager;
	

	/**
	 * The context is kept for settings, broadcasts and package calls. The three managers are
	 * fetched once here and reused for every call.
	 */
	public HotelSystemManager(Context context) {
		mSystemManager = TvManager.getInstance().getSystemManager(context);
		mAudioManager = TvManager.getInstance().getAudioManager(context);
		mFactoryManager = FactoryManager.getInstance(context);
		mContext = context;
	}

	private IServicesReadyListener mServicesReadyListener;

	/**
	 * Keeps the listener and tells it at once when the managers fetched in the constructor are
	 * there.
	 */
	public void addServiceReadyListener(IServicesReadyListener listener) {
		mServicesReadyListener = listener;
		if (mSystemManager != null && mAudioManager != null && mFactoryManager != null) {
			mServicesReadyListener.allServicesReady();
		}
	}

	/**
	 * String getSoftwareVersion();
	 * 
	 * @return software version string of the system
	 */
	public String getSoftwareVersion() {
		 if (DEBUG)  Log.d(TAG, "getSoftwareVersion");
		 String str =  mSystemManager.getSoftwareVersion();
		 Log.d(TAG, "got product name:" + str);
		return str;
	}

	/**
	 * boolean enableMultiScreen(int enable);
	 * 
	 * @param enable
	 *            0 or 1
	 * @return always true. stores the multi screen switch setting
	 */
	public boolean enableMultiScreen(int enable) {
		// The value is stored as given, not limited to 0 or 1. The method returns true whatever
		// putInt reports.
		Settings.System.putInt(mContext.getContentResolver(), MULTI_SCREEN_STATUS_TAG, enable);
		return true;
	}

	/**
	 * int isMultiScreenEnabled();
	 * 
	 * @return 0:off 1:on get multi screen status
	 */
	public int isMultiScreenEnabled() {
		// Stays 0 when there is no context or the setting has never been written, so "unset" reads
		// as off.
		int dualScreenStatus = 0;
		if (mContext != null) {
			try {
				dualScreenStatus = Settings.System.getInt(mContext.getContentResolver(), MULTI_SCREEN_STATUS_TAG);
			} catch (SettingNotFoundException e) {
				Log.i(TAG, "Could not find setting:", e);
			}
		}
		return dualScreenStatus;
	}

	/**
	 * int getBootModel();
	 * 
	 * @return system power on model, as reported by the factory manager
	 */
	public int getBootModel() {
		 if (DEBUG)  Log.d(TAG, "getBootModel: mFactoryManager " + mFactoryManager);
		return mFactoryManager.getPowerManager();
	}

	/**
	 * boolean setBootModel(int mode);
	 * 
	 * @param mode
	 * @return boolean true or false
	 */
	public boolean setBootModel(int mode) {
		return mFactoryManager.setPowerManager(mode);
	}

	/**
	 * boolean shutdownSystem();
	 * 
	 * Broadcasts the shutdown request for the android system; always returns false.
	 */
	public boolean shutdownSystem(Context context) {
		Intent systemShutdown = new Intent();
		systemShutdown.setAction("com.jamdeo.intent.CAN_TV_API_SHUTDOWN");
		context.sendBroadcast(systemShutdown);
		return false;
	}

	/**
	 * boolean shutdownScreen(int sleepOrShutdown);
	 * 
	 * @param sleepOrShutdown
	 *            0, 1 or 2, selects the screen shutdown state
	 * @return boolean true or false, false for any other value
	 */
	public boolean shutdownScreen(int sleepOrShutdown) {
		// Each accepted value maps to a fixed pair of flags, and the third argument is always 2.
		// Values outside 0 to 2 return false without calling the manager.
		if(sleepOrShutdown == 0){
			return mSystemManager.setScreenShutdownState(true, true, 2);
		}else if(sleepOrShutdown == 1){
			return mSystemManager.setScreenShutdownState(false, true, 2);
		}else if(sleepOrShutdown == 2){
			return mSystemManager.setScreenShutdownState(false, false, 2);
		}else{
			return false;
		}
	}

	/**
	 * String getDeviceID();
	 * 
	 * @return String value. device ID built from the device prefix and the
	 *         last 8 digits of the MAC address, or all zeros if either is missing.
	 */
	public String getDeviceID() {
		String sDeviceID;
		StringBuilder deviceID = new StringBuilder();
		// Both the prefix and the MAC address must be non-empty, or the all-zero ID below is
		// returned.
		String sPrefix = SystemProperties.get("ro.product.hitdeviceprefix");
		String sMacAddress = mSystemManager.getMACAddress();
		
		if (!TextUtils.isEmpty(sPrefix) && !TextUtils.isEmpty(sMacAddress)) {
			// For example, MAC "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Its last 8 characters
			// "CCDDEEFF" are appended to the prefix and the result is lowercased.
			String sDeviceCode = sMacAddress.replace(":", "");
			sDeviceCode = sDeviceCode.substring(sDeviceCode.length() - 8);
			deviceID.append(sPrefix);
			deviceID.append(sDeviceCode);
			if (DEBUG)  Log.d(TAG, "getDeviceID:" + deviceID);
			sDeviceID = deviceID.toString().toLowerCase();
		}else{
			if (DEBUG)  Log.d(TAG, "getDeviceID:device prefix:" + sPrefix + " MAC address:" + sMacAddress);
			// The fallback is 24 zeros.
			sDeviceID = "000000000000000000000000";
		}
		return sDeviceID;
	}

	/**
	 * boolean enableAdb(boolean enable);
	 * 
	 * @param enable
	 *            : true; false
	 * @return : true: successful false: failure enable or disable adb.
	 */
	public boolean enableAdb(boolean enable) {
		String result = "";
		// The property is written and then read back. The result is true only when the read value
		// matches what was written.
		if (enable) {
			SystemProperties.set("persist.sys.debuggable", "1");
			result = SystemProperties.get("persist.sys.debuggable");
			if ("1".equals(result)) {
				return true;
			} else {
                if (DEBUG)  Log.d(TAG, "Get persist.sys.debuggable is not 1 ");
				return false;
			}
		} else {
			SystemProperties.set("persist.sys.debuggable", "0");
			result = SystemProperties.get("persist.sys.debuggable");
			if ("0".equals(result)) {
				return true;
			} else {
                if (DEBUG)  Log.d(TAG, "Get persist.sys.debuggable is not 0 ");
				return false;
			}
		}
	}

	/**
	 * boolean isAdbEnabled();
	 * 
	 * @return: true: enable false: disable get adb's enable or disable status.
	 * 
	 */
	public boolean isAdbEnabled() {
		String result = SystemProperties.get("persist.sys.debuggable");
		// Only "1" counts as enabled, so an unset or any other value means disabled.
		if ("1".equals(result)) {
			return true;
		}
		return false;
	}

	/**
	 * boolean setAdbPort(int port);
	 * 
	 * @param port
	 *            :0-65535
	 * @return boolean true or false set adb port.
	 */
	public boolean setAdbPort(int port) {

		// Both ends of the range are accepted. The property is not read back, so true only means
		// the argument was in range.
		if (port >= 0 && port <= 65535) {

			String stringValue = String.valueOf(port);

            if (DEBUG)  Log.d(TAG, "In setAdbPort the mPort is : " + stringValue);

			SystemProperties.set("persist.adb.tcp.port", stringValue);

			return true;

		} else {

            if (DEBUG)  Log.d(TAG, " In setAdbPort Illegal parameter: " + port);

			return false;

		}

	}

	/**
	 * int getAdbPort();
	 * 
	 * @return int get adb port. if -1, means adb port is not set
	 */
	public int getAdbPort() {
		String adbPort = SystemProperties.get("persist.adb.tcp.port");
		// An unset property reads as the empty string, which is reported as -1.
		if ("".equals(adbPort)) {
			return -1;
		} else {
			return Integer.parseInt(adbPort);
		}
	}

	/**
	 * boolean setOTAUpgradeEnable(boolean enable);
	 * 
	 * @param enable
	 *            :{true:enable false:disable}
	 * @return : {true:successful false:failure}
	 */
	public boolean setOTAUpgradeEnable(boolean enable) {
		// Stored as 1 or 0 so that getOTAUpgradeEnable can test for 1.
		int flag = enable ? 1 : 0;
        if (DEBUG)  Log.d(TAG, "setOTAUpgradeEnable flag : " + flag);
		return Settings.Global.putInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE, flag);
	}
	
	/**
	 * 查询当前setOTAUpgradeEnable(boolean)设置的状态。
	 */
	private static final String OTA_UPGRADE_ENABLE= "ota_upgrade_enable";
	/**
	 * Only a stored 1 is true. A missing setting or any other failure is caught and reported as
	 * false.
	 */
	public boolean getOTAUpgradeEnable() {
		try {
			int flag = Settings.Global.getInt(mContext.getContentResolver(), OTA_UPGRADE_ENABLE);
			Log.d(TAG,"getOTAUpgradeEnable flag : "+flag);
			return flag == 1;
		} catch (Exception e) {
			Log.d(TAG,"getOTAUpgradeEnable flag fail !");
			return false;
		}
	}

	/**
	 * boolean setBootLogo(String path);
	 * 
	 * @param path
	 *            : bmp file's path ,like "/system/media/logo.bmp"
	 * @return boolean:true; false
	 * 
	 * set bootlogo
	 */
	public boolean setBootLogo(String path) {
		return mSystemManager.setBootLogo(path);
	}

	/**
	 * boolean setBootAnimation(String path);
	 * 
	 * @param path
	 *            : like "/system/media/bootanimation.zip"
	 * @return boolean:true; false set bootanimation
	 */
	public boolean setBootAnimation(String path) {
		return mSystemManager.setBootAnimation(path);
	}

	/**
	 * boolean setStandbyModel(int mode);
	 * 
	 * @param mode
	 *            : 1 stores standby mode 1, any other value stores 0
	 * @return boolean:true if the property reads back as set; false otherwise
	 */
	public boolean setStandbyModel(int mode) {
		String result = "";
		// Any mode other than 1 stores 0. As with the other property setters, success means the
		// value reads back as written.
		if (1 == mode) {
			SystemProperties.set("persist.sys.stb.mode", "1");
			result = SystemProperties.get("persist.sys.stb.mode");
			if ("1".equals(result)) {
				return true;
			} else {
                if (DEBUG)  Log.d(TAG, "Get persist.sys.stb.mode is not 1 ");
				return false;
			}
		} else {
			SystemProperties.set("persist.sys.stb.mode", "0");
			result = SystemProperties.get("persist.sys.stb.mode");
			if ("0".equals(result)) {
				return true;
			} else {
                if (DEBUG)  Log.d(TAG, "Get persist.sys.stb.mode is not 0 ");
				return false;
			}
		}
	}

	/**
	 * int getStandbyModel();
	 * 
	 * @return int: 1 if standby mode 1 is set, otherwise 0
	 */
	public int getStandbyModel() {
		String result = SystemProperties.get("persist.sys.stb.mode");
		// Any value other than "1", including unset, is reported as 0.
		if ("1".equals(result)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * boolean injectKey(int keycode);
	 * 
	 * @param keycode
	 *            : KeyCode, see the "KEYCODE_" constants of class KeyEvent
	 * @return boolean : true; false Send a single key stroke event
	 */
	public boolean injectKey(int keycode) {
        if (DEBUG)  Log.d(TAG, "injectKey " + keycode);
		return mSystemManager.simulateKey(keycode);
	}

	/**
	 * boolean uninstallApp(String packageName);
	 * 
	 * @param packageName
	 *            : apk package name
	 * @return boolean:true disables the app specified by package name
	 */
	public boolean uninstallApp(String packageName) {
		// An empty name is rejected before reaching the package manager.
		if (packageName.length() <= 0) {
            if (DEBUG)  Log.d(TAG, " You set Package name is null,please check!");
			return false;
		}
		try {
			// The package is disabled rather than removed, with no flags. Any exception from the
			// package manager is reported as false.
			mContext.getPackageManager().setApplicationEnabledSetting(packageName,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		} catch (Exception e) {
            if (DEBUG)  Log.d(TAG, "Uninstall app fail,please retry!");
			return false;
		}

		return true;
	}
	
	/**
	 * void shotScreen(String path);
	 * 
	 * @param sPath
	 *            : file path passed as "jpgPath" with the screen capture broadcast
	 */
	public void shotScreen(String sPath) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SCREEN_CAPTURE");
		// Lets the broadcast reach receivers in packages that have not been started yet.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.putExtra("jpgPath", sPath);
		mContext.sendBroadcast(intent);
	}

	/**
	 * int getVolume() get the current volume
	 */
	public int getVolume() {
        if (DEBUG)  Log.d(TAG, "getVolume " + mAudioManager.getVolume());
		return mAudioManager.getVolume();
	}

	/**
	 * boolean setVolume(int volume)
	 * 
	 * @param volume
	 * @return boolean true or false set volume
	 */
	public boolean setVolume(int volume) {

		return mAudioManager.setVolume(volume);
	}

	/**
	 * boolean getMuteFlag() get the audio channel is mute or not
	 */
	public boolean getMuteFlag() {
		return mAudioManager.getMuteFlag();

	}

	/**
	 * boolean setMuteFlag(boolean muteFlag)
	 * 
	 * @param muteFlag true /false
	 * @return boolean set the audio channel mute or not.
	 */
	public boolean setMuteFlag(boolean muteFlag) {
		return mAudioManager.setMuteFlag(muteFlag);

	}

	/**
	 * int getDefaultVolume() get the default volume value
	 */
	public int getDefaultVolume() {
		int volume = mAudioManager.sdkGetStartUpVolume();
		 if (DEBUG)  Log.d(TAG, "getDefaultVolume  volume: " + volume);
		return volume;
	}

	/**
	 * boolean setDefaultVolume(int volume)
	 * 
	 * @param volume
	 * @return boolean true or false set the default volume
	 */
	public boolean setDefaultVolume(int volume) {

		return mAudioManager.sdkSetStartUpVolume(volume);
	}

	/**
	 * int getMaxVolume() get the max volume value
	 */
	public int getMaxVolume() {
		return mAudioManager.sdkGetMaxVolume();

	}

	/**
	 * boolean setMaxVolume(int volume)
	 * 
	 * @param value
	 * @return boolean true or false set the max volume
	 */
	public boolean setMaxVolume(int value) {

		return mAudioManager.sdkSetMaxVolume(value);
	}

	/**
	 * boolean enableApkKey(boolean enable)
	 * 
	 * @param enable
	 *            {true: enable ; false: disable}
	 * @return always true. enable or disable KEY_APKS apk permission.
	 */

	public boolean enableApkKey(boolean enable) {

		if (enable) {
			// Only writes the property. The result is true whether or not the write took effect.
			SystemProperties.set("persist.sys.apk_sign", "1");

		} else {
			SystemProperties.set("persist.sys.apk_sign", "0");

		}
		return true;
	}

	/**
	 * @return boolean {true: enable ; false: disable}
	 */
	public boolean isApkKeyEnabled() {
		// A missing property defaults to 0, which reads as disabled.
		return SystemProperties.getInt("persist.sys.apk_sign", 0) == 1;
	}

    /**
     * Locks or unlocks a supported key by setting its bit in persist.sys.key_locked.
     *
     * @return true if the key is supported, false otherwise
     */
    public boolean setKeyLock(int keycode, boolean lock) {
        // The property holds a bitmask with one bit per supported key. Other keys' bits are kept
        // when one key changes.
        int tmpKeyLocked;
        int keyLock = 0;

        tmpKeyLocked = SystemProperties.getInt(
                "persist.sys.key_locked", 0);

        if (DEBUG) Log.d(TAG, "setKeyLock " + keycode + " lock " + lock + " persist.sys.key_locked " + keyLock);

        // Bit order: POWER 0, MENU 1, F12 2, TV 3, F1 4, MUSIC 5, F2 6. For example, locking MENU
        // on a stored 1 gives 3. Unsupported keys return false and leave the property untouched.
        switch (keycode) {
        case KeyEvent.KEYCODE_POWER:
            keyLock = 1 << 0;
            break;
        case KeyEvent.KEYCODE_MENU:
            keyLock = 1 << 1;
            break;
        case KeyEvent.KEYCODE_F12:
            keyLock = 1 << 2;
            break;
        case KeyEvent.KEYCODE_TV:
            keyLock = 1 << 3;
            break;
        case KeyEvent.KEYCODE_F1:
            keyLock = 1 << 4;
            break;
        case KeyEvent.KEYCODE_MUSIC:
            keyLock = 1 << 5;
            break;
        case KeyEvent.KEYCODE_F2:
            keyLock = 1 << 6;
            break;
        default:
            if (DEBUG) Log.d(TAG, "setKeyLock unsupport key:" + keycode);
            return false;
        }

        if (DEBUG) Log.d(TAG, "setKeyLock  keyLock " + keyLock);

        if (lock) {
            tmpKeyLocked |= keyLock;
        } else {
            tmpKeyLocked &= ~keyLock;
        }

        if (DEBUG) Log.d(TAG, "setKeyLock  persist.sys.key_locked " + tmpKeyLocked);

        SystemProperties.set(
                "persist.sys.key_locked",
                Integer.toString(tmpKeyLocked));

        return true;
    }

    /**
     * boolean setPoweronTimer(int day, int hour, int minute, int second)
     * 
     * @param day 0 disables the power on timer
     * @return boolean true or false set the power on timer.
     */

    public boolean setPoweronTimer(int day, int hour, int minute, int second) {
        if (DEBUG)
            Log.d(TAG, "setPoweronTimer day " + day + " hour " + hour + " minute " + minute + " second " + second);
        boolean ret = true;

        // Day 0 only sets the enable status to 2. Any other day sets status 0 first and writes the
        // alarm only if that succeeded, so ret reflects the first failing step.
        if (day == 0) {
            ret = mSystemManager.setRtcAlarmsEnableStatus(2);
        } else {
            ret = mSystemManager.setRtcAlarmsEnableStatus(0);

            if (ret) {
                ret = mSystemManager.setRtcAlarms(0, 0, day, hour, minute,
                    second);
            }
        }
        if (DEBUG)  Log.d(TAG, "setPoweronTimer ret " + ret);

        return ret;
    }

    /**
     * boolean setPoweroffTimer(int day, int hour, int minute, int second)
     * 
     * @param day 0 disables the power off timer
     * @return boolean true or false set the power off timer.
     */

    public boolean setPoweroffTimer(int day, int hour, int minute, int second) {
        if (DEBUG)
            Log.d(TAG, "setPoweroffTimer day " + day + " hour " + hour + " minute " + minute + " second " + second);
        boolean ret = true;

        // Same pattern as the power-on timer, but with status 3 or 1 and alarm index 1.
        if (day == 0) {
            ret = mSystemManager.setRtcAlarmsEnableStatus(3);
        } else {
            ret = mSystemManager.setRtcAlarmsEnableStatus(1);

            if (ret) {
                ret = mSystemManager.setRtcAlarms(1, 0, day, hour, minute,
                    second);
            }
        }
        if (DEBUG)  Log.d(TAG, "setPoweroffTimer ret " + ret);

        return ret;
    }
}
