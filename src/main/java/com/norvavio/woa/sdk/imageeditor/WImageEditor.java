/*
 * Static entry point to the image editor: the start overloads funnel into one call that launches
 * ImageEditorActivity for a result, the obtain methods read extras from the returned Intent, and a
 * single static callback handles sharing the edited image. shareImage does nothing until
 * registerShareCallback has been called.
 */
package com.norvavio.woa.sdk.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class WImageEditor {
    /**
     * The origin is sent as its ordinal, so reordering the constants changes the number the editor
     * receives.
     */
    public enum FromType {
        /**
         * 从相册
         */
        FROM_ALBUM,
        /**
         * 从预览的更多面板
         */
        FROM_PREVIEW_MORE,
        /**
         * 从相机
         */
        FROM_CAMERA,
        /**
         * 从截屏
         */
        FROM_SCREEN_SHOT,
        /**
         * 从相机不显示编辑栏
         */
        FROM_CAMERA_NOT_EDIT_BAR
    }

    /**
     * One process-wide slot; a later registration replaces the earlier one.
     */
    private static WImageShareCallback mShareCallback;

    // 静态工具类不允许构造
    private WImageEditor() {
    }

    /**
     * 启动编辑器Activity
     */
    public static void startEditorForResult(Activity from, Uri uri, int requestCode, boolean useAliEditorSDK, String signKey) {
        // Defaults the origin to FROM_ALBUM.
        startEditorForResult(from, uri, requestCode, FromType.FROM_ALBUM, useAliEditorSDK, signKey);
    }

    /**
     * 启动编辑器Activity
     */
    public static void startEditorForResult(Activity from, Uri uri, int requestCode, FromType fromType, boolean useAliEditorSDK, String signKey) {
        // Defaults the attached data to null.
        startEditorForResult(from, uri, requestCode, fromType, null, useAliEditorSDK, signKey);
    }

    /**
     * 启动携带数据的编辑器Activity
     */
    public static void startEditorForResult(Activity from, Uri uri, int requestCode, FromType fromType, @Nullable Parcelable data, boolean useAliEditorSDK, String signKey) {
        ImageEditorActivity.Companion.startForResult(from, uri, requestCode, fromType.ordinal(), data, useAliEditorSDK, signKey);
    }

    /**
     * 图片编辑完成发送消息进行转发
     */
    public static void shareImage(FragmentActivity from, Uri imagePath) {
        // Silently does nothing when no callback is registered.
        if (mShareCallback != null) {
            mShareCallback.onShare(from, imagePath);
        }
    }

    /**
     * 获取启动编辑器时的原图
     */
    public static Uri obtainOriginalUri(Intent data) {
        return data.getParcelableExtra("image_uri");
    }

    /**
     * 获取编辑器返回的新图地址
     */
    public static Uri obtainEditResult(Intent data) {
        return data.getParcelableExtra("edit_image_path");
    }

    /**
     * 获取启动编辑器时携带的数据
     */
    public static <T extends Parcelable> T obtainAttachedData(Intent data) {
        // The result type is inferred from the call site, so asking for the wrong type fails with
        // a ClassCastException at the caller; a missing extra yields null.
        return data.getParcelableExtra("input_parcel");
    }

    /**
     * 注册分享回调事件监听器
     */
    public static void registerShareCallback(WImageShareCallback callback) {
        mShareCallback = callback;
    }

    /**
     * 分享回调，用于在编辑器后点击分享按钮时，分享新图至消息页面进行转发操作
     */
    public interface WImageShareCallback {
        void onShare(FragmentActivity activity, Uri imgUri);
    }
}
