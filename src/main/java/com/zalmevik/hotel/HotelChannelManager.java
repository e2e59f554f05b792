/*
 * Wraps the platform's DTV and ATV managers for hotel use. It maps the DTV standard to and from a
 * 0/1 code, selects channels, starts scans, converts channel lists into HotelChannelInfo objects,
 * and loads or saves those lists. Starting a scan registers one of two inner listeners on the
 * matching manager. That listener logs each event, forwards it to mScannerCallbackListener when
 * that field is not null, and removes itself on error, completion or cancel. Both managers come
 * from the TvManager singleton at construction and are shared by every method and by both
 * listeners.
 */
package com.zalmevik.hotel;

import android.content.Context;
import android.util.Log;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.atv.AtvScanParameters;
import com.jamdeo.tv.atv.IAtvListener;
import com.jamdeo.tv.common.AbstractChannelInfo;
import com.jamdeo.tv.common.AdmCallBackParaClass;
import com.jamdeo.tv.common.EventRelayCallBackParaClass;
import com.jamdeo.tv.common.LinkServiceCallBackParaClass;
import com.jamdeo.tv.dtv.DtvChannelInfo;
import com.jamdeo.tv.dtv.DtvScanParameters;
import com.jamdeo.tv.dtv.IDtvListener;

import java.util.ArrayList;
import java.util.List;

public class HotelChannelManager {
    private static final String TAG = HotelChannelManager.class.getSimpleName();
    /**
     * Not final, and the listeners test it at each event. When it is false, events are still
     * forwarded, only without the log line.
     */
    private static boolean DEBUG = true;
    private DtvManager mDtvManager;
    private AtvManager mAtvManager;
    Context mContext;
    /**
     * Receiver for the events forwarded by both listeners. It is null until assigned, and while it
     * is null events are only logged. The field is read at each event, so a receiver assigned
     * during a scan gets every event that follows.
     */
    protected Callbacks mScannerCallbackListener = null;

    public HotelChannelManager(Context context){
        this.mDtvManager = TvManager.getInstance().getDtvManager(context);
        this.mAtvManager = TvManager.getInstance().getAtvManager(context);
        this.mContext =context;
    }
	
