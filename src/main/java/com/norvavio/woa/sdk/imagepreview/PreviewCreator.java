package com.norvavio.woa.sdk.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.norvavio.woa.sdk.imagepreview.strategy.IPreviewStrategy;
import com.norvavio.woa.sdk.imagepreview.ui.ImagePreviewActivity;
import com.norvavio.woa.sdk.imagepreview.ui.SingleImagePreviewActivity;

import java.util.ArrayList;

/**
 * 预览创建生成类
 *
 */
public final class PreviewCreator {

    /**
     * This is the process-wide PreviewSpec singleton. Setters on any creator change the state
     * every preview reads.
     */
    final private PreviewSpec mPreviewSpec;

    /**
     * Package-private, so it is obtained through WImagePreviewer.newCreator(). Resets the shared
     * spec, dropping settings made by any earlier creator.
     */
    PreviewCreator() {
        mPreviewSpec = PreviewSpec.getCleanInstance();
    }

    /**
     * 设置当前需要显示的图片 index
     *
     * @param currentIndex index
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setCurrentIndex(int currentIndex) {
        // Only stored in the spec. The startPreview overloads take their own index and items and
        // do not read this value.
        mPreviewSpec.mCurrentIndex = currentIndex;
        return this;
    }

    /**
     * 设置当前图片id
     *
     * @param uniqueId id
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setUniqueId(long uniqueId) {
        mPreviewSpec.mUniqueId = uniqueId;
        return this;
    }


    /**
     * 设置目标大小的参数
     *
     * @param targetWidth  尺寸界限 width
     * @param targetHeight 尺寸界限 height
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setTargetSize(int targetWidth, int targetHeight) {
        mPreviewSpec.mTargetWidth = targetWidth;
        mPreviewSpec.mTargetHeight = targetHeight;
        return this;
    }

    /**
     * 设置预览演示策略，不设置的话则默认演示特效
     *
     * @param strategy {@link IPreviewStrategy}
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setPreviewStrategy(IPreviewStrategy strategy) {
        // Passing null overwrites the DefaultPreviewStrategy that reset() installed.
        mPreviewSpec.mPreviewStrategy = strategy;
        return this;
    }

    /**
     * 设置预览事件的回调
     *
     * @param eventCallback {@link IPreviewEventCallback}
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setPreviewEventCallback(IPreviewEventCallback eventCallback) {
        mPreviewSpec.mEventCallback = eventCallback;
        return this;
    }


    /**
     * 设置额外的参数，用于向回调传递
     *
     * @param optionParams 额外的参数
     * @return {@link PreviewCreator}
     */
    public PreviewCreator setOptionParams(Parcelable optionParams) {
        mPreviewSpec.mOptionParams = optionParams;
        return this;
    }

    /**
     * 以 url 生成预览
     *
     * @param context Context
     */
    public void startPreview(Context context, int index, ArrayList<String> urls) {
        // index and urls go straight to the activity. Other settings reach it only through the
        // shared PreviewSpec.
        ImagePreviewActivity.preview(context, index, urls);
    }

    /**
     * 以 item 生成预览
     *
     * @param context Context
     */
    public void startPreview(Context context, ArrayList<PreviewMediaItem> items) {
        ImagePreviewActivity.previewByItems(context, items);
    }

    /**
     * 以 url 生成预览
     *
     * @param activity Activity
     */
    public void startPreview(Activity activity, String url) {
        // The single-image overloads need an Activity, not just a Context.
        SingleImagePreviewActivity.preview(activity, url);
    }

    /**
     * 以 url 生成预览
     *
     * @param activity Activity
     */
    public void startPreview(Activity activity, String url, String thumbnail) {
        SingleImagePreviewActivity.preview(activity, url, thumbnail);
    }
}
