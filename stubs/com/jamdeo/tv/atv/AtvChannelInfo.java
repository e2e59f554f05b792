package com.jamdeo.tv.atv;

import com.jamdeo.tv.common.AbstractChannelInfo;

/**
 * Part of the TV middleware stand-in (a device): a ATV channel record.
 */
public class AtvChannelInfo extends AbstractChannelInfo {
    public AtvChannelInfo(int frequency, int channelNumber, String serviceName) {
        super(frequency, channelNumber, serviceName);
    }
}