	/**
	 * Returns 1 when the manager returns 0 and returns 0 for any non-zero result, so the caller's
	 * flag is the inverse of the manager's status code. Example: setDtvStandardType(1) sends 600,
	 * and a manager result of 0 gives 1.
	 */
	public int setDtvStandardType(int dtvStandardType) {
        // 1 selects DTMB (600), anything else DVB-C (400)
        if (dtvStandardType == 1)
        {
            dtvStandardType = 600;
        } 
        else {
            dtvStandardType = 400;
        }                 
        Log.d(TAG, "setDtvStandardType:" + dtvStandardType);
        if(mDtvManager.setDtvStandardType(dtvStandardType) !=0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Maps the manager's value back to the caller's code: 600 gives 1, and every other value, 400
     * or anything unexpected, gives 0. A set with 1 therefore reads back as 1, and a set with any
     * other value reads back as 0.
     */
    public int getDtvStandardType() {
        int dtvStandardType = mDtvManager.getDtvStandardType();
        Log.d(TAG, "getDtvStandardType:" + dtvStandardType);
        if (dtvStandardType == 600)
        {
            dtvStandardType= 1;
        }
        else{
            dtvStandardType= 0;
        }
     		
        return dtvStandardType;
    }
	
	
    /**
     * Returns the manager's result unchanged; no standard or source check is made first.
     */
    public int DtvselectChannel(int channelNumber) {
        return mDtvManager.selectChannel(channelNumber);
    }


    public int AtvselectChannel(int channelNumber) {
        return mAtvManager.selectChannel(channelNumber);
    }


    /**
     * Registers mAtvListener before the scan starts, so the scan's first events reach it; the
     * listener removes itself on error, completion or cancel. The scan uses default
     * AtvScanParameters, and the boolean comes straight from autoScan.
     */
    public boolean startAtvAutoScan() {
        mAtvManager.addListener(mAtvListener);
        return mAtvManager.autoScan(new AtvScanParameters());
    }


    /**
     * dtvType 0 runs fullScan with an eleven-value parameter set, and any other value runs
     * autoScan with a single value. The listener is added before either call, and the result is
     * whatever the chosen call returns.
     */
    public boolean startDtvAutoScan(int dtvType) {
        boolean scanStarted = false;
        mDtvManager.addListener(mDtvListener);

        if (dtvType == 0) {
            scanStarted = mDtvManager.fullScan(new DtvScanParameters(
                156,
                0,
                0,
                1,
                0,
                0,
                0,
                0,
                0,
                0,
                0
            ));
        } else {
            scanStarted = mDtvManager.autoScan(new DtvScanParameters(
                156015
            ));
        }
        return scanStarted;
    }

    public List<HotelChannelInfo> getDtvChannelList() {

        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();

        // Called with a null argument. Each entry of the returned list becomes one
        // HotelChannelInfo in the same order, so an empty result gives an empty list.
        List<DtvChannelInfo> dtvInfoList = mDtvManager.getChannelList(null);
        for (DtvChannelInfo channelInfo: dtvInfoList) {
            HotelChannelInfo hotelInfo = new HotelChannelInfo();
            // Only frequency, channel number and service name are carried into the hotel record.
            hotelInfo.setChannelFrequency(channelInfo.getFrequency());
            hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
            hotelInfo.setChannelName(channelInfo.getServiceName());
            infoList.add(hotelInfo);
        }
        Log.d(TAG, "getDtvChannelList" + infoList + " dtvInfoList:" + dtvInfoList);
        // Debug output only: one log line per converted channel. The returned list is not changed.
        for (int i = 0; i < infoList.size(); i++){
            HotelChannelInfo tmpInfo = infoList.get(i);
            Log.d(TAG, "number: " + tmpInfo.getChannelNumber() + " name: " + tmpInfo.getChannelName() + " fre: " + tmpInfo.getChannelFrequency() + " ");
        }
        return infoList;

    }
    public List<HotelChannelInfo> getAtvChannelList() {

        List<HotelChannelInfo> infoList = new ArrayList<HotelChannelInfo>();

        // Same conversion as getDtvChannelList, applied to the ATV manager's list.
        List<AtvChannelInfo> atvInfoList = mAtvManager.getChannelList(null);
        for (AtvChannelInfo channelInfo: atvInfoList) {
            HotelChannelInfo hotelInfo = new HotelChannelInfo();
            hotelInfo.setChannelFrequency(channelInfo.getFrequency());
            hotelInfo.setChannelNumber(channelInfo.getChannelNumber());
            hotelInfo.setChannelName(channelInfo.getServiceName());
            infoList.add(hotelInfo);
        }
        Log.d(TAG, "getAtvChannelList" + infoList + " atvInfoList:" + atvInfoList);
        for (int i = 0; i < infoList.size(); i++){
            HotelChannelInfo tmpInfo = infoList.get(i);
            Log.d(TAG, "number: " + tmpInfo.getChannelNumber() + " name: " + tmpInfo.getChannelName() + " fre: " + tmpInfo.getChannelFrequency() + " ");
        }
        return infoList;

    }

    /**
     * The load and save methods, for ATV here and DTV below, pass straight to the manager's file
     * calls and return its boolean unchanged.
     */
    public boolean loadAtvChannelList() {
        return mAtvManager.loadChannelListFromFile();
    }


    public boolean saveAtvChannelList() {
        return mAtvManager.saveChannelListToFile();
    }



    public boolean loadDtvChannelList() {
        return mDtvManager.loadChannelListFromFile();
    }


    public boolean saveDtvChannelList() {
        return mDtvManager.saveChannelListToFile();
    }

    /**
     * Single receiver for both ATV and DTV events. notifyScanProgress takes AbstractChannelInfo so
     * that either listener can pass its own channel type. notifyScanUserIntervention is forwarded
     * only by the ATV listener, and the scheduled and PF event updates only by the DTV listener.
     */
    public interface Callbacks {
        void notifyScanStarted();
        void notifyScanProgress(AbstractChannelInfo channelInfo);
        void notifyScanPercentageProgress(int scanProgress, int scanChannelCount);
        void notifyScanError();
        void notifyScanCompleted();
        void notifyScanFrequency(int frequency);
        void notifyScanCanceled();
        void notifyScheduledEventInfoUpdate(int channelId);
        void notifyPFEventInfoUpdate();
        void notifyPFEventInfoUpdate(int channelId);
        void notifyChannelSelect(int type, int data);
        void notifyScanUserIntervention(int cmdType, int freq, int mode);
    }

    /**
     * Registered by startDtvAutoScan. The handlers for ADM, EWS, smart card, link service,
     * standard change, event relay, mail and repack notices are empty, so those events are
     * dropped. The rest log and then forward to mScannerCallbackListener.
     */
    protected IDtvListener mDtvListener = new IDtvListener() {
        public void notifyDtvAdm(AdmCallBackParaClass admData) {
        }

        public void notifyEwsStart(int serviceId) {
        }

        public void notifyEwsEnd(int serviceId) {
        }

        public void notifySmartCard(int type, int msg, int sessionId) {
        }

        public void notifyLinkService(LinkServiceCallBackParaClass linkServiceData) {
        }

        public void notifyDtvStandardChanged(int standardDvbType) {
        }

        public void notifyDtvEventRelay(EventRelayCallBackParaClass eventRelayData) {
        }

        public void notifyBroadcastMail(int type, int msg, int sessionId) {
        }

        public void notifyFreRepackObtainInfo(int channel) {
        }

        public void notifyFreRepackAvailableInfo(int channel) {
        }

        public void notifyScanStarted() {
            if (DEBUG) Log.d(TAG, "notifyScanStarted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanStarted();
            }
        }

        public void notifyScanProgress(DtvChannelInfo channelInfo) {
            if (DEBUG) Log.d(TAG, "notifyScanProgress channel=" + channelInfo);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanProgress(channelInfo);
            }
        }

        public void notifyScanPercentageProgress(int percent, int channelCount) {
            if (DEBUG) Log.d(TAG, "notifyScanPercentageProgress percent=" + percent + ", channels=" + channelCount);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanPercentageProgress(percent, channelCount);
            }
        }

        // Error, completion and cancel each end the scan. After forwarding, the listener
        // unregisters itself, so a later startDtvAutoScan must add it again, and no DTV
        // notifications reach this listener until then.
        public void notifyScanError() {
            if (DEBUG) Log.d(TAG, "notifyScanError");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanError();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        public void notifyScanCompleted() {
            if (DEBUG) Log.d(TAG, "notifyScanCompleted");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCompleted();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        public void notifyScanCanceled() {
            if (DEBUG) Log.d(TAG, "notifyScanCanceled");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanCanceled();
            }
            if (mDtvManager != null) {
                mDtvManager.removeListener(mDtvListener);
            }
        }

        public void notifyScanFrequency(int frequency) {
            if (DEBUG) Log.d(TAG, "notifyScanFrequency freq=" + frequency);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanFrequency(frequency);
            }
        }

        public void notifyScheduledEventInfoUpdate(int channelId) {
            if (DEBUG) Log.d(TAG, "notifyScheduledEventInfoUpdate, original channel id: " + channelId);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScheduledEventInfoUpdate(channelId);
            }
        }

