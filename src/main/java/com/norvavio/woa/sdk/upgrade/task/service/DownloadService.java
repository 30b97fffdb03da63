/*
 * Runs an Android bound service that downloads an upgrade APK by trying each of a version's inner
 * URLs in turn, and reports start, progress, result and errors to a caller's listener and, for
 * non-automatic downloads, to the status bar. Clients bind through the static bindService, get a
 * DownloadBinder from onBind and call start. That leads to startDownload, then to download on a
 * network thread. HttpUtil's events pass through an anonymous callback, then FileDownloadCallBack,
 * then OnFileDownloadListener. The static channel flag and the fields mDownloading and mCurrCall
 * are shared across these threads and decide when the URL walk ends and whether notifications or
 * error toasts are shown.
 */
package com.norvavio.woa.sdk.upgrade.task.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.utils.WObjectValUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.upgrade.R;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.task.service.util.HttpUtil;
import com.norvavio.woa.sdk.upgrade.util.SdkAppUtil;
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

public class DownloadService extends Service {

    private static final String TAG = "SdkUpgrade_DownloadService";

    /**
     * Set to true before the network task is queued and cleared on every stop, success or error,
     * so a second startDownload during a run is ignored.
     */
    private volatile boolean mDownloading;

    /**
     * When true, every notification is suppressed; only the listener hears about the download.
     */
    private volatile boolean mIsAutoDownload;

    /**
     * The running HTTP call, kept so stop can cancel it.
     */
    private volatile HttpUtil.FileCallBack mCurrCall;

    /**
     * Weak, so the FileDownloadCallBack lives only while DownloadBinder holds it; after
     * DownloadBinder.stop clears that field, later HTTP events may find nothing to forward to.
     */
    private WeakReference<FileDownloadCallBack> mFileDownloadCallBackRef;

    /**
     * 需要根据版本号来删除目录
     */
    private final String versionNameRegex = "^([1-9]\\d|[1-9])(\\.([1-9]\\d|\\d)){2}$";

    /**
     * Keyed weakly by connection, so a connection that is no longer referenced drops out of the
     * map; it guards against binding or unbinding the same connection twice.
     */
    private static final WeakHashMap<ServiceConnection, Boolean> sServiceBindStatus = new WeakHashMap<>(2);

    private static final int DOWNLOAD_NOTIFY_ID = 1000;

    /**
     * The URL list walked by download, replaced on every startDownload call.
     */
    private List<Version.InnerUrl> innerUrlsList;

    /**
     * 下载服务绑定
     *
     * @param conn    conn
     * @param context context
     */
    public static void bindService(ServiceConnection conn, Context context) {
        if (WObjectValUtil.booleanVal(sServiceBindStatus.get(conn))) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        // The connection is recorded only when bindService reports success; a false result leaves
        // no entry, and an exception removes any entry.
        try {
            boolean ok = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            WLog.log(TAG, "bindService ok:" + conn);
            if (ok) {
                sServiceBindStatus.put(conn, true);
            }
        } catch (Exception e) {
            sServiceBindStatus.remove(conn);
            WLog.log(TAG, "bindService error:" + Log.getStackTraceString(e));
        }
    }

