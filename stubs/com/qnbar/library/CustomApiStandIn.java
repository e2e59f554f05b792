package com.qnbar.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the projector's API service (a device): the binder that the example and tests bind
 * for action.qnbar.api. It keeps what it is asked, one line a call, and the power-on mode and
 * maximum value it is set.
 */
public class CustomApiStandIn extends ICustomApi.Stub {
    public final List<String> calls = new ArrayList<String>();
    public final List<ICallback> callbacks = new ArrayList<ICallback>();
    public List<String> hdmiList = new ArrayList<String>();
    public boolean powerOn;
    public int maxValue;

    public void silentInstall(String path) {
        calls.add("silentInstall " + path);
    }

    public void silentInstall(String path, ICallback callback) {
        calls.add("silentInstall " + path);
        callbacks.add(callback);
    }

    public void silentUnInstall(String packageName) {
        calls.add("silentUnInstall " + packageName);
    }

    public void silentUnInstall(String packageName, ICallback callback) {
        calls.add("silentUnInstall " + packageName);
        callbacks.add(callback);
    }

    public void setBootAnimation(String filePath) {
        calls.add("setBootAnimation " + filePath);
    }

    public void setBootAnimation(String filePath, boolean enable) {
        calls.add("setBootAnimation " + filePath + " " + enable);
    }

    public List<String> getHdmiList() {
        calls.add("getHdmiList");
        return hdmiList;
    }

    public void changeSignalSource(String source) {
        calls.add("changeSignalSource " + source);
    }

    public boolean isPowerOn() {
        calls.add("isPowerOn");
        return powerOn;
    }

    public void setPowerOnMode(boolean powerOn) {
        calls.add("setPowerOnMode " + powerOn);
        this.powerOn = powerOn;
    }

    public void setMaxValue(int value) {
        calls.add("setMaxValue " + value);
        maxValue = value;
    }
}
