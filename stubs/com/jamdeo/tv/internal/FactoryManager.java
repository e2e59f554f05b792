package com.jamdeo.tv.internal;

import android.content.Context;

/**
 * Stand-in for the TV middleware's factory manager (a device): one shared instance that keeps the
 * power-on (boot) mode it is set.
 */
public class FactoryManager {
    private static final FactoryManager INSTANCE = new FactoryManager();
    private int powerMode;

    public static FactoryManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getPowerManager() {
        return powerMode;
    }

    public boolean setPowerManager(int mode) {
        powerMode = mode;
        return true;
    }
}
