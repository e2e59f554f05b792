package com.jamdeo.tv;

/**
 * Stand-in for the TV middleware's picture manager (a device): it keeps what it is set and hands
 * it back.
 */
public class PictureManager {
    private int brightness;
    private int zoomMode;
    private int contrast;
    private int colorTemperature;
    private int saturation;

    public int getBrightness() {
        return brightness;
    }

    public boolean setBrightness(int brightness) {
        this.brightness = brightness;
        return true;
    }

    public int getZoomMode() {
        return zoomMode;
    }

    public boolean setZoomMode(int zoomMode) {
        this.zoomMode = zoomMode;
        return true;
    }

    public int getContrast() {
        return contrast;
    }

    public boolean setContrast(int contrast) {
        this.contrast = contrast;
        return true;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public boolean setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
        return true;
    }

    public int getSaturation() {
        return saturation;
    }

    public boolean setSaturation(int saturation) {
        this.saturation = saturation;
        return true;
    }
}
