/*
 * Holds one channel's frequency, number and name as plain mutable fields. HotelChannelManager
 * fills one per TV channel, copying the TV's values unchanged and in list order.
 */
package com.zalmevik.hotel;

/**
 * One channel of HotelChannelManager's DTV and ATV lists.
 */
public class HotelChannelInfo {
    private int channelFrequency;
    private int channelNumber;
    private String channelName;

    public int getChannelFrequency() {
        return channelFrequency;
    }

    public void setChannelFrequency(int channelFrequency) {
        this.channelFrequency = channelFrequency;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
