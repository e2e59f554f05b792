/*
 * Checks that TvServiceApi passes volume and input-source calls on to the managers it gets from
 * TvManager. A volume set through the API reads back both from the API and from TvManager's audio
 * manager.
 */
package com.garlelin.libcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jamdeo.tv.TvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvServiceApiTest {

    @Test
    public void getInstanceBuildsBothManagersAndHandsCallsOnToTheTv() {
        Context context = RuntimeEnvironment.getApplication();
        TvServiceApi api = TvServiceApi.getInstance(context);

        assertTrue(api.setVolume(23));
        assertEquals(23, api.getVolume());
        assertEquals(23, TvManager.getInstance().getAudioManager(context).getVolume());

        // The source manager exists only after the ready callback fired.
        TvManager.getInstance().getSourceManager(context).setCurrentInputSource(0x201);
        assertTrue(api.setCurrentInputSource(257));
        assertEquals(257, api.getCurrentInputSource());
        // operationDemo runs only to show that it completes without an exception.
        api.operationDemo();
    }
}