        // The two PF update overloads are forwarded separately, one with a channel id and one
        // without.
        public void notifyPFEventInfoUpdate(int channelId) {
            if (DEBUG) Log.d(TAG, "notifyPFEventInfoUpdate, original channel id: " + channelId);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyPFEventInfoUpdate(channelId);
            }
        }

        public void notifyPFEventInfoUpdate() {
            if (DEBUG) Log.d(TAG, "notifyPFEventInfoUpdate");
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyPFEventInfoUpdate();
            }
        }

        public void notifyChannelSelect(int type, int data) {
            if (DEBUG) Log.d(TAG, "notifyChannelSelect type=" + type + ", data=" + data);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyChannelSelect(type, data);
            }
        }
    };
    /**
     * ATV counterpart of mDtvListener, registered by startAtvAutoScan. It forwards every event it
     * handles, including user intervention requests during a scan, and unregisters itself on
     * error, completion or cancel.
     */
    private IAtvListener mAtvListener = new IAtvListener() {
        public void notifyScanStarted() {
            if (DEBUG) Log.d(TAG, "notifyScanStarted mScannerCallbackListener=" + mScannerCallbackListener);
            if (mScannerCallbackListener != null) {
                mScannerCallbackListener.notifyScanStarted();
            }
        }

        public void notifyScanProgress(AtvChannelInfo channelInfo) {
            if (DEBUG) Log.d(TAG, "notifyScanProgress channel=" + channelInfo);
            if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanProgress(channelInfo);
            }
        }

        public void notifyScanPercentageProgress(int percent, int channelCount) {
            if (DEBUG) Log.d(TAG, "notifyScanPercentageProgress percent=" + percent + ", channels=" + channelCount);
             if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanPercentageProgress(percent, channelCount);
            }
        }

        public void notifyScanError() {
            if (DEBUG) Log.d(TAG, "notifyScanError");
             if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanError();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        public void notifyScanCompleted() {
            if (DEBUG) Log.d(TAG, "notifyScanCompleted");
            if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanCompleted();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        public void notifyScanCanceled() {
            if (DEBUG) Log.d(TAG, "notifyScanCanceled");
            if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanCanceled();
            }
            if (mAtvManager != null) {
                mAtvManager.removeListener(mAtvListener);
            }
        }

        public void notifyScanFrequency(int frequency) {
            if (DEBUG) Log.d(TAG, "notifyScanFrequency freq=" + frequency);
             if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanFrequency(frequency);
             }
        }

        public void notifyScanUserIntervention(int type, int freq, int mode) {
            if (DEBUG) Log.d(TAG, "notifyScanUserIntervention freq=" + type + ", channels=" + freq + ", data=" + mode);
            if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyScanUserIntervention(type, freq, mode);
            }
        }

        public void notifyChannelSelect(int type, int data) {
            if (DEBUG) Log.d(TAG, "notifyChannelSelect type=" + type + ", data=" + data);
            if (mScannerCallbackListener != null) {
               mScannerCallbackListener.notifyChannelSelect(type, data);
            }
        }
    };
	
	
}
