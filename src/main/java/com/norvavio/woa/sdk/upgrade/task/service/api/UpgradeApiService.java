/*
 * Wraps IUpgradeApiService with logging and the upgrade SDK's cached state. version() waits for
 * the result using the running app's version name and turns any exception into null, while
 * getVersionUrl() hands the result to the caller's callback. checkShowVersionRedPointOnline()
 * queries the server, checks for a local file on the disk IO executor, then on the main thread
 * updates the new-version and last-force-version caches in SdkUpgradeData and reports whether to
 * flag a newer version. instance() returns one lazily built object; the public constructor takes
 * any service implementation instead.
 */
package com.norvavio.woa.sdk.upgrade.task.service.api;

import android.content.Context;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResultUtil;
import com.norvavio.woa.sdk.net.WWebServiceManager;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit;
import com.norvavio.woa.sdk.upgrade.task.entity.Version;
import com.norvavio.woa.sdk.upgrade.util.SdkAppUtil;
import com.norvavio.woa.sdk.upgrade.util.SdkVersionCheckUtil;

import java.io.File;

public class UpgradeApiService {
    private static final String TAG = "SdkUpgrade_UpgradeApiService";
    private final IUpgradeApiService mApiService;

    /**
     * Used only by Holder, so the service is taken from WWebServiceManager once, when instance()
     * is first called.
     */
    private UpgradeApiService() {
        mApiService = WWebServiceManager.getService(IUpgradeApiService.class);
    }

    public UpgradeApiService(IUpgradeApiService service) {
        mApiService = service;
    }

    public static UpgradeApiService instance() {
        return Holder.SERVICE;
    }

    /**
     * Returns null when reading the app version or the request throws; the exception is only
     * printed and logged, not rethrown.
     */
    public Version version(String channel, boolean silence) {
        WLog.log(TAG, "version, on channel " + channel);
        Version version = null;
        try {
            String versionName = SdkAppUtil.getVersion(WAppRuntime.getApplication()).getVersionName();
            version = WResultUtil.blockingGet(mApiService.version(channel, silence, versionName));
        } catch (Exception e) {
            e.printStackTrace();
            WLog.log(TAG, "version, failed# " + e.getMessage());
        }
        return version;
    }

    /**
     * info must be non-null, since its major, minor and patch fields are read directly to pick the
     * resource.
     */
    public void getVersionUrl(String channel, Version info, WResult.Callback<Version.File> callback) {
        WLog.log(TAG, "getVersionUrl, on channel " + channel);
        mApiService.getVersionUrl(channel, info.majorVer, info.minorVer, info.patchVer).subscribe(callback);
    }

    public void checkShowVersionRedPointOnline(final Context context, final NewestVersionCallBack callBack) {
        WLog.log(TAG, "checkShowVersionRedPointOnline");
        //接口查询后的更新逻辑
        final Version currentVersion = SdkAppUtil.getVersion(context);
        // Uses the module's channel code and silence=false, unlike version(), which takes both
        // from the caller.
        mApiService.version(SdkUpgradeInit.getModuleInfo().channelCode(), false, currentVersion.getVersionName())
                .subscribe(new WResult.Callback<Version>() {
                    @Override
                    public void onSuccess(final Version version) {
                        WLog.log(TAG, "checkShowVersionRedPointOnline, onSuccess");
                        // The local file check runs on the disk IO executor; the cache writes and
                        // the callback are then posted to the main thread.
                        ThreadManager.getInstance().diskIO().execute(() -> {
                            File versionFile = SdkVersionCheckUtil.hasLocalFileWhetherNewest(context, version);
                            ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                                // Flags an update if a local file for this version exists, or if
                                // the server version is newer than the installed one, equals its
                                // own newest, and auto download is "state_never_auto_download".
                                // For example, with no local file and installed 1.2.0, server
                                // 1.3.0 with newest 1.3.0 under any other strategy is not flagged.
                                if (versionFile != null
                                        || (Version.isBigger(version, currentVersion)
                                        && Version.isEqual(version, version.newest)
                                        && "state_never_auto_download".equals(SdkUpgradeData.getAutoDownloadStrategy()))) {
                                    // The force cache keeps the version only when forceUpdate is
                                    // set; otherwise it is cleared.
                                    SdkUpgradeData.setLastForceVersionCache(
                                            version.forceUpdate ? version : null);
                                    SdkUpgradeData.setNewVersionCache(version);
                                    callBack.hasNewestVersion(true);
                                } else {
                                    SdkUpgradeData.setLastForceVersionCache(null);
                                    SdkUpgradeData.setNewVersionCache(null);
                                    callBack.hasNewestVersion(false);
                                }
                            });
                        });
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        WLog.log(TAG, "checkShowVersionRedPointOnline, onFailure# " + error.getResult());
                        // Both caches are cleared on the callback thread, before the false result
                        // is posted to the main thread.
                        SdkUpgradeData.setNewVersionCache(null);
                        SdkUpgradeData.setLastForceVersionCache(null);
                        ThreadManager.getInstance().mainThreadExecutor().execute(() -> {
                            callBack.hasNewestVersion(false);
                        });
                    }
                });
    }



    public interface NewestVersionCallBack {
        void hasNewestVersion(boolean hasNewestVersion);
    }

    /**
     * The interface field is first created when Holder is first used, so instance() builds the
     * service lazily and just once.
     */
    private interface Holder {
        UpgradeApiService SERVICE = new UpgradeApiService();
    }
}
