/*
 * Static helpers for an Android app: image decoding scaled to a fixed 1920x1080 screen,
 * millisecond time formatting, key injection, an ID hashed from a sysfs file, and queries of
 * running services, tasks and installed packages. The only shared state is two static caches: the
 * bitmap last decoded by setBitmap, which clearBitmap recycles, and the chip ID hash kept after
 * the first successful getChipId call. The other methods keep no state and can be called in any
 * order.
 */
package com.garlelin.common;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Random;

public class GarlelinUtils {
	
	/**
	 * Class name that isHeartbeatServiceRunning looks for among running services.
	 */
	public static final String HEART_BEAT_SERVICE = "com.garlelin.tool.service.HeartbeatService";
	/**
	 * 判断字符串是否为空
	 * 
	 * @param value
	 * @return 为null或空串时返回true
	 */
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.equals("");
	}
	
	/**
	 * Each setBitmap call replaces this reference; only clearBitmap recycles it.
	 */
	private static Bitmap bitmap;
    /**
     * 加载图片
     * 
     * @param absolutePath : 图上的绝对路经
     */
    public static void setBitmap(Context context, ImageView iv, String absolutePath) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // 这个isjustdecodebounds很重要
            opt.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
            // null.
            bitmap = BitmapFactory.decodeFile(absolutePath, opt);
            
            // 此时只读取了图片尺寸，bitmap为null

            // 获取到这个图片的原始宽度和高度
            int picWidth = opt.outWidth;
            int picHeight = opt.outHeight;
            
            // 屏幕宽度和高度固定为1920x1080
            int screenWidth = 1920;
            int screenHeight =  1080;
            
            // isSampleSize是表示对图片的缩放程度，比如值为2图片的宽度和高度都变为以前的1/2
            opt.inSampleSize = 1;
            
            // 根据屏的大小和图片大小计算出缩放比例
            if (picWidth > picHeight) {
                // Integer division on the longer side: 4000x3000 gives 4000/1920 = 2, 1080x2500
                // gives 2500/1080 = 2, and a side under twice the screen size gives 1.
                if (picWidth > screenWidth)
                    opt.inSampleSize = picWidth / screenWidth;
            } else {
                if (picHeight > screenHeight)
                    opt.inSampleSize = picHeight / screenHeight;
            }
            
            Log.e("POVODOUTILS.setBitmap", "opt.inSampleSize=" + opt.inSampleSize);
            // 这次再真的解析图片
            opt.inJustDecodeBounds = false;
            // The real decode uses the sample size chosen above.
            bitmap = BitmapFactory.decodeFile(absolutePath, opt);
            iv.invalidate();
            iv.setImageBitmap(bitmap);

        } catch (OutOfMemoryError e) {
            // On running out of memory, the view is not given a new bitmap and only a toast is
            // shown.
            System.gc();
            Toast.makeText(context, "对不起,图片太大内存太小...", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Calling it twice, or before any setBitmap, does nothing; the bitmap must no longer be shown
     * when this runs.
     */
    public static void clearBitmap() {
    	if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
    
    /**
     * 随机数
     * @param min : 最小值
     * @param max : 最大值
     * @return
     */
    public static int getRadomNumber(int min, int max)
    {
    	// Both bounds are inclusive: min 3, max 5 gives nextInt(3), so 0..2 shifted to 3..5; max
    	// below min makes the bound non-positive and nextInt throws.
    	return new Random().nextInt(max - min + 1) + min;
    }
    
    /**
     * 说明：模拟按键
     * @param keyCode:keycode见http://developer.android.com/reference/android/view/KeyEvent.html
     */
    public static void SimulateKey(final int keyCode){     
    	// sendKeyDownUpSync blocks and may not run on the main thread, so a new thread sends the
    	// key; failures are only logged.
    	Thread background = new Thread(new Runnable() {
    		public void run() {
    			Instrumentation inst = new Instrumentation(); 
    			try {
    				inst.sendKeyDownUpSync(keyCode);
    			} catch (Exception e) { 
    				e.printStackTrace(); 
    				Log.e("GarlelinUtils.SimulateKey", e.getMessage());
    			} 
    		}
    	});
    	background.start();
    }
    
    /**
     * 格式化时间
     * @param time : 毫秒
     * @return
     */
    public static String formatTime(long time) {
        // Whole minutes, padded to two digits under 10: 75500 ms gives "01".
        String min = time / (1000 * 60) + "";
        String sec = time % (1000 * 60) + "";
        if (min.length() < 2) {
            min = "0" + time / (1000 * 60);
        } else {
            min = time / (1000 * 60) + "";
        }

        // The leftover milliseconds are padded to five digits so the first two are seconds: 75500
        // ms leaves 15500, giving "01:15"; 5300 ms becomes "05300", giving "00:05".
        if (sec.length() == 4) {
            sec = "0" + (time % (1000 * 60));
        } else if (sec.length() == 3) {
            sec = "00" + (time % (1000 * 60));
        } else if (sec.length() == 2) {
            sec = "000" + (time % (1000 * 60));
        } else if (sec.length() == 1) {
            sec = "0000" + (time % (1000 * 60));
        }
        return min + ":" + sec.trim().substring(0, 2);
    }
    
    /**
     * 释放imageView图片资源
     * @param imageView
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        // The drawable stays set on the view after its bitmap is recycled, so the view needs a new
        // image before it draws again.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
    
    /**
     * Once set, getChipId returns this without reading the file.
     */
    private static String chipId = null;
    public static String getChipId() {
    	if (chipId != null) return chipId;
    	// Reads the whole sysfs file in 256-char chunks and hashes it with a fixed suffix; any
    	// exception, such as a missing file, returns null.
    	try {
			StringBuffer fileData = new StringBuffer(1000);
			BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"));
			char[] buf = new char[256];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
				String readData = String.valueOf(buf, 0, numRead);
				fileData.append(readData);
			}
			reader.close();
			chipId = fileData.toString();
			chipId = GarlelinSecret.MD5(chipId + "vendor.example");
		} catch (Exception e) {
			return null;
		}
    	return chipId;
    }
    
    /**
     * 判断服务是否开启
     * 
     * @return
     */
    public static boolean isHeartbeatServiceRunning(Context mContext) {
    	return isServiceRunning(mContext, GarlelinUtils.HEART_BEAT_SERVICE);
	}
    
    /**
     * 判断服务是否开启
     * 
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false before the loop.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
        	// Only the class name is compared, so a service of that class from any package counts.
        	if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
	
	/**
	 * 判断是否安装了指定包
	 * @param mContext
	 * @param packageName : 包名
	 * @return
	 */
	public static boolean hasActivity(Context mContext, String packageName) {
		// Package names are compared ignoring case.
		List<PackageInfo> list = mContext.getPackageManager().getInstalledPackages(0);
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 查找顶层Activity属于指定包的运行中任务
	 * @param mContext
	 * @param packageName : 包名
	 * @return
	 */
	public static ActivityManager.RunningTaskInfo getRunningActivity(Context mContext, String packageName) {
		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// The first task whose top activity belongs to the package is returned, in the order
		// getRunningTasks lists them; null if none does.
		List<ActivityManager.RunningTaskInfo> appProcesses = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
		for (ActivityManager.RunningTaskInfo t : appProcesses) {
			ComponentName componentInfo = t.topActivity;
			if (componentInfo.getPackageName().equals(packageName)) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * 绑定PovodoTool服务
	 * @param context
	 * @param connection
	 * @param isConnected
	 */
	public static void bindGarlelinToolService(Context context, ServiceConnection connection, boolean isConnected) {
		try {
			// Unbinding first keeps one connection from being bound twice; exceptions are only
			// logged through Logger, so nothing shows when debug is off.
			if (isConnected)
				context.unbindService(connection);
			Intent intent = new Intent("com.garlelin.GET_DEVICE_INFO");
			// The tool app's package makes the intent explicit, which bindService requires since
			// Android 5.0.
			intent.setPackage("com.garlelin.tool");
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.error("GARLELIN.UTILS", "bindGarlelinTool error!" + e.getMessage());
		}
	}
}
