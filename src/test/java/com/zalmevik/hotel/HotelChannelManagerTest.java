/*
 * Checks HotelChannelManager against TvManager's DTV and ATV managers: standard-type mapping,
 * channel selection, scan-event relay, listener removal and list conversion.
 * RecordingChannelManager serves as both the manager and its own Callbacks. It turns every relayed
 * event into a string, so each test compares the whole event list. Scans are started through the
 * manager, and mDtvListener is called directly for events a scan doesn't send by itself.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.atv.AtvChannelInfo;
import com.jamdeo.tv.common.AbstractChannelInfo;
import com.jamdeo.tv.dtv.DtvChannelInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelChannelManagerTest {
    private DtvManager dtv;
    private AtvManager atv;
    private RecordingChannelManager manager;

    /** A caller's subclass that sets the Callbacks through the protected field. */
    static class RecordingChannelManager extends HotelChannelManager implements HotelChannelManager.Callbacks {
        /**
         * Each relayed callback appends one short entry, so order and arguments can be compared at
         * once.
         */
        final List<String> events = new ArrayList<String>();

        RecordingChannelManager(Context context) {
            super(context);
            // Set after super(context), so the manager's DTV and ATV listeners relay to this
            // object.
            mScannerCallbackListener = this;
        }

        public void notifyScanStarted() { events.add("started"); }
        public void notifyScanProgress(AbstractChannelInfo channelInfo) { events.add("progress " + channelInfo.getChannelNumber()); }
        public void notifyScanPercentageProgress(int scanProgress, int scanChannelCount) { events.add("percent " + scanProgress); }
        public void notifyScanError() { events.add("error"); }
        public void notifyScanCompleted() { events.add("completed"); }
        public void notifyScanFrequency(int frequency) { events.add("frequency " + frequency); }
        public void notifyScanCanceled() { events.add("canceled"); }
        public void notifyScheduledEventInfoUpdate(int channelId) { events.add("scheduled " + channelId); }
        public void notifyPFEventInfoUpdate() { events.add("pf"); }
        public void notifyPFEventInfoUpdate(int channelId) { events.add("pf " + channelId); }
        public void notifyChannelSelect(int type, int data) { events.add("select " + type + " " + data); }
        public void notifyScanUserIntervention(int cmdType, int freq, int mode) { events.add("intervention " + freq); }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        dtv = TvManager.getInstance().getDtvManager(context);
        atv = TvManager.getInstance().getAtvManager(context);
        manager = new RecordingChannelManager(context);
    }

    @Test
    public void dtvStandardMapping() {
        // Both calls return 1. The DTV manager gets 600 for input 1 and 400 for input 3, and
        // reading back gives 1 and 0, so the value read isn't always the one set.
        assertEquals(1, manager.setDtvStandardType(1));
        assertEquals(600, dtv.getDtvStandardType());
        assertEquals(1, manager.getDtvStandardType());
        assertEquals(1, manager.setDtvStandardType(3));
        assertEquals(400, dtv.getDtvStandardType());
        assertEquals(0, manager.getDtvStandardType());
    }

    @Test
    public void channelSelect() {
        // Both selects return 0 and leave the number as the TV manager's current channel.
        assertEquals(0, manager.DtvselectChannel(5));
        assertEquals(5, dtv.getCurrentChannelNumber());
        assertEquals(0, manager.AtvselectChannel(9));
        assertEquals(9, atv.getCurrentChannelNumber());
    }

    @Test
    public void scanEventsRelayedAndListenerRemovedAfterCompletion() {
        assertTrue(manager.startDtvAutoScan(0));
        // Mode 0 sends eleven scan parameters and mode 2 a single one; started and completed are
        // relayed during the call.
        assertArrayEquals(new int[]{156, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}, dtv.lastScanParameters.values);
        assertEquals(Arrays.asList("started", "completed"), manager.events);
        // Once completed is relayed, the listener is no longer registered with the DTV manager.
        assertTrue(dtv.getListeners().isEmpty());

        assertTrue(manager.startDtvAutoScan(2));
        assertArrayEquals(new int[]{156015}, dtv.lastScanParameters.values);
        // mDtvListener stays a field after it is unregistered, so calling it directly shows the
        // relay for progress, frequency, PF and cancel events.
        manager.mDtvListener.notifyScanProgress(new DtvChannelInfo(474000, 3, "News"));
        manager.mDtvListener.notifyScanFrequency(482000);
        manager.mDtvListener.notifyPFEventInfoUpdate(3);
        manager.mDtvListener.notifyScanCanceled();
        assertEquals(Arrays.asList("started", "completed", "started", "completed",
                "progress 3", "frequency 482000", "pf 3", "canceled"), manager.events);

        manager.events.clear();
        assertTrue(manager.startAtvAutoScan());
        assertEquals(Arrays.asList("started", "completed"), manager.events);
        assertTrue(atv.getListeners().isEmpty());
    }

    @Test
    public void errorUnregistersTheListener() {
        // Registered by hand to show that an error both reaches the Callbacks and unregisters the
        // listener.
        dtv.addListener(manager.mDtvListener);
        manager.mDtvListener.notifyScanError();
        assertEquals(Arrays.asList("error"), manager.events);
        assertTrue(dtv.getListeners().isEmpty());
    }

    @Test
    public void channelListsConvertedInOrderAndSaved() {
        // Numbers 2 then 1 keep the TV manager's order in the result; the list isn't sorted by
        // number.
        dtv.channelList = new ArrayList<DtvChannelInfo>(Arrays.asList(
                new DtvChannelInfo(474000, 2, "News"), new DtvChannelInfo(482000, 1, "Movies")));
        atv.channelList = new ArrayList<AtvChannelInfo>(Arrays.asList(new AtvChannelInfo(55250, 4, "CH4")));

        List<HotelChannelInfo> list = manager.getDtvChannelList();
        assertEquals(2, list.size());
        assertEquals(474000, list.get(0).getChannelFrequency());
        assertEquals(2, list.get(0).getChannelNumber());
        assertEquals("News", list.get(0).getChannelName());
        assertEquals("Movies", list.get(1).getChannelName());
        assertEquals("CH4", manager.getAtvChannelList().get(0).getChannelName());

        // Save, clear and load bring both lists back at their former sizes, so each save keeps a
        // copy that the load reads.
        assertTrue(manager.saveDtvChannelList());
        assertTrue(manager.saveAtvChannelList());
        dtv.channelList.clear();
        atv.channelList.clear();
        assertTrue(manager.loadDtvChannelList());
        assertTrue(manager.loadAtvChannelList());
        assertEquals(2, manager.getDtvChannelList().size());
        assertEquals(1, manager.getAtvChannelList().size());
    }
}
