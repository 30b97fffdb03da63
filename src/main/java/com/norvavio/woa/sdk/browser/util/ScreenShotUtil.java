/*
 * Detects screenshots by observing MediaStore external images and reports them to one process-wide
 * callback held through a weak reference. Registering a non-null callback installs the observer
 * once. Passing null, or letting the callback be garbage-collected, unregisters the observer. On
 * each change, a disk IO thread checks that the URI is an external image, resolves its file path,
 * matches screenshot keywords, drops repeats, and then invokes the callback on that worker thread,
 * not the main thread.
 */
package com.norvavio.woa.sdk.browser.util;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.util.KUriUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class ScreenShotUtil {
    private static final String TAG = ScreenShotUtil.class.getSimpleName();

    /**
     * String form of the external images URI, used both as a regex and as a substring in
     * isImageUri.
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = Media.EXTERNAL_CONTENT_URI.toString();
    //两次截屏间隔限制
    private static final long SHOT_INTERVAL = 1;

    /**
     * 截屏回调句柄
     */
    private static volatile Reference<ScreenShotCallback> sCallbackRef;

    /**
     * At most one observer exists. It keeps the context from the registration that created it and
     * unregisters against that context.
     */
    private static ContentObserver sScreenShotContentObserver;

    /**
     * Bound to the main looper, so onChange runs on the main thread before the real work moves to
     * disk IO.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置、注销截屏回调
     */
    public static void setScreenShotCallback(final Context context,
                                             final ScreenShotCallback screenShotCallback) {
        if (context == null) {
            return;
        }

        if (screenShotCallback == null) {
            unregisterScreenShotContentObserver(context);
            clearCallback();
            WLog.debugLog(TAG, "Manually remove Callback");
            return;
        }

        // A new callback only swaps the reference. An already registered observer is reused as is.
        sCallbackRef = new WeakReference<>(screenShotCallback);

        // notifyForDescendants is true, so inserts under item URIs beneath the collection URI are
        // also reported.
        if (sScreenShotContentObserver == null) {
            sScreenShotContentObserver = new ScreenShotContentObserver(context, sHandler);
            context.getContentResolver()
                    .registerContentObserver(Media.EXTERNAL_CONTENT_URI, true, sScreenShotContentObserver);
            WLog.debugLog(TAG, "Manually register Callback");
        }

    }

    private static ScreenShotCallback getCallback() {
        return sCallbackRef != null ? sCallbackRef.get() : null;
    }

    private static void unregisterScreenShotContentObserver(Context context) {
        if (sScreenShotContentObserver == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(sScreenShotContentObserver);
        sScreenShotContentObserver = null;
    }

    /**
     * clear WeakReference<Callback>
     */
    private static void clearCallback() {
        if (sCallbackRef == null) {
            return;
        }
        sCallbackRef.clear();
        sCallbackRef = null;
    }

    /**
     * 截屏监听
     */
    static final class ScreenShotContentObserver extends ContentObserver {
        private Context mContext;
        private String mLastShotPath;
        private long mLastShotTime;

        public ScreenShotContentObserver(Context context, Handler handler) {
            super(handler);
            mContext = context;
        }

        @Override
        public void onChange(boolean selfChange, final Uri uri) {
            //弱引用失效时，注销 Observer
            if (getCallback() == null) {
                unregisterScreenShotContentObserver(mContext);
                clearCallback();
                WLog.debugLog(TAG,
                        String.format("unregisterScreenShotContentObserver | onChange | Callback[%s]",
                                sCallbackRef));
                return;
            }

            ThreadManager.getInstance().diskIO().execute(() -> {
                // onChange(boolean, Uri) may deliver a null URI, which is ignored.
                if (uri == null) {
                    return;
                }

                //系统回调的内容
                if (!isImageUri(uri)) {
                    return;
                }

                // A null or empty path makes isScreenShot return false.
                String filePath = KUriUtil.getFilePath(mContext, uri);
                //判断是否是截屏
                if (isScreenShot(filePath)) {
                    final long currentTime = System.currentTimeMillis();
                    //重复截图判断
                    if (currentTime - mLastShotTime > SHOT_INTERVAL && !Objects.equals(filePath, mLastShotPath)) {
                        WLog.debugLog(TAG, String.format("ShotTime[%s],Interval[%s],ShotPath[%s]", currentTime,
                                currentTime - mLastShotTime, filePath));
                        mLastShotPath = filePath;
                        mLastShotTime = currentTime;

                        callback(uri, currentTime);
                    }
                }
            });
        }

        /**
         * 图片类型
         */
        private boolean isImageUri(Uri uri) {
            String uriString = uri.toString();
            // matches requires the whole URI to equal the pattern, while contains also accepts
            // item URIs such as the collection URI followed by an id.
            return uriString.matches(EXTERNAL_CONTENT_URI_MATCHER) || uriString
                    .contains(EXTERNAL_CONTENT_URI_MATCHER);
        }

        /**
         * 截屏关键字识别
         */
        private boolean isScreenShot(String pathLower) {
            if (TextUtils.isEmpty(pathLower)) {
                return false;
            }
            // Lowercasing lets paths like "Screenshot_..." match. The Chinese keywords are
            // unaffected by lowercasing.
            pathLower = pathLower.toLowerCase();
            return pathLower.contains("screenshot") ||//screenshot
                    pathLower.contains("screencapture") ||//screencapture
                    pathLower.contains("截屏") ||//截屏 中文
                    pathLower.contains("截图") //截图 中文
                    ;
        }

        /**
         * 截屏回调
         *
         * @param shotTime 截屏时间
         */
        private void callback(Uri shotUri, long shotTime) {
            // Read again because the weak reference may have been cleared since the check in
            // onChange.
            ScreenShotCallback callback = getCallback();
            if (callback != null) {
                callback.onScreenShot(shotUri, shotTime);
            }
        }
    }

    public interface ScreenShotCallback {
        /**
         * 截屏
         * @param shotTime 截屏时间
         */
        void onScreenShot(Uri shotUri, long shotTime);
    }
}
