package com.jamdeo.tv.common;

/**
 * Part of the TV middleware stand-in (a device): a channel record as the TV reports it.
 */
public abstract class AbstractChannelInfo {
    private final int frequency;
    private final int channelNumber;
    private final String serviceName;

    protected AbstractChannelInfo(int frequency, int channelNumber, String serviceName) {
        this.frequency = frequency;
        this.channelNumber = channelNumber;
        this.serviceName = serviceName;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getServiceName() {
        return serviceName;
    }
}
