package com.garlelin.tool.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.qnbar.library.ICustomApi;

public class GimiUtils {
    private static final String ACTION = "action.qnbar.api";
    private static GimiUtils gimiUtils;
    private static final String GIMI_NEWSETTING_PACKAGE = "com.android.newsettings";
    private static ICustomApi iCustomApi;
    private Context context;

    private GimiUtils(Context context) {
        this.context = context;
        Intent intent = new Intent(ACTION);
        intent.setPackage("com.qnbar.library");
        // The bind finishes asynchronously, so the proxy stays unset when the constructor returns.
        context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d("ApiService", "onServiceConnected");
            // Stored statically, so every instance shares the proxy from the latest connection.
            iCustomApi = ICustomApi.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("ApiService", "onServiceDisconnected");
        }
    };

    public static GimiUtils getInstance(Context context) {
        // A new instance is built and bound again whenever the service proxy is still null, so
        // calls made before the first connection completes each start another bind. The instance
        // it replaces is unbound.
        if (gimiUtils == null || iCustomApi == null) {
            if (gimiUtils != null) {
                gimiUtils.context.unbindService(gimiUtils.serviceConnection);
            }
            gimiUtils = new GimiUtils(context);
        }
        return gimiUtils;
    }

    /**
     * 静默安装
     *
     * @param path
     * @throws RemoteException
     */
    public void silentInstall(String path) throws RemoteException {
        // The proxy must already be connected, or this call throws a NullPointerException. The
        // same holds for every method that uses it.
        iCustomApi.silentInstall(path);
    }

    /**
     * 反安装
     *
     * @param packageName
     * @throws RemoteException
     */
    public void silentUnInstall(String packageName) throws RemoteException {
        iCustomApi.silentUnInstall(packageName);
    }

    /**
     * 开机动画
     *
     * @param filePath
     * @throws RemoteException
     */
    public void setBootAnimation(String filePath) throws RemoteException {
        iCustomApi.setBootAnimation(filePath);
    }

    /**
     * 切换信号源
     *
     * @param signal
     * @throws RemoteException
     */
    public void changeSignalSource(String signal) throws RemoteException {
        iCustomApi.getHdmiList();
        iCustomApi.changeSignalSource(signal);
    }

    /**
     * 开机状态
     *
     * @param open
     * @throws RemoteException
     */
    public void setPowerOnMode(boolean open) throws RemoteException {
        iCustomApi.isPowerOn();
        iCustomApi.setPowerOnMode(open);
    }

    /**
     * 设置最大值
     *
     * @param max
     * @throws RemoteException
     */
    public void setMaxValue(int max) throws RemoteException {
        iCustomApi.setMaxValue(max);
    }

    public void openSetting(){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(GIMI_NEWSETTING_PACKAGE);
        // settings package may be missing on this device
        if (intent == null) {
            return;
        }
        // This is needed when the context passed in is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
