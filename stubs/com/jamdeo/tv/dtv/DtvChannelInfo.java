package com.jamdeo.tv.dtv;

import com.jamdeo.tv.common.AbstractChannelInfo;

/**
 * Part of the TV middleware stand-in (a device): a DTV channel record.
 */
public class DtvChannelInfo extends AbstractChannelInfo {
    public DtvChannelInfo(int frequency, int channelNumber, String serviceName) {
        super(frequency, channelNumber, serviceName);
    }
}