    public static void unbindService(ServiceConnection conn, Context context) {
        if (!WObjectValUtil.booleanVal(sServiceBindStatus.get(conn))) {
            return;
        }
        try {
            context.unbindService(conn);
            // The entry is removed only after unbindService returns, so if it throws, the
            // connection still counts as bound.
            sServiceBindStatus.remove(conn);
            WLog.log(TAG, "unbindService ok:" + conn);
        } catch (Exception e) {
            WLog.log(TAG, "unbindService error:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Clears the running flag, cancels the current call, resets the silent-download marker and
     * posts stopSelf; the stop notification appears only for non-automatic downloads.
     */
    private void stop(String tipText) {
        mDownloading = false;
        if (!mIsAutoDownload) {
            showNotification(getString(R.string.upgrade_download_stop), tipText, null);
        }
        if (mCurrCall != null) {
            mCurrCall.cancel(false);
        }
        SdkVerCheckMemConfig.setSilentDownloading(null);
        close();
        WLog.log(TAG, "stop#" + tipText);
    }

    /**
     * stopSelf is posted to the main thread because close is reached from the network and disk
     * threads used below.
     */
    private void close() {
        ThreadManager.getInstance().mainThread().execute(() -> {
            stopSelf();
            WLog.log(TAG, "close");
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        WLog.log(TAG, "onBind");
        return new DownloadService.DownloadBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        WLog.log(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 通知文案
     */
    private void setUpNotification() {
        showNotification(getString(R.string.upgrade_start_download), null, null);
    }

    /**
     * Static and shared by all instances; it is reset to false when a run begins and set to true
     * once download reaches the last URL, so it effectively marks the last attempt.
     */
    public static Boolean mNormalIsFindSuitableChannel = false;

    public static boolean getNormalIsFindSuitableChannel(){
        return mNormalIsFindSuitableChannel;
    }

    /**
     * 清除通知栏
     */
    private void clearNotification() {
        ThreadManager.getInstance().mainThread().execute(() ->
                SdkUpgradeInit.getNotificationProvider().cancelNotification(DownloadService.this, DOWNLOAD_NOTIFY_ID));
    }

    /**
     * Core download logic
     */
    private void startDownload(Version version, FileDownloadCallBack downloadCallBack) {
        WLog.log(TAG, "startDownload");
        String apkUrl;
        // These fields are assigned before the guards below, so even an ignored call replaces the
        // callback reference and the URL list.
        mIsAutoDownload = version.isAutoDownload;
        mFileDownloadCallBackRef = new WeakReference<>(downloadCallBack);
        innerUrlsList = version.file.innerUrls;
        apkUrl = version.file.url;

        // The checks run in order: a forced download elsewhere wins, then an empty file.url stops
        // the service with an error tip, and only then is the running flag checked; file.url is
        // checked here but never fetched, since download fetches the inner URLs instead.
        if (SdkVerCheckMemConfig.isForceDownloading()) {
            WLog.log(TAG, "startDownload, but force downloading, ignore.");
            return;
        }
        if (TextUtils.isEmpty(apkUrl)) {
            stop(getString(R.string.upgrade__tip_download_url_error));
            WLog.log(TAG, "startDownload, but invalid apkUrl, ignore.");
            return;
        }
        if (mDownloading) {
            WLog.log(TAG, "startDownload, but downloading already, ignore.");
            return;
        }
        // Set before the task is queued, so a repeated call that arrives before the network thread
        // starts is still rejected.
        mDownloading = true;
        ThreadManager.getInstance().networkIO().execute(() -> {
            // 首次下载重置是否找到合适的渠道
            setNormalIsFindSuitableChannel(false);
            download(version,apkUrl,0,innerUrlsList);
        });
    }

    /**
     * 递归顺序遍历下载地址
     *
     * @param version 当前请求的版本对象
     * @param apkUrl 下载地址
     * @param i 下载数据子项下标
     * @param innerUrlsList 下载数据源
     */
    private void download(Version version, String apkUrl, int i, List<Version.InnerUrl> innerUrlsList) {
        // 超过下载数据子项，或已找到合适渠道则Return
        if (i >= innerUrlsList.size() || mNormalIsFindSuitableChannel) {
            // innerUrlsList is used without a null check, so a null list throws on the network
            // thread; an empty list returns here at once.
            return;
        }
        // 最后一个下载地址时置为true
        if (innerUrlsList.size() - 1 == i) {
            // Example with three URLs: indices 0 and 1 run with the flag false; at index 2 it
            // turns true, so only that attempt shows the start notification or the invalid-APK
            // toast, and the call for index 3 then returns.
            setNormalIsFindSuitableChannel(true);
        }
        String innerUrl = innerUrlsList.get(i).url;
        String saveDir;
        File dir;
        File apkPath;
        try {
            // Before saving, files whose parent folder's name matches versionNameRegex are
            // deleted. The regex accepts names such as "1.0.12" or "10.2.3": a first part from 1
            // to 99 without a leading zero, then two parts from 0 to 99. It rejects "01.0.0" and
            // "1.2".
            apkPath = getFilesDir(); // 路径 /data/user/0 包名/files
            // 删除老版本
            WFileUtil.deleteDirs(apkPath, pathname -> pathname != null && pathname.getParentFile() != null
                    && pathname.getParentFile().getName().matches(versionNameRegex));
            if (!apkPath.exists()) {
                apkPath.mkdirs();
            }
            // The APK is saved under files/<versionName>/, which is the same folder the deletion
            // filter above targets when the version name matches the regex.
            saveDir = apkPath + File.separator + version.getVersionName();
            dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            // A file-system failure ends the whole walk, with no listener call and no move to the
            // next URL.
            mDownloading = false;
            WLog.log(TAG, "download, error:" + e.getMessage());
            return;
        }

        String fileName = version.file.fileName;
        File apkFile = new File(dir, fileName);
        // The download is written to a ".temp" name and renamed to the final name only on success,
        // so a half-written file never carries the APK name.
        String tempFileName = fileName + ".temp";

        // Wraps the FileDownloadCallBack held weakly by the service and advances to the next URL
        // after each success or error.
        HttpUtil.DownloadCallback downloadCallback = new HttpUtil.DownloadCallback() {

            @Override
            public void onStart() {
                mDownloading = true;
                // If a forced download started meanwhile, this attempt is stopped and the listener
                // never hears onStart.
                if (SdkVerCheckMemConfig.isForceDownloading()) {
                    stop("");
                    return;
                }
                FileDownloadCallBack downloadCallBack = mFileDownloadCallBackRef.get();
                if (downloadCallBack != null) {
                    downloadCallBack.onStart();
                }
            }

            @Override
            public void onProgress(HttpUtil.FileCallBack.Progress progress) {
                FileDownloadCallBack downloadCallBack = mFileDownloadCallBackRef.get();
                if (downloadCallBack != null) {
                    downloadCallBack.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(File file) {
                mDownloading = false;
                // The listener hears onSuccess only if the rename succeeds; a failed rename is
                // silent, and the walk still moves on.
                if (file.renameTo(apkFile)) {
                    FileDownloadCallBack downloadCallBack = mFileDownloadCallBackRef.get();
                    if (downloadCallBack != null) {
                        downloadCallBack.onSuccess(apkFile);
                    }
                }
                // Both outcomes recurse with i + 1, so the walk is ended only by the bounds and
                // flag check at the top of download.
                download(version, apkUrl, i + 1, innerUrlsList);
            }

            @Override
            public void onError(Throwable e) {
                mDownloading = false;
                FileDownloadCallBack downloadCallBack = mFileDownloadCallBackRef.get();
                if (downloadCallBack != null) {
                    downloadCallBack.onError(e);
                }
                download(version, apkUrl, i + 1, innerUrlsList);
            }
        };

        WLog.log(TAG, "startDownload, start download.");
        stop("");
        // The returned call is kept in mCurrCall so a later stop can cancel it.
        mCurrCall = HttpUtil.download(innerUrl, saveDir, tempFileName, downloadCallback);
    }

    private void showNotification(String title, String text, PendingIntent intent) {
        ThreadManager.getInstance().mainThread().execute(()
                -> SdkUpgradeInit.getNotificationProvider().showNotification(DownloadService.this, DOWNLOAD_NOTIFY_ID, title, text, intent));
    }

    private void showDownloadCompleteNotification(File file) {
        ThreadManager.getInstance().mainThread().execute(() -> {
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(DownloadService.this, 0, SdkAppUtil.getInstallAppIntent(this, file), PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(WAppRuntime.getAppName(), getString(R.string.upgrade_download_complete), resultPendingIntent);
        });
    }

    public static void setNormalIsFindSuitableChannel(Boolean normalIsFindSuitableChannel){
        mNormalIsFindSuitableChannel = normalIsFindSuitableChannel;
    }

    /**
     * Holds the service weakly, so a binder kept by a client does not keep a destroyed service
     * alive.
     */
    public static class DownloadBinder extends Binder {

        private final WeakReference<DownloadService> mDownloadServiceRef;

        /**
         * The strong reference that keeps the service's weakly held callback alive for the length
         * of a run.
         */
        private FileDownloadCallBack mFileDownloadCallBack;

        public DownloadBinder(DownloadService downloadService) {
            mDownloadServiceRef = new WeakReference<>(downloadService);
        }

        public void start(Version version, OnFileDownloadListener downloadCallBack) {
            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService != null) {
                // Each start creates a fresh callback, so the cancel flag of a previous run does
                // not carry over.
                mFileDownloadCallBack = new FileDownloadCallBack(downloadService, version, downloadCallBack);
                downloadService.startDownload(version, mFileDownloadCallBack);
                WLog.log(TAG, "DownloadBinder#start");
            }
        }

        /**
         * The callback is marked cancelled first, so HTTP events that arrive while the service is
         * stopping are dropped.
         */
        public void stop(String tipText) {
            if (mFileDownloadCallBack != null) {
                mFileDownloadCallBack.onCancel();
            }
            mFileDownloadCallBack = null;
            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService != null) {
                downloadService.stop(tipText);
            }
            WLog.log(TAG, "DownloadBinder#stop");
        }
    }

    /**
     * Receives the forwarded HTTP events; each handler does nothing once cancelled or once the
     * service has been collected.
     */
    private static class FileDownloadCallBack implements HttpUtil.DownloadCallback {

        private WeakReference<DownloadService> mDownloadServiceRef;

        private OnFileDownloadListener mOnFileDownloadListener;

        /**
         * Set only by onCancel, and never reset on the same instance.
         */
        private boolean mIsCancel;

        private Version mVersion;

        FileDownloadCallBack(DownloadService downloadService, Version version, OnFileDownloadListener downloadListener) {
            mDownloadServiceRef = new WeakReference<>(downloadService);
            mOnFileDownloadListener = downloadListener;
            mVersion = version;
        }

        /**
         * Starts at 0, so a 0% update is not reported; only a change of whole percent gets
         * through.
         */
        private long mOldRate = 0;

        @Override
        public void onStart() {
            if (mIsCancel) {
                return;
            }
            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService == null) {
                return;
            }

            // 只有合适渠道地址才通知状态栏
            if (!downloadService.mIsAutoDownload && mNormalIsFindSuitableChannel) {
                downloadService.clearNotification();
                downloadService.setUpNotification();
            }

            if (mOnFileDownloadListener != null) {
                mOnFileDownloadListener.onStart();
            }
        }

        @Override
        public void onProgress(HttpUtil.FileCallBack.Progress progress) {
            if (mIsCancel) {
                return;
            }

            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService == null) {
                return;
            }

            // pro() is treated as a fraction: 0.456 rounds to 46, and the listener and progress
            // bar (max 100) update only when this whole number changes.
            long newRate = Math.round(progress.pro() * 100);
            if (mOldRate != newRate) {

                if (mOnFileDownloadListener != null) {
                    mOnFileDownloadListener.onProgress(progress.pro(), progress.totalSize);
                }

                if (!downloadService.mIsAutoDownload) {
                    SdkUpgradeInit.getNotificationProvider().showProgressNotification(downloadService, DOWNLOAD_NOTIFY_ID, (int) newRate, 100, null);
                }

                mOldRate = newRate;
            }
        }

        @Override
        public void onSuccess(File file) {
            if (mIsCancel) {
                return;
            }

            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService == null) {
                return;
            }

            // A listener returning false from onCompleted closes the service and skips validation
            // and install.
            if (mOnFileDownloadListener != null &&
                    !mOnFileDownloadListener.onCompleted(file)) {
                downloadService.close();
                return;
            }

            // For automatic downloads nothing more happens here after the listener accepts the
            // file.
            if (!downloadService.mIsAutoDownload) {

                downloadService.clearNotification();

                ThreadManager.getInstance().diskIO().execute(() -> {
                    boolean success= false;
                    try {
                        // APK validation runs on the disk thread; the install or notification
                        // choice is then posted to the main thread.
                        success = SdkVersionCheckUtil.isValidApk(file, mVersion);
                        boolean finalSuccess = success;
                        // A valid APK is installed at once if the module allows it, or else a
                        // tap-to-install notification is shown; an invalid one raises a toast only
                        // on the last URL.
                        ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                            if (finalSuccess) {
                                if (SdkUpgradeInit.getModuleInfo().canAutoInstall()) {
                                    SdkAppUtil.startInstallApk(downloadService, file);
                                } else {
                                    downloadService.showDownloadCompleteNotification(file);
                                }
                            }else if(mNormalIsFindSuitableChannel){
                                WToastUtil.show(downloadService.getResources().getString(R.string.upgrade_apk_error));
                            }
                        });
                    } catch (Exception e) {
                    } finally {
                        downloadService.close();
                    }
                });
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (mIsCancel) {
                return;
            }
            DownloadService downloadService = mDownloadServiceRef.get();
            if (downloadService == null) {
                return;
            }
            if (mOnFileDownloadListener != null) {
                mOnFileDownloadListener.onError(throwable);
            }
            // Error notifications go to non-automatic downloads only; any failure while showing
            // them is swallowed.
            if (!downloadService.mIsAutoDownload) {
                try {
                    downloadService.clearNotification();
                    downloadService.showNotification(downloadService.getString(R.string.upgrade_downloading_error), null, null);
                } catch (Exception ignore) {
                }
            }
            // The service is closed after every error reaching this point, whether or not the
            // listener was told.
            downloadService.close();
        }

        /**
         * The listener is dropped as well as flagged, so no event can reach it afterward.
         */
        void onCancel() {
            mOnFileDownloadListener = null;
            mIsCancel = true;
        }
    }

    /**
     * The events a caller of DownloadBinder.start receives for the run.
     */
    public interface OnFileDownloadListener {

        void onStart();

        void onProgress(float ratio, long totalCount);

        /**
         * Return false to stop the service without validating or installing the file.
         */
        boolean onCompleted(File file);

        void onError(Throwable throwable);
    }
}
