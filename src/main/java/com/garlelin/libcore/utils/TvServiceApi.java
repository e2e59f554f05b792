/*
 * Wraps a vendor hotel-TV system manager and source manager behind one shared object that forwards
 * each call to one of them. The constructor creates the system manager and registers this object
 * for its services-ready callback. That callback creates the source manager and raises a flag, so
 * the input-source methods depend on it having run. runCommand waits for the flag on a background
 * thread.
 */
package com.garlelin.libcore.utils;

import android.content.Context;
import android.os.SystemClock;

import com.zalmevik.hotel.HotelSourceManager;
import com.zalmevik.hotel.HotelSystemManager;
import com.zalmevik.hotel.IServicesReadyListener;

public class TvServiceApi implements IServicesReadyListener {
    private final Context context;
    /**
     * Single shared instance for the process, created on the first getInstance call.
     */
    private static TvServiceApi instance = null;
    /**
     * Static, so it is created and given a listener only once, even if the constructor runs again.
     */
    private static HotelSystemManager systemManager;
    /**
     * Volatile so a thread polling in isAllServicesReady sees the write made by the callback
     * thread.
     */
    private static volatile boolean allServicesIsReady;
    /**
     * Stays null until allServicesReady runs, so the input-source methods cannot be used before
     * the callback.
     */
    private static HotelSourceManager sourceManager;

    /**
     * Only the context from the first call is kept; later calls return the same object and ignore
     * their argument.
     */
    public static TvServiceApi getInstance(Context context) {
        if (instance == null) {
            instance = new TvServiceApi(context);
        }
        return instance;
    }

    private TvServiceApi(Context context) {
        this.context = context;

        // Guard keeps the listener from being registered twice.
        if (systemManager == null) {
            systemManager = new HotelSystemManager(context);
            systemManager.addServiceReadyListener(this);
        }
    }

    // Polls up to 15 times, 200 ms apart, for the ready callback
    private boolean isAllServicesReady() {
        // With 15 tries 200 ms apart, the wait lasts at most about 3 seconds before giving up with
        // false.
        for (int i = 0; i < 15; i++) {
            if (allServicesIsReady) {
                return true;
            }
            SystemClock.sleep(200);
        }
        return false;
    }

    @Override
    public void allServicesReady() {
        // The source manager is created before the flag is set, so a poller that sees true also
        // finds sourceManager in place.
        if (sourceManager == null) {
            sourceManager = new HotelSourceManager(context);
        }
        allServicesIsReady = true;
    }

    public void runCommand() {
        // Runs the wait on a new thread so the caller is not blocked by the sleeps.
        Thread t = new Thread(new Runnable() {
            public void run() {
                operationDemo();
            }
        });
        t.start();
    }

    /**
     * Synchronized, so threads started by several runCommand calls wait one after another on the
     * same instance.
     */
    public synchronized void operationDemo()
    {
        try {
            isAllServicesReady();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //USB调试
    public boolean enableAdb(boolean isEnable) {
        // The system-side methods forward to systemManager, which the constructor has already set.
        return systemManager.enableAdb(isEnable);
    }

    public boolean isAdbEnable() {
        return systemManager.isAdbEnabled();
    }

    public boolean setAdbPort(int portId) {
        return systemManager.setAdbPort(portId);
    }

    public int getAdbPort() {
        return systemManager.getAdbPort();
    }

    public String getSoftwareVersion() {
        return systemManager.getSoftwareVersion();
    }

    public String getDeviceID() {
        return systemManager.getDeviceID();
    }

    public boolean setBootLogo(String uri) {
        return systemManager.setBootLogo(uri);
    }

    public boolean setBootAnimation(String uri) {
        return systemManager.setBootAnimation(uri);
    }

    public int getStandbyModel() {
        return systemManager.getStandbyModel();
    }

    public boolean setStandbyModel(int code) {
        return systemManager.setStandbyModel(code);
    }

    public boolean shutdownSystem(Context context) {
        return systemManager.shutdownSystem(context);
    }

    public boolean setBootModel(int code) {
        return systemManager.setBootModel(code);
    }

    public int getBootModel() {
        return systemManager.getBootModel();
    }

    public boolean shutdownScreen(int code) {
        return systemManager.shutdownScreen(code);
    }

    public boolean uninstallApp(String packageName) {
        return systemManager.uninstallApp(packageName);
    }

    public boolean injectKey(int code) {
        return systemManager.injectKey(code);
    }

    public boolean setKeyLock(int code, boolean isLock) {
        return systemManager.setKeyLock(code, isLock);
    }

    public boolean setVolume(int code) {
        return systemManager.setVolume(code);
    }

    public int getVolume() {
        return systemManager.getVolume();
    }

    public boolean setDefaultVolume(int code) {
        return systemManager.setDefaultVolume(code);
    }

    public int getMaxVolume() {
        return systemManager.getMaxVolume();
    }

    public boolean setMuteFlag(boolean isMute) {
        return systemManager.setMuteFlag(isMute);
    }

    public boolean setMaxVolume(int code) {
        return systemManager.setMaxVolume(code);
    }

    public void shotScreen(String uri) {
        systemManager.shotScreen(uri);
    }

    public int isMultiScreenEnabled() {
        return systemManager.isMultiScreenEnabled();
    }

    public boolean enableMultiScreen(int code) {
        return systemManager.enableMultiScreen(code);
    }

    /**
     * Needs sourceManager, which exists only after the allServicesReady callback.
     */
    public boolean setCurrentInputSource(int code) {
        return sourceManager.setCurrentInputSource(code);
    }

    public int getCurrentInputSource() {
        return sourceManager.getCurrentInputSource();
    }

    public int getStartupInputSource() {
        return sourceManager.getStartupInputSource();
    }

    public boolean setStartupInputSource(int code) {
        return sourceManager.setStartupInputSource(code);
    }
}
