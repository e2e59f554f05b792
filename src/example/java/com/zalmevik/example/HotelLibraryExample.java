/*
 * Runs the library end to end inside one Robolectric test. It first sets up the device state the
 * library reads: an Ethernet service, the active network, system properties, the TV managers with
 * stored DTV channels, and a bound API service. It then drives TvServiceApi, a HotelChannelManager
 * subclass, HotelNetworkManager and GimiUtils in turn, and prints each result. Nothing is
 * asserted, so the run fails only on an exception.
 */
package com.zalmevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.EthernetManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemProperties;

import com.garlelin.libcore.utils.TvServiceApi;
import com.garlelin.tool.utils.GimiUtils;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.common.AbstractChannelInfo;
import com.jamdeo.tv.dtv.DtvChannelInfo;
import com.qnbar.library.CustomApiStandIn;
import com.zalmevik.hotel.HotelChannelInfo;
import com.zalmevik.hotel.HotelChannelManager;
import com.zalmevik.hotel.HotelNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The library's start: a caller that creates its classes and calls them, under Robolectric with
 * the stand-ins of stubs/ as the device. Run it with: mvn -q test -Dtest=HotelLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class HotelLibraryExample {

    /** A caller's channel manager: it sets the protected Callbacks and prints what is relayed. */
    static class PrintingChannelManager extends HotelChannelManager {
        /**
         * The Callbacks field is set after super(context) returns, so scans started on this object
         * relay to these printers. The EPG, channel-select and user-intervention notices are left
         * empty.
         */
        PrintingChannelManager(Context context) {
            super(context);
            mScannerCallbackListener = new Callbacks() {
                public void notifyScanStarted() { print("  scan started"); }
                public void notifyScanProgress(AbstractChannelInfo channelInfo) { print("  scan progress"); }
                public void notifyScanPercentageProgress(int scanProgress, int scanChannelCount) { print("  scan " + scanProgress + "%"); }
                public void notifyScanError() { print("  scan error"); }
                public void notifyScanCompleted() { print("  scan completed"); }
                public void notifyScanFrequency(int frequency) { print("  scan frequency " + frequency); }
                public void notifyScanCanceled() { print("  scan canceled"); }
                public void notifyScheduledEventInfoUpdate(int channelId) { }
                public void notifyPFEventInfoUpdate() { }
                public void notifyPFEventInfoUpdate(int channelId) { }
                public void notifyChannelSelect(int type, int data) { }
                public void notifyScanUserIntervention(int cmdType, int freq, int mode) { }
            };
        }
    }

    /**
     * All output goes through this one method, so the lines reach System.out in call order, mixed
     * with the scan callbacks' own lines.
     */
    static void print(String line) {
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The host's part: the firmware's Ethernet service with its cable in, the TV's device
        // prefix, MAC address, DTV input and stored channels, and the projector's API service
        // answering action.qnbar.api.
        ShadowContextImpl contextImpl = Shadow.extract(app.getBaseContext());
        // Registers this EthernetManager under the "ethernet" name on the base context, so the
        // library's lookup of that service finds this instance.
        contextImpl.setSystemService("ethernet", new EthernetManager());
        // HotelNetworkManager reads its Ethernet addresses only while Ethernet is the active type,
        // as HotelNetworkManagerTest shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        SystemProperties.set("ro.product.hitdeviceprefix", "HTL");
        TvManager.getInstance().getSystemManager(app).macAddress = "00:1A:2B:3C:4D:5E";
        // The source manager must hold a current source before TvServiceApi's
        // setCurrentInputSource runs; the 257 set below replaces this value.
        TvManager.getInstance().getSourceManager(app).setCurrentInputSource(0x201);
        DtvManager dtv = TvManager.getInstance().getDtvManager(app);
        // getDtvChannelList keeps this order and copies the frequency, number and name given here.
        dtv.channelList.add(new DtvChannelInfo(474000, 1, "Hotel News"));
        dtv.channelList.add(new DtvChannelInfo(482000, 2, "Movies"));
        CustomApiStandIn projector = new CustomApiStandIn();
        // Any bindService for this intent and package connects to the CustomApiStandIn, so each
        // GimiUtils call lands in projector.calls.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("action.qnbar.api").setPackage("com.qnbar.library"),
                new ComponentName("com.qnbar.library", "com.qnbar.library.ApiService"), projector);

        TvServiceApi tv = TvServiceApi.getInstance(app);
        print("TvServiceApi.setVolume(25) -> " + tv.setVolume(25));
        print("TvServiceApi.getVolume() -> " + tv.getVolume());
        print("TvServiceApi.setCurrentInputSource(257) -> " + tv.setCurrentInputSource(257));
        print("TvServiceApi.getCurrentInputSource() -> " + tv.getCurrentInputSource());
        print("TvServiceApi.getDeviceID() -> " + tv.getDeviceID());

        HotelChannelManager channels = new PrintingChannelManager(app);
        print("HotelChannelManager.startDtvAutoScan(0):");
        // startDtvAutoScan relays started and completed before it returns, so those callback lines
        // print before the "->" line with the boolean result.
        print("  -> " + channels.startDtvAutoScan(0));
        // The list prints as 1 Hotel News 474000, then 2 Movies 482000.
        for (HotelChannelInfo channel : channels.getDtvChannelList()) {
            print("HotelChannelManager.getDtvChannelList() -> " + channel.getChannelNumber() + " "
                    + channel.getChannelName() + " " + channel.getChannelFrequency());
        }

        HotelNetworkManager network = new HotelNetworkManager(app);
        print("HotelNetworkManager.setNetType(NETTYPE_MANUEL_ETHERNET) -> "
                + network.setNetType(HotelNetworkManager.NETTYPE_MANUEL_ETHERNET));
        print("HotelNetworkManager.manualConnectEthernet(192.168.10.20, 255.255.255.0, 192.168.10.1, 192.168.10.2) -> "
                + network.manualConnectEthernet("192.168.10.20", "255.255.255.0", "192.168.10.1", "192.168.10.2"));
        print("HotelNetworkManager.getIpAddress() -> " + network.getIpAddress());
        print("HotelNetworkManager.getGateWay() -> " + network.getGateWay());
        print("HotelNetworkManager.getDNS() -> " + network.getDNS());
        // The manual type is reported only while the Ethernet manager says a cable is connected;
        // otherwise the result is NETTYPE_CLOSE.
        print("HotelNetworkManager.getNetType() -> " + network.getNetType());

        GimiUtils gimi = GimiUtils.getInstance(app);
        // Idling the main looper delivers onServiceConnected for the bind that getInstance
        // started, and the call below needs that connection.
        shadowOf(Looper.getMainLooper()).idle();
        gimi.silentInstall("/sdcard/hotel-guide.apk");
        print("GimiUtils.silentInstall(/sdcard/hotel-guide.apk) -> the projector's service got " + projector.calls);
    }
}
