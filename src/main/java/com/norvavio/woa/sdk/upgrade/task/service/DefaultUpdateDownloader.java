/*
 * Downloads a version package by binding DownloadService and starting a download on its binder
 * once the connection is made. startDownload releases any earlier connection before binding a new
 * one, and the new connection's callback starts the download unless a forced download is already
 * running. cancel unbinds and stops the binder kept from the last start. The context is held
 * weakly, so both calls do nothing with the service once it has been collected.
 */
package com.norvavio.woa.sdk.upgrade.task.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig;

import java.lang.ref.WeakReference;

/**
 * 类说明：默认下载器，通过绑定下载服务进行下载
 */
public class DefaultUpdateDownloader {
    final static String TAG = "SdkUpgrade_DefaultUpdateDownloader";
    private final WeakReference<Context> contextRef;
    private ServiceConnection mServiceConnection;
    private DownloadService.DownloadBinder mDownloadBinder;

    public DefaultUpdateDownloader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * 开始下载
     */
    public void startDownload(final Version version, final DownloadService.OnFileDownloadListener downloadListener) {
        WLog.log(TAG, "startDownload");
        Context context = contextRef.get();
        // With the context gone nothing is bound and the listener is never called.
        if (context == null) {
            return;
        }
        // Releases the previous binding so only one connection is open at a time.
        if (mServiceConnection != null) {
            DownloadService.unbindService(mServiceConnection, context);
        }
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                WLog.log(TAG, "onServiceConnected");
                // While a forced download is flagged in the memory config, the binder is not
                // started and this listener receives nothing from here.
                if (SdkVerCheckMemConfig.isForceDownloading()) {
                    WLog.log(TAG, "onServiceConnected, force downloading.");
                    return;
                }
                startDownload((DownloadService.DownloadBinder) iBinder, version, downloadListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                WLog.log(TAG, "onServiceDisconnected");
            }
        };
        DownloadService.bindService(mServiceConnection, context);
    }

    private void startDownload(DownloadService.DownloadBinder downloadBinder, Version version, DownloadService.OnFileDownloadListener downloadListener) {
        // Kept so that cancel can stop the download later.
        mDownloadBinder = downloadBinder; // 保留下载服务绑定器引用
        mDownloadBinder.start(version, downloadListener);
    }

    /**
     * 方法说明：取消
     */
    public void cancel() {
        WLog.log(TAG, "cancel");
        Context context = contextRef.get();
        // The connection is cleared so a second cancel does not unbind again. The binder reference
        // is not cleared, so stop runs on every cancel after a download has started.
        if (mServiceConnection != null && context != null) {
            DownloadService.unbindService(mServiceConnection, context);
            mServiceConnection = null;
        }
        if (mDownloadBinder != null) {
            mDownloadBinder.stop("");
        }
    }

}
