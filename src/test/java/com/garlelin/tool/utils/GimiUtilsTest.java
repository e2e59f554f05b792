/*
 * Checks that GimiUtils and GimiMH1Utils forward their calls to the service bound for the API
 * intent, and that they open the settings app only when it resolves. setUp binds a fresh
 * CustomApiStandIn for each test, which records every call and callback it gets, so each test
 * compares the whole recorded list. Each test idles the main looper after getInstance so the
 * connection is delivered before the first call.
 */
package com.garlelin.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.qnbar.library.CustomApiStandIn;
import com.qnbar.library.ICallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GimiUtilsTest {
    private Application context;
    private CustomApiStandIn projector;

    /** The host's part: the projector's service answers action.qnbar.api. */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        projector = new CustomApiStandIn();
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("action.qnbar.api").setPackage("com.qnbar.library"),
                new ComponentName("com.qnbar.library", "com.qnbar.library.ApiService"), projector);
    }

    /**
     * Makes a MAIN/LAUNCHER intent for com.android.newsettings resolvable; openSetting starts
     * nothing until it is.
     */
    private void installSettingsApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.newsettings";
        info.activityInfo.name = "com.android.newsettings.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.newsettings"), info);
    }

    /**
     * The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, so any extra flag fails the check.
     */
    private void assertSettingsStarted() {
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.android.newsettings", started.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void gimiUtilsCallsReachTheProjectorService() throws Exception {
        GimiUtils gimi = GimiUtils.getInstance(context);
        shadowOf(Looper.getMainLooper()).idle();
        // A second getInstance returns the same object.
        assertSame(gimi, GimiUtils.getInstance(context));

        gimi.silentInstall("/sdcard/app.apk");
        gimi.silentUnInstall("com.hotel.game");
        gimi.setBootAnimation("/sdcard/boot.zip");
        gimi.changeSignalSource("HDMI2");
        gimi.setPowerOnMode(true);
        gimi.setMaxValue(90);
        // changeSignalSource queries getHdmiList before switching, and setPowerOnMode reads
        // isPowerOn before setting, so each extra entry sits just ahead of its call.
        assertEquals(Arrays.asList("silentInstall /sdcard/app.apk", "silentUnInstall com.hotel.game",
                "setBootAnimation /sdcard/boot.zip", "getHdmiList", "changeSignalSource HDMI2",
                "isPowerOn", "setPowerOnMode true", "setMaxValue 90"), projector.calls);

        gimi.openSetting();
        // While the settings app can't be resolved, openSetting starts no activity.
        assertNull(shadowOf(context).getNextStartedActivity());
        installSettingsApp();
        gimi.openSetting();
        assertSettingsStarted();
    }

    @Test
    public void gimiMH1UtilsCallsReachTheProjectorService() throws Exception {
        GimiMH1Utils gimi = GimiMH1Utils.getInstance(context);
        shadowOf(Looper.getMainLooper()).idle();
        ICallback callback = new ICallback.Stub() { };

        gimi.silentInstall("/sdcard/app.apk", callback);
        gimi.silentUnInstall("com.hotel.game", callback);
        gimi.setBootAnimation("/sdcard/boot.zip");
        gimi.changeSignalSource("HDMI1");
        gimi.setPowerOnMode(false);
        gimi.setMaxValue(70);
        // The MH1 variant records setBootAnimation with a trailing true.
        assertEquals(Arrays.asList("silentInstall /sdcard/app.apk", "silentUnInstall com.hotel.game",
                "setBootAnimation /sdcard/boot.zip true", "getHdmiList", "changeSignalSource HDMI1",
                "isPowerOn", "setPowerOnMode false", "setMaxValue 70"), projector.calls);
        // The callback passed to install and to uninstall reaches the service both times, in that
        // order.
        assertEquals(Arrays.asList(callback, callback), projector.callbacks);

        gimi.openSetting();
        assertNull(shadowOf(context).getNextStartedActivity());
        installSettingsApp();
        gimi.openSetting();
        assertSettingsStarted();
        // unbind is only run here; nothing is checked after it.
        gimi.unbind();
    }
}
