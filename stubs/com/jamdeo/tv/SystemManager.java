package com.jamdeo.tv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV middleware's system manager (a device). It keeps what it is set; the values
 * that only the TV supplies are plain fields that a caller or test fills.
 */
public class SystemManager {
    public String softwareVersion;
    public String macAddress;
    public String bootLogo;
    public String bootAnimation;
    /** The last setScreenShutdownState arguments: the two flags and the mode. */
    public boolean screenOff;
    public boolean backlightOff;
    public int screenShutdownMode;
    /** Every key simulated, in order. */
    public final List<Integer> simulatedKeys = new ArrayList<Integer>();
    public int rtcAlarmsEnableStatus;
    /** Alarm index to {repeat, day, hour, minute, second}. */
    public final Map<Integer, int[]> rtcAlarms = new HashMap<Integer, int[]>();

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getMACAddress() {
        return macAddress;
    }

    public boolean setScreenShutdownState(boolean screenOff, boolean backlightOff, int mode) {
        this.screenOff = screenOff;
        this.backlightOff = backlightOff;
        this.screenShutdownMode = mode;
        return true;
    }

    public boolean setBootLogo(String path) {
        bootLogo = path;
        return true;
    }

    public boolean setBootAnimation(String path) {
        bootAnimation = path;
        return true;
    }

    public boolean simulateKey(int keyCode) {
        simulatedKeys.add(keyCode);
        return true;
    }

    public boolean setRtcAlarmsEnableStatus(int status) {
        rtcAlarmsEnableStatus = status;
        return true;
    }

    public boolean setRtcAlarms(int index, int repeat, int day, int hour, int minute, int second) {
        rtcAlarms.put(index, new int[]{repeat, day, hour, minute, second});
        return true;
    }
}
