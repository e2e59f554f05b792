package com.jamdeo.tv;

import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.atv.AtvScanParameters;
import com.jamdeo.tv.atv.IAtvListener;

/**
 * Stand-in for the TV middleware's ATV manager (a device); see TunerManager.
 */
public class AtvManager extends TunerManager<AtvChannelInfo, IAtvListener> {
    /** The parameters of the last scan started. */
    public AtvScanParameters lastScanParameters;

    public boolean autoScan(AtvScanParameters parameters) {
        lastScanParameters = parameters;
        return scan();
    }

    void notifyScanStarted(IAtvListener listener) {
        listener.notifyScanStarted();
    }

    void notifyScanCompleted(IAtvListener listener) {
        listener.notifyScanCompleted();
    }
}
