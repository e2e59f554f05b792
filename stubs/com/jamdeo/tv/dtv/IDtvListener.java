package com.jamdeo.tv.dtv;

import com.jamdeo.tv.common.AdmCallBackParaClass;
import com.jamdeo.tv.common.EventRelayCallBackParaClass;
import com.jamdeo.tv.common.LinkServiceCallBackParaClass;

/**
 * Part of the TV middleware stand-in (a device): the DTV events the TV sends to its listeners.
 */
public interface IDtvListener {
    void notifyDtvAdm(AdmCallBackParaClass admData);
    void notifyEwsStart(int serviceId);
    void notifyEwsEnd(int serviceId);
    void notifySmartCard(int type, int msg, int sessionId);
    void notifyLinkService(LinkServiceCallBackParaClass linkServiceData);
    void notifyDtvStandardChanged(int standardDvbType);
    void notifyDtvEventRelay(EventRelayCallBackParaClass eventRelayData);
    void notifyBroadcastMail(int type, int msg, int sessionId);
    void notifyFreRepackObtainInfo(int channel);
    void notifyFreRepackAvailableInfo(int channel);
    void notifyScanStarted();
    void notifyScanProgress(DtvChannelInfo channelInfo);
    void notifyScanPercentageProgress(int percent, int channelCount);
    void notifyScanError();
    void notifyScanCompleted();
    void notifyScanCanceled();
    void notifyScanFrequency(int frequency);
    void notifyScheduledEventInfoUpdate(int channelId);
    void notifyPFEventInfoUpdate(int channelId);
    void notifyPFEventInfoUpdate();
    void notifyChannelSelect(int type, int data);
}
