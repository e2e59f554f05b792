/*
 * Exercises GarlelinUtils' static helpers, along with Logger and HttpRequest, with one test per
 * area. Device state is set through Robolectric shadows of ActivityManager and PackageManager and
 * the application's bindService table. Results are read back from those shadows or from ShadowLog.
 * Images are written as real PNG files to a TemporaryFolder, so setBitmap decodes them from disk.
 */
package com.garlelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GarlelinUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application context;
    private ActivityManager activityManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Test
    public void textNumberAndTimeHelpers() {
        // Only null and the empty string count; a space is content.
        assertTrue(GarlelinUtils.isNullOrEmpty(null));
        assertTrue(GarlelinUtils.isNullOrEmpty(""));
        assertFalse(GarlelinUtils.isNullOrEmpty(" "));

        // formatTime takes milliseconds and truncates to whole seconds. 75300 is 75 s, shown as
        // 01:15, and 754999 is 754 s, shown as 12:34. Minutes never wrap into hours, so 6000000
        // gives 100:00.
        assertEquals("01:15", GarlelinUtils.formatTime(75300));
        assertEquals("00:05", GarlelinUtils.formatTime(5300));
        assertEquals("00:00", GarlelinUtils.formatTime(300));
        assertEquals("12:34", GarlelinUtils.formatTime(754999));
        assertEquals("100:00", GarlelinUtils.formatTime(6000000));

        // Both bounds are inclusive. Every draw stays within 5..10, and sawMax shows that the
        // upper bound 1 of 0..1 comes up within 200 draws.
        boolean sawMax = false;
        for (int i = 0; i < 200; i++) {
            int n = GarlelinUtils.getRadomNumber(5, 10);
            assertTrue(n >= 5 && n <= 10);
            sawMax |= GarlelinUtils.getRadomNumber(0, 1) == 1;
        }
        assertTrue(sawMax);
    }

    /**
     * Writes a blank PNG of the given size, lets setBitmap decode it into a fresh ImageView, and
     * returns the bitmap that view shows.
     */
    private Bitmap shown(int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageView view = new ImageView(context);
        GarlelinUtils.setBitmap(context, view, file.getAbsolutePath());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imagesScaledForTheScreenAndReleased() throws Exception {
        // A width of 3840 is halved to 1920 and a height of 2200 to 1100, while a width of 2500
        // keeps its size.
        assertEquals(1920, shown(3840, 1000).getWidth());
        assertEquals(2500, shown(2500, 1000).getWidth());
        Bitmap tall = shown(1000, 2200);
        assertEquals(1100, tall.getHeight());
        // clearBitmap recycles the bitmap from the latest setBitmap call, here the tall one.
        GarlelinUtils.clearBitmap();
        assertTrue(tall.isRecycled());

        ImageView view = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(bitmap);
        GarlelinUtils.releaseImageViewResouce(view);
        assertTrue(bitmap.isRecycled());
        // A null view is accepted without an exception.
        GarlelinUtils.releaseImageViewResouce(null);
    }

    @Test
    public void simulateKeyRunsOffTheMainThread() throws Exception {
        GarlelinUtils.SimulateKey(KeyEvent.KEYCODE_DPAD_UP);
        // Gives the background thread time to send the key before the log is checked.
        Thread.sleep(500);
        // On the main thread Instrumentation refuses the key, and the error is logged.
        assertTrue(ShadowLog.getLogsForTag("GarlelinUtils.SimulateKey").isEmpty());
    }

    @Test
    public void chipIdNullWithoutTheCardIdFile() throws Exception {
        // getChipId returns null when the card id file isn't there; MD5 is checked on its own
        // against a fixed digest of "abc".
        assertNull(GarlelinUtils.getChipId());
        assertEquals("9098b617171e5464c43a69093fed6963", GarlelinSecret.MD5("abc"));
    }

    @Test
    public void serviceRunningByClassName() {
        assertFalse(GarlelinUtils.isHeartbeatServiceRunning(context));
        ActivityManager.RunningServiceInfo other = new ActivityManager.RunningServiceInfo();
        other.service = new ComponentName("com.garlelin.tool", "com.garlelin.tool.service.OtherService");
        ActivityManager.RunningServiceInfo heartbeat = new ActivityManager.RunningServiceInfo();
        // Matching is on the class name alone, so this entry counts as the heartbeat service with
        // any package.
        heartbeat.service = new ComponentName("any.package", GarlelinUtils.HEART_BEAT_SERVICE);
        // A list holding only another service still gives false.
        shadowOf(activityManager).setServices(Collections.singletonList(other));
        assertFalse(GarlelinUtils.isHeartbeatServiceRunning(context));
        shadowOf(activityManager).setServices(Arrays.asList(other, heartbeat));
        assertTrue(GarlelinUtils.isHeartbeatServiceRunning(context));
        assertTrue(GarlelinUtils.isServiceRunning(context, "com.garlelin.tool.service.OtherService"));
    }

    @Test
    public void packagesAndTasks() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hotel.Guide";
        shadowOf(context.getPackageManager()).installPackage(info);
        // Package names compare without regard to case, but the whole name must match, so the
        // prefix com.hotel fails.
        assertTrue(GarlelinUtils.hasActivity(context, "COM.HOTEL.GUIDE"));
        assertFalse(GarlelinUtils.hasActivity(context, "com.hotel"));

        ActivityManager.RunningTaskInfo first = new ActivityManager.RunningTaskInfo();
        first.topActivity = new ComponentName("com.hotel.guide", "A");
        ActivityManager.RunningTaskInfo second = new ActivityManager.RunningTaskInfo();
        second.topActivity = new ComponentName("com.hotel.guide", "B");
        shadowOf(activityManager).setTasks(Arrays.asList(first, second));
        // The first task whose top activity is in the package is returned, even when a later task
        // also matches; the package must match exactly.
        assertSame(first, GarlelinUtils.getRunningActivity(context, "com.hotel.guide"));
        assertNull(GarlelinUtils.getRunningActivity(context, "com.hotel"));
    }

    @Test
    public void bindsTheDeviceInfoService() {
        final IBinder[] bound = {null};
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) { bound[0] = service; }
            public void onServiceDisconnected(ComponentName name) { }
        };
        Binder binder = new Binder();
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.garlelin.GET_DEVICE_INFO").setPackage("com.garlelin.tool"), new ComponentName("com.garlelin.tool", "DeviceInfo"), binder);
        // With false there is no unbind first; idling the main looper then delivers
        // onServiceConnected.
        GarlelinUtils.bindGarlelinToolService(context, connection, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, bound[0]);
        GarlelinUtils.bindGarlelinToolService(context, connection, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Unbound first, so the connection is bound once.
        assertEquals(Collections.singletonList(connection), shadowOf(context).getBoundServiceConnections());
    }

    @Test
    public void loggerSilentWhenDebugOff() {
        // The debug flag is static: while it is false even error is dropped, and it stays true
        // after this test.
        Logger.setDebug(false);
        Logger.error("T", "hidden");
        Logger.setDebug(true);
        Logger.debug("T", "d");
        Logger.info("T", "i");
        Logger.error("T", "e");
        // Only the three calls made with debug on were logged, and the error line is third with
        // Log.ERROR.
        assertEquals(3, ShadowLog.getLogsForTag("T").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("T").get(2).type);
    }

    @Test
    public void httpRequestHandsOutOneClient() {
        // The first call fixes the instance, and later calls return it whatever context they pass,
        // null included.
        HttpRequest request = HttpRequest.getInstance(context);
        assertSame(request, HttpRequest.getInstance(null));
        // The shared client is configured with UTF-8 and a socket timeout of 10000.
        assertEquals("UTF-8", request.liteHttp.getConfig().defaultCharSet);
        assertEquals(10000, request.liteHttp.getConfig().socketTimeout);
    }
}
