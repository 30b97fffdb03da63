/*
 * Bound service that gives clients an IMediaService binder. Its getMediaList reads the list held
 * by KPreviewActivity's companion in this service's process. The other lifecycle callbacks only
 * log, and START_STICKY asks the system to recreate the service after it is killed.
 */
package com.velberia.kim.kit.media.preview.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.velberia.kim.kit.media.preview.KPreviewActivity;
import com.velberia.kim.kit.ui.preview.item.MediaBean;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.List;

public class MediaService extends Service {

    private final String TAG = "MediaService";
    private final IMediaService.Stub mBinder = new IMediaService.Stub() {
        @Override
        public List<MediaBean> getMediaList() throws RemoteException {
            // Runs on a Binder thread when called from another process and returns the list the
            // companion holds at that moment.
            return KPreviewActivity.Companion.getMediaList();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        WLog.log(TAG, "[media_service] onBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WLog.log(TAG, "[media_service] onStartCommand");
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        WLog.log(TAG, "[media_service] onCreate, processName = " + WAppRuntime.getProcessName());
    }

    @Override
    public void onDestroy() {
        WLog.log(TAG, "[media_service] onDestroy");
        super.onDestroy();
    }
}
