package com.jamdeo.tv;

/**
 * Stand-in for the TV middleware's audio manager (a device): it keeps what it is set and hands it
 * back.
 */
public class AudioManager {
    private int volume;
    private boolean mute;
    private int startUpVolume;
    private int maxVolume = 100;
    private int[] equalizerValue = new int[0];

    public int getVolume() {
        return volume;
    }

    public boolean setVolume(int volume) {
        this.volume = volume;
        return true;
    }

    public boolean getMuteFlag() {
        return mute;
    }

    public boolean setMuteFlag(boolean mute) {
        this.mute = mute;
        return true;
    }

    public int sdkGetStartUpVolume() {
        return startUpVolume;
    }

    public boolean sdkSetStartUpVolume(int volume) {
        startUpVolume = volume;
        return true;
    }

    public int sdkGetMaxVolume() {
        return maxVolume;
    }

    public boolean sdkSetMaxVolume(int volume) {
        maxVolume = volume;
        return true;
    }

    public int[] getEqualizerValue() {
        return equalizerValue.clone();
    }

    public boolean setEqualizerValue(int[] values) {
        equalizerValue = values.clone();
        return true;
    }
}
