/*
 * Switches the TV input source and the DTV standard, and passes picture and audio settings through
 * to the platform managers. setCurrentInputSource reads the current source and reduces it to its
 * type with getInputSourceType. It then changes the source or standard directly, does nothing, or
 * falls back to switchToSiloAndChannelBroad, which broadcasts a silo switch carrying a pending
 * live TV view-channel intent. Inputs other than the three tuner codes are broadcast as a silo
 * switch with the code unchanged. Every manager is taken from the TvManager singleton in the
 * constructor.
 */
package com.zalmevik.hotel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.AudioManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.PictureManager;
import com.jamdeo.tv.SourceManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.common.SiloConstants;

public class HotelSourceManager {
    private static final String TAG = HotelSourceManager.class.getSimpleName();
    private static boolean DEBUG = true;
    /**
     * Action and extra keys of the view-channel intent built in switchToSiloAndChannelBroad. The
     * two source-type strings are the values written under the change-source key.
     */
    private static final String JAMDEO_ACTION_VIEW_CHANNEL = "com.jamdeo.tv.ACTION_VIEW_CHANNEL";
    private static final String LIVE_TV_EXTRA_CHANGE_CHANNEL_TO = "com.jamdeo.tv.livetv.change_channel_to";
    private static final String LIVE_TV_EXTRA_CHANGE_CHANNEL_WITH_ANIMATION = "change_channel_with_animation";
    private static final String LIVE_TV_EXTRA_CHANGE_SOURCE_TO = "com.jamdeo.tv.livetv.change_source_to";
    private static final String LIVE_TV_EXTRA_CHANGE_SOURCE_WITH_SLEEP = "change_source_with_sleep";
    private static final String LIVE_TV_EXTRA_CHANGE_TUNER_MODE_TO = "com.jamdeo.tv.livetv.change_tuner_mode_to";
    private static final String LIVE_TV_SOURCE_TYPE_ATV = "1";
    private static final String LIVE_TV_SOURCE_TYPE_DTV = "0";




    private SourceManager mSourceManager;
    private PictureManager mPictureManager;
    private AudioManager mAudioManager;
    private DtvManager mDtvManager;
    private AtvManager mAtvManager;
    Context mContext;

    public HotelSourceManager(Context context){
        this.mSourceManager = TvManager.getInstance().getSourceManager(context);
        this.mPictureManager = TvManager.getInstance().getPictureManager(context);
        this.mAudioManager = TvManager.getInstance().getAudioManager(context);
        this.mDtvManager = TvManager.getInstance().getDtvManager(context);
        this.mAtvManager = TvManager.getInstance().getAtvManager(context);
        this.mContext =context;
    }

    /**
     * Always returns true, because no manager result or broadcast outcome is checked.
     */
    public boolean setCurrentInputSource(int source) {
        int iChannelNumber;
        int currentSource;
        int currentDtvStandardType;
        // source type 256 is ATV, 512 is DTV; standard type 400 is DVB-C, 600 is DTMB
        switch (source) {
            // ATV request. Example: a current source of 513 reduces to 512 (DTV), so the source is
            // set to 257 directly, and a current type of 256 leaves everything as is. Any other
            // type goes through the broadcast with tuner mode 1 and type 0 (ATV), using the
            // current ATV channel, or 900 when the manager reports -1.
            case 257:
                currentSource = getInputSourceType(mSourceManager.getCurrentInputSource());
                if (currentSource == 256) {
                    Log.d(TAG, "currentSource is Atv, needn't set Atv source");
                } else if (currentSource == 512) {
                    mSourceManager.setCurrentInputSource(257);
                } else {
                    iChannelNumber = mAtvManager.getCurrentChannelNumber();
                    if (iChannelNumber == -1) {
                        iChannelNumber = 900;
                    }
                    switchToSiloAndChannelBroad(String.valueOf(iChannelNumber), 1, 0);
                }
                break;
            // DVB-C request. From ATV, the source is set to 513 before the standard is set to 400.
            // The final else also catches a DTV source whose standard is neither 400 nor 600, so
            // that case is switched by broadcast too, using the current DTV channel, or 1 for -1.
            case 513:
                currentSource = getInputSourceType(mSourceManager.getCurrentInputSource());
                currentDtvStandardType = mDtvManager.getDtvStandardType();
             

                if (currentSource == 256) {
                    mSourceManager.setCurrentInputSource(513);
                    mDtvManager.setDtvStandardType(400);
                } else if (currentSource == 512 && currentDtvStandardType == 400){
                    Log.d(TAG, "currentSource is Dtv, and dtvStandardType is EnumConstants.ChannelSource.TCS_DVBC, needn't set source and set standardtype");
                } else if (currentSource == 512 && currentDtvStandardType == 600){
                    mDtvManager.setDtvStandardType(400);
                } else {
                    iChannelNumber = mDtvManager.getCurrentChannelNumber();
                    if (iChannelNumber == -1) {
                        iChannelNumber = 1;
                    }
                    switchToSiloAndChannelBroad(String.valueOf(iChannelNumber), 1, 1);
                }
                break;
            // DTMB request. From ATV the source is set to 513, not 514, and the standard then
            // becomes 600. The broadcast fallback passes tuner mode 2 and type 2, which
            // switchToSiloAndChannelBroad treats as DTV because it is non-zero.
            case 514:
                currentSource = getInputSourceType(mSourceManager.getCurrentInputSource());
                currentDtvStandardType = mDtvManager.getDtvStandardType();
                if (currentSource == 256) {
                    mSourceManager.setCurrentInputSource(513);
                    mDtvManager.setDtvStandardType(600);
                } else if (currentSource == 512 && currentDtvStandardType == 400){
                    mDtvManager.setDtvStandardType(600);
                } else if (currentSource == 512 && currentDtvStandardType == 600){
                    Log.d(TAG, "currentSource is Dtv, and dtvStandardType is EnumConstants.ChannelSource.TCS_DTMB, needn't set source and set standardtype");
                } else {
                    iChannelNumber = mDtvManager.getCurrentChannelNumber();
                    if (iChannelNumber == -1) {
                        iChannelNumber = 1;
                    }
                    switchToSiloAndChannelBroad(String.valueOf(iChannelNumber), 2, 2);
                }
                break;
			// Any other code goes to the silo switch receiver as is, without reading the current
			// source.
			default:
                Intent i = new Intent("com.jamdeo.tv.policy.SILO_SWITCH_EVENT");
                i.putExtra("silo_input_src_id",  source);
                mContext.sendBroadcast(i);
                break;
        }

        return true;
    }

