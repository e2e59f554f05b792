/*
 * Checks HotelSystemManager against the SystemManager that TvManager returns, Robolectric's system
 * properties, its package manager and its recorded broadcasts. Each test sets public fields on
 * that SystemManager or clears its lists, calls the manager, and reads the effect back. It reads
 * that effect from the manager, those fields, a system property or the sent intents. Together the
 * cases pin down the range checks, fallback values, bit layout and broadcast order the manager
 * must keep.
 */
package com.zalmevik.hotel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.view.KeyEvent;

import com.jamdeo.tv.SystemManager;
import com.jamdeo.tv.TvManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelSystemManagerTest {
    private Application context;
    /**
     * Tests fill fields such as softwareVersion and macAddress here and read recorded calls back,
     * so they depend on this being the object the manager drives.
     */
    private SystemManager tv;
    private HotelSystemManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        tv = TvManager.getInstance().getSystemManager(context);
        manager = new HotelSystemManager(context);
    }

    @Test
    public void adbSwitchAndPort() {
        // The port reads as -1 before any accepted setAdbPort call.
        assertEquals(-1, manager.getAdbPort());
        assertTrue(manager.enableAdb(true));
        assertTrue(manager.isAdbEnabled());
        assertTrue(manager.enableAdb(false));
        assertFalse(manager.isAdbEnabled());

        // Ports outside 0 to 65535 are refused and leave the stored port unchanged; both ends of
        // that range are accepted.
        assertFalse(manager.setAdbPort(-1));
        assertFalse(manager.setAdbPort(65536));
        assertEquals(-1, manager.getAdbPort());
        assertTrue(manager.setAdbPort(0));
        assertTrue(manager.setAdbPort(65535));
        assertEquals(65535, manager.getAdbPort());
    }

    @Test
    public void softwareVersionAndDeviceId() {
        tv.softwareVersion = "V1.2";
        assertEquals("V1.2", manager.getSoftwareVersion());

        tv.macAddress = "AA:BB:CC:DD:EE:FF";
        // Without the ro.product.hitdeviceprefix property the ID is 24 zeros. With prefix "HT" and
        // MAC AA:BB:CC:DD:EE:FF it is the lower-cased prefix plus the last four MAC bytes, "ht" +
        // "ccddeeff".
        assertEquals("000000000000000000000000", manager.getDeviceID());
        SystemProperties.set("ro.product.hitdeviceprefix", "HT");
        assertEquals("htccddeeff", manager.getDeviceID());
        // An empty MAC gives the 24 zeros again, even with the prefix set.
        tv.macAddress = "";
        assertEquals("000000000000000000000000", manager.getDeviceID());
    }

    @Test
    public void multiScreenAndOtaSwitches() {
        // Both switches read as off before anything is set.
        assertEquals(0, manager.isMultiScreenEnabled());
        assertFalse(manager.getOTAUpgradeEnable());
        assertTrue(manager.enableMultiScreen(1));
        assertEquals(1, manager.isMultiScreenEnabled());
        assertTrue(manager.setOTAUpgradeEnable(true));
        assertTrue(manager.getOTAUpgradeEnable());
        assertTrue(manager.setOTAUpgradeEnable(false));
        assertFalse(manager.getOTAUpgradeEnable());
    }

    @Test
    public void bootModelStandbyAndApkKey() {
        assertTrue(manager.setBootModel(2));
        assertEquals(2, manager.getBootModel());

        assertEquals(0, manager.getStandbyModel());
        assertTrue(manager.setStandbyModel(1));
        assertEquals(1, manager.getStandbyModel());
        // A standby model of 5 is still reported as set, yet it reads back as 0.
        assertTrue(manager.setStandbyModel(5));
        assertEquals(0, manager.getStandbyModel());

        assertFalse(manager.isApkKeyEnabled());
        assertTrue(manager.enableApkKey(true));
        assertTrue(manager.isApkKeyEnabled());
        manager.enableApkKey(false);
        assertFalse(manager.isApkKeyEnabled());
    }

    @Test
    public void shutdownScreenStatesAndBroadcasts() {
        // Mode 0 turns off both screen and backlight and sets shutdown mode 2, mode 1 keeps the
        // screen on with the backlight off, and mode 2 turns both on. Mode 3 is refused and leaves
        // the state as it was, which screenOff staying true shows.
        assertTrue(manager.shutdownScreen(0));
        assertTrue(tv.screenOff && tv.backlightOff && tv.screenShutdownMode == 2);
        assertTrue(manager.shutdownScreen(1));
        assertTrue(!tv.screenOff && tv.backlightOff);
        assertTrue(manager.shutdownScreen(2));
        assertTrue(!tv.screenOff && !tv.backlightOff);
        tv.screenOff = true;
        assertFalse(manager.shutdownScreen(3));
        assertTrue(tv.screenOff);

        // shutdownSystem returns false yet still sends its shutdown broadcast, which is why that
        // intent is recorded first, ahead of the capture request.
        assertFalse(manager.shutdownSystem(context));
        manager.shotScreen("/data/shot.jpg");
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals("com.jamdeo.intent.CAN_TV_API_SHUTDOWN", sent.get(0).getAction());
        Intent shot = sent.get(1);
        assertEquals("android.intent.action.SCREEN_CAPTURE", shot.getAction());
        assertEquals("/data/shot.jpg", shot.getStringExtra("jpgPath"));
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the capture broadcast also reach receivers in
        // packages that have not been started.
        assertTrue((shot.getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);
    }

    @Test
    public void bootLogoAndAnimation() {
        assertTrue(manager.setBootLogo("/system/media/logo.bmp"));
        assertTrue(manager.setBootAnimation("/system/media/bootanimation.zip"));
        assertEquals("/system/media/logo.bmp", tv.bootLogo);
        assertEquals("/system/media/bootanimation.zip", tv.bootAnimation);
    }

    @Test
    public void injectKeyAndKeyLockBits() {
        // Clearing the list makes index 0 this call's key, whatever was recorded before.
        tv.simulatedKeys.clear();
        assertTrue(manager.injectKey(KeyEvent.KEYCODE_HOME));
        assertEquals(KeyEvent.KEYCODE_HOME, (int) tv.simulatedKeys.get(0));

        // Each locked key sets one bit of persist.sys.key_locked: POWER 1, MENU 2, F2 64.
        // Unlocking clears only that key's bit. HOME has no bit, so it is refused and the value
        // stays 66.
        assertTrue(manager.setKeyLock(KeyEvent.KEYCODE_POWER, true));
        assertTrue(manager.setKeyLock(KeyEvent.KEYCODE_MENU, true));
        assertTrue(manager.setKeyLock(KeyEvent.KEYCODE_F2, true));
        assertEquals(1 | 2 | 64, SystemProperties.getInt("persist.sys.key_locked", 0));
        assertTrue(manager.setKeyLock(KeyEvent.KEYCODE_POWER, false));
        assertEquals(2 | 64, SystemProperties.getInt("persist.sys.key_locked", 0));
        assertFalse(manager.setKeyLock(KeyEvent.KEYCODE_HOME, true));
        assertEquals(2 | 64, SystemProperties.getInt("persist.sys.key_locked", 0));
    }

    @Test
    public void uninstallDisablesThePackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hotel.game";
        shadowOf(context.getPackageManager()).installPackage(info);

        // An empty package name is refused; an installed package is disabled through the package
        // manager rather than removed.
        assertFalse(manager.uninstallApp(""));
        assertTrue(manager.uninstallApp("com.hotel.game"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                context.getPackageManager().getApplicationEnabledSetting("com.hotel.game"));
    }

    @Test
    public void volumesAndMute() {
        assertTrue(manager.setVolume(30));
        assertEquals(30, manager.getVolume());
        assertTrue(manager.setMuteFlag(true));
        assertTrue(manager.getMuteFlag());
        assertTrue(manager.setDefaultVolume(15));
        assertEquals(15, manager.getDefaultVolume());
        assertTrue(manager.setMaxVolume(80));
        assertEquals(80, manager.getMaxVolume());
    }

    @Test
    public void powerTimers() {
        tv.rtcAlarms.clear();
        // A first argument of 0 adds no RTC alarm and only sets the enable status: 2 after
        // power-on, then 3 after power-off. Other values add an alarm made of 0 followed by the
        // four arguments, and the status becomes 0 after the power-on call and 1 after the
        // power-off call.
        assertTrue(manager.setPoweronTimer(0, 7, 30, 0));
        assertEquals(2, tv.rtcAlarmsEnableStatus);
        assertTrue(tv.rtcAlarms.isEmpty());
        assertTrue(manager.setPoweroffTimer(0, 23, 0, 0));
        assertEquals(3, tv.rtcAlarmsEnableStatus);

        assertTrue(manager.setPoweronTimer(1, 7, 30, 15));
        assertEquals(0, tv.rtcAlarmsEnableStatus);
        assertArrayEquals(new int[]{0, 1, 7, 30, 15}, tv.rtcAlarms.get(0));
        assertTrue(manager.setPoweroffTimer(2, 23, 45, 0));
        assertEquals(1, tv.rtcAlarmsEnableStatus);
        assertArrayEquals(new int[]{0, 2, 23, 45, 0}, tv.rtcAlarms.get(1));
    }

    @Test
    public void serviceReadyListenerToldAtOnce() {
        final boolean[] ready = {false};
        // The listener runs inside addServiceReadyListener itself, so the flag is already true on
        // the next line.
        manager.addServiceReadyListener(() -> ready[0] = true);
        assertTrue(ready[0]);
    }
}
