package com.jamdeo.tv;

import com.jamdeo.tv.dtv.DtvChannelInfo;
import com.jamdeo.tv.dtv.DtvScanParameters;
import com.jamdeo.tv.dtv.IDtvListener;

/**
 * Stand-in for the TV middleware's DTV manager (a device); see TunerManager.
 */
public class DtvManager extends TunerManager<DtvChannelInfo, IDtvListener> {
    /** The parameters of the last scan started. */
    public DtvScanParameters lastScanParameters;
    private int dtvStandardType;

    public int getDtvStandardType() {
        return dtvStandardType;
    }

    /** @return 0 on success */
    public int setDtvStandardType(int standardType) {
        dtvStandardType = standardType;
        return 0;
    }

    public boolean autoScan(DtvScanParameters parameters) {
        lastScanParameters = parameters;
        return scan();
    }

    public boolean fullScan(DtvScanParameters parameters) {
        lastScanParameters = parameters;
        return scan();
    }

    void notifyScanStarted(IDtvListener listener) {
        listener.notifyScanStarted();
    }

    void notifyScanCompleted(IDtvListener listener) {
        listener.notifyScanCompleted();
    }
}