    /**
     * Example: 0x201 & 0xFFFFFF00 = 0x200, which is 512, and 0x101 gives 0x100, which is 256. Only
     * the low eight bits are cleared, so the higher bits of any value pass through unchanged.
     */
    private static int getInputSourceType(int source) {
        // drop the low byte, keeping the source type
        int type = source & 0xFFFFFF00;

        Log.d(TAG, "getInputSourceType source: 0x" + Integer.toHexString(source) + ", type=" + type);
        return type;
    }


    /**
     * Builds a live TV view-channel intent and hands it, as a PendingIntent, inside a silo switch
     * broadcast for the LIVE_TV source. tvType 0 selects the ATV source string, and any other
     * value selects DTV.
     */
    public void switchToSiloAndChannelBroad(String appSlotChannelNumber, int tunerMode, int tvType) {
        Log.d(TAG, "switchToSiloAndChannel broadcast number:" + appSlotChannelNumber);
        Intent mIntentViewChannel = new Intent();
        Bundle mBundle = new Bundle();
        mIntentViewChannel.setAction(JAMDEO_ACTION_VIEW_CHANNEL);

        mBundle.putString(LIVE_TV_EXTRA_CHANGE_CHANNEL_TO, appSlotChannelNumber);
        if (tvType == 0)
            mBundle.putString(LIVE_TV_EXTRA_CHANGE_SOURCE_TO, LIVE_TV_SOURCE_TYPE_ATV);
        else 
            mBundle.putString(LIVE_TV_EXTRA_CHANGE_SOURCE_TO, LIVE_TV_SOURCE_TYPE_DTV);

		// Tuner mode goes in as an int, while channel and source go in as strings. The animation
		// flag is set to false and the sleep flag to true.
		mBundle.putInt(LIVE_TV_EXTRA_CHANGE_TUNER_MODE_TO, tunerMode);
        mBundle.putBoolean(LIVE_TV_EXTRA_CHANGE_CHANNEL_WITH_ANIMATION, false);
        mBundle.putBoolean(LIVE_TV_EXTRA_CHANGE_SOURCE_WITH_SLEEP, true);
        mIntentViewChannel.putExtras(mBundle);

        // The outer broadcast always names the LIVE_TV source, whatever tvType is; the chosen
        // source travels inside the wrapped view-channel intent.
        Intent i = new Intent("com.jamdeo.tv.policy.SILO_SWITCH_EVENT");

        i.putExtra("silo_input_src_id", SiloConstants.InputSourceMapper.LIVE_TV.getSourceId());
        // The wrapped intent can be sent only once. Every call uses request code 0, and
        // FLAG_UPDATE_CURRENT puts this call's extras into a pending intent of an earlier call
        // that is not sent yet.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, mIntentViewChannel,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        i.putExtra(SiloConstants.PENDING_INTENT_EXTRA, pendingIntent);
        mContext.sendBroadcast(i);

    }
	
	
	
    /**
     * Returns the raw source code, not the type that getInputSourceType derives from it.
     */
    public int getCurrentInputSource() {
        return mSourceManager.getCurrentInputSource();
    }

	
    public boolean setStartupInputSource(int source) {
        return mSourceManager.setStartupInputSource(source);

    }


    public int getStartupInputSource() {
        return mSourceManager.getStartupInputSource();
    }
	
	
    /**
     * The picture getters and setters below pass straight to PictureManager and return its value
     * unchanged; no range checks are made here.
     */
    public int getBrightness() {
        return mPictureManager.getBrightness();
    }


    public boolean setBrightness(int brightness) {
        return mPictureManager.setBrightness(brightness);
    }

	 public int getZoomMode() {
        return mPictureManager.getZoomMode();
    }


    public boolean setZoomMode(int zoomMode) {
        return mPictureManager.setZoomMode(zoomMode);
    }
	
    public int getContrast() {
        return mPictureManager.getContrast();
    }

	
    public boolean setContrast(int contrast) {
        return mPictureManager.setContrast(contrast);

    }


    public int getColorTemperature() {
        return mPictureManager.getColorTemperature();
    }

	
    public boolean setColorTemperature(int colorTemperature) {
        return mPictureManager.setColorTemperature(colorTemperature);
    }
	
    public int getSaturation() {
        return mPictureManager.getSaturation();
    }


    public boolean setSaturation(int saturation) {
        return mPictureManager.setSaturation(saturation);

    }

	
    /**
     * Equalizer values pass as the manager's int array in both directions, with no length check
     * here.
     */
    public int[] getEqualizerValue() {
        Log.d(TAG, "getEqualizerValue");
        return mAudioManager.getEqualizerValue();
    }

	
    public boolean setEqualizerValue(int[] equalizerValue) {
        return mAudioManager.setEqualizerValue(equalizerValue);
    }

}
