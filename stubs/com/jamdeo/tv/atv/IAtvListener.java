package com.jamdeo.tv.atv;

/**
 * Part of the TV middleware stand-in (a device): the ATV events the TV sends to its listeners.
 */
public interface IAtvListener {
    void notifyScanStarted();
    void notifyScanProgress(AtvChannelInfo channelInfo);
    void notifyScanPercentageProgress(int percent, int channelCount);
    void notifyScanError();
    void notifyScanCompleted();
    void notifyScanCanceled();
    void notifyScanFrequency(int frequency);
    void notifyScanUserIntervention(int type, int freq, int mode);
    void notifyChannelSelect(int type, int data);
}
