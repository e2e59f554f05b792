/*
 * Drives HotelSourceManager under Robolectric and checks how it carries out an input-source
 * switch, using the source, DTV and ATV managers that TvManager returns. Each case first sets the
 * current source and DTV standard, then asks the manager to switch. The test then reads the result
 * back from the manager, the DTV manager and the broadcasts Robolectric recorded. For some wanted
 * ids the source and standard change directly with no broadcast. When the current source lies
 * outside that group, a silo-switch broadcast is sent instead, carrying a one-shot PendingIntent
 * that asks live TV to view a channel.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.jamdeo.tv.AtvManager;
import com.jamdeo.tv.DtvManager;
import com.jamdeo.tv.SourceManager;
import com.jamdeo.tv.TvManager;
import com.jamdeo.tv.common.SiloConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelSourceManagerTest {
    private Application context;
    /**
     * The tests write state into these managers and expect HotelSourceManager to read it, so they
     * depend on TvManager handing out the same instances the manager uses.
     */
    private SourceManager source;
    private DtvManager dtv;
    private AtvManager atv;
    private HotelSourceManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        source = TvManager.getInstance().getSourceManager(context);
        dtv = TvManager.getInstance().getDtvManager(context);
        atv = TvManager.getInstance().getAtvManager(context);
        manager = new HotelSourceManager(context);
    }

    /** Sets the TV's state, switches to the wanted source, and checks the source and standard. */
    private void switchFrom(int current, int standard, int wanted, int expectedSource, int expectedStandard) {
        // The current source set here decides which path setCurrentInputSource takes; a current
        // source of 0x301 would send the live-TV broadcast instead.
        source.setCurrentInputSource(current);
        dtv.setDtvStandardType(standard);
        assertTrue(manager.setCurrentInputSource(wanted));
        assertEquals(expectedSource, manager.getCurrentInputSource());
        assertEquals(expectedStandard, dtv.getDtvStandardType());
    }

    @Test
    public void tvSourcesSwitchedDirectlyByCurrentSourceAndStandard() {
        // In these cases 513 ends with standard 400 and 514 with 600. A current source of 0x201 or
        // 0x202 is kept, and any other becomes 513: 0x101 asking 514 gives source 513 with
        // standard 600. Asking 257 only changes the source and leaves the standard as it was.
        switchFrom(0x101, 400, 257, 0x101, 400);
        switchFrom(0x201, 600, 257, 257, 600);
        switchFrom(0x101, 600, 513, 513, 400);
        switchFrom(0x201, 400, 513, 0x201, 400);
        switchFrom(0x202, 600, 513, 0x202, 400);
        switchFrom(0x101, 400, 514, 513, 600);
        switchFrom(0x201, 400, 514, 0x201, 600);
        switchFrom(0x202, 600, 514, 0x202, 600);
        // None of the direct switches above may broadcast anything.
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());
    }

    /** Switches from a source that is neither ATV nor DTV and returns the live-TV intent sent. */
    private Intent liveTvIntent(int wanted, int standard) throws PendingIntent.CanceledException {
        source.setCurrentInputSource(0x301);
        dtv.setDtvStandardType(standard);
        // The call returns true even on this path, where the manager itself leaves the current
        // source unchanged.
        assertTrue(manager.setCurrentInputSource(wanted));
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // The last broadcast is taken because earlier calls in the same test leave their own
        // intents in the list.
        Intent silo = sent.get(sent.size() - 1);
        assertEquals("com.jamdeo.tv.policy.SILO_SWITCH_EVENT", silo.getAction());
        assertEquals(SiloConstants.InputSourceMapper.LIVE_TV.getSourceId(), silo.getIntExtra("silo_input_src_id", -1));
        PendingIntent pending = silo.getParcelableExtra(SiloConstants.PENDING_INTENT_EXTRA);
        ShadowPendingIntent shadow = shadowOf(pending);
        assertTrue(shadow.isBroadcast());
        // FLAG_UPDATE_CURRENT lets a later switch replace the extras of a request that has not
        // fired yet, and FLAG_ONE_SHOT lets it be sent only once; the final block of the next test
        // depends on both.
        assertEquals(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT, shadow.getFlags());
        Intent view = shadow.getSavedIntent();
        assertEquals("com.jamdeo.tv.ACTION_VIEW_CHANNEL", view.getAction());
        assertFalse(view.getBooleanExtra("change_channel_with_animation", true));
        assertTrue(view.getBooleanExtra("change_source_with_sleep", false));
        // Live TV sends the one-shot intent, so the next switch gets a new one.
        pending.send();
        return view;
    }

    @Test
    public void otherSourcesAskLiveTvForTheChannel() throws Exception {
        // A negative ATV channel number falls back to channel "900". ATV requests carry source "1"
        // and tuner mode 1.
        atv.currentChannelNumber = -1;
        Intent view = liveTvIntent(257, 400);
        assertEquals("900", view.getStringExtra("com.jamdeo.tv.livetv.change_channel_to"));
        assertEquals("1", view.getStringExtra("com.jamdeo.tv.livetv.change_source_to"));
        assertEquals(1, view.getIntExtra("com.jamdeo.tv.livetv.change_tuner_mode_to", -1));

        atv.currentChannelNumber = 12;
        assertEquals("12", liveTvIntent(257, 400).getStringExtra("com.jamdeo.tv.livetv.change_channel_to"));

        // A negative DTV channel number falls back to "1", and DTV requests carry source "0". The
        // tuner mode is 1 for 513 with standard 400 and 2 for 514 with standard 600.
        dtv.currentChannelNumber = -1;
        view = liveTvIntent(513, 400);
        assertEquals("1", view.getStringExtra("com.jamdeo.tv.livetv.change_channel_to"));
        assertEquals("0", view.getStringExtra("com.jamdeo.tv.livetv.change_source_to"));
        assertEquals(1, view.getIntExtra("com.jamdeo.tv.livetv.change_tuner_mode_to", -1));

        dtv.currentChannelNumber = 7;
        view = liveTvIntent(514, 600);
        assertEquals("7", view.getStringExtra("com.jamdeo.tv.livetv.change_channel_to"));
        assertEquals("0", view.getStringExtra("com.jamdeo.tv.livetv.change_source_to"));
        assertEquals(2, view.getIntExtra("com.jamdeo.tv.livetv.change_tuner_mode_to", -1));
        // The source is still 0x301 because the manager only asks live TV to switch.
        assertEquals(0x301, manager.getCurrentInputSource());

        // Live TV has not sent the earlier intent yet; the next switch's channel still reaches it.
        atv.currentChannelNumber = 5;
        assertTrue(manager.setCurrentInputSource(257));
        atv.currentChannelNumber = 6;
        // Because the earlier request is still pending and updated in place, it now carries
        // channel 6 rather than 5.
        assertEquals("6", liveTvIntent(257, 400).getStringExtra("com.jamdeo.tv.livetv.change_channel_to"));
    }

    @Test
    public void anyOtherIdIsBroadcastAsSiloSwitch() {
        // 770 is not one of the ids handled above, so it goes out unchanged as the silo id; index
        // 0 works because nothing was sent before it in this test.
        assertTrue(manager.setCurrentInputSource(770));
        Intent silo = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("com.jamdeo.tv.policy.SILO_SWITCH_EVENT", silo.getAction());
        assertEquals(770, silo.getIntExtra("silo_input_src_id", -1));
    }

    @Test
    public void startupSourcePictureAndEqualizer() {
        assertTrue(manager.setStartupInputSource(513));
        assertEquals(513, manager.getStartupInputSource());
        assertTrue(manager.setBrightness(60));
        assertEquals(60, manager.getBrightness());
        assertTrue(manager.setZoomMode(2));
        assertEquals(2, manager.getZoomMode());
        assertTrue(manager.setContrast(45));
        assertEquals(45, manager.getContrast());
        assertTrue(manager.setColorTemperature(1));
        assertEquals(1, manager.getColorTemperature());
        assertTrue(manager.setSaturation(55));
        assertEquals(55, manager.getSaturation());
        assertTrue(manager.setEqualizerValue(new int[]{1, 2, 3, 4, 5}));
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, manager.getEqualizerValue());
    }
}
