/*
 * Binds to a remote ICustomApi service, found by the intent action in package com.qnbar.library,
 * and forwards device calls to it: install, uninstall, boot animation, signal source, power-on
 * mode and max value. It can also launch a settings app. A single static instance is shared. The
 * API handle is also static and is set only when the binding connects. The forwarding methods read
 * that handle directly, so they depend on the connection having already arrived.
 */
package com.garlelin.tool.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.qnbar.library.ICallback;
import com.qnbar.library.ICustomApi;

public class GimiMH1Utils {
    private static final String ACTION = "action.qnbar.api";
    private static final String GIMI_NEWSETTING_PACKAGE = "com.android.newsettings";
    private Context context;
    /**
     * Static, so it outlives any one instance; getInstance checks it to decide whether to rebind.
     */
    private static ICustomApi iCustomApi;
    private static GimiMH1Utils gimiUtils;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d("ApiService", "onServiceConnected");
            // asInterface turns the binder into a callable proxy; this is the only place the
            // handle is assigned.
            iCustomApi = ICustomApi.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The handle is left unchanged here, so getInstance still sees it as non-null after a
            // disconnect.
            Log.d("ApiService", "onServiceDisconnected");
        }
    };

    private GimiMH1Utils(Context context) {
        this.context = context;
        Intent intent = new Intent(ACTION);
        intent.setPackage("com.qnbar.library");
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives later through the
        // callback, not before this constructor returns.
        context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (context != null) {
            // Only this instance's connection is released; the static handle keeps its last value.
            context.unbindService(serviceConnection);
        }
    }

    public static GimiMH1Utils getInstance(Context context) {
        // Until a connection arrives, iCustomApi is null, so each call builds a new instance and
        // binds again, unbinding the instance it replaces.
        if (gimiUtils == null || iCustomApi == null) {
            if (gimiUtils != null) {
                gimiUtils.unbind();
            }
            gimiUtils = new GimiMH1Utils(context);
        }
        return gimiUtils;
    }

    // 静默安装
    public void silentInstall(String path, ICallback iCallback) throws Exception {
        iCustomApi.silentInstall(path, iCallback);
    }

    // 静默卸载
    public void silentUnInstall(String packageName, ICallback iCallback) throws RemoteException {
        iCustomApi.silentUnInstall(packageName, iCallback);
    }

    // 设置开机动画
    public void setBootAnimation(String filePath) throws RemoteException {
        // The second argument is always true here.
        iCustomApi.setBootAnimation(filePath, true);
    }

    // 切换信号源。
    public void changeSignalSource(String source) throws RemoteException{
        iCustomApi.getHdmiList();
        // The HDMI list result from the line above is discarded before the switch.
        iCustomApi.changeSignalSource(source);
    }

    // 设置开机状态
    public void setPowerOnMode(boolean isPowerOn) throws RemoteException{
        // 开机状态
        iCustomApi.isPowerOn();

        // The isPowerOn result above is discarded before the mode is set.
        iCustomApi.setPowerOnMode(isPowerOn);
    }

    // 设置最大值
    public void setMaxValue(int value) throws RemoteException{
        iCustomApi.setMaxValue(value);
    }

    // 启动设置
    public void openSetting() {
        // 打开新版设置
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(GIMI_NEWSETTING_PACKAGE);
        // settings package may be missing on this device
        if (intent == null) {
            return;
        }
        // Starting an activity from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
