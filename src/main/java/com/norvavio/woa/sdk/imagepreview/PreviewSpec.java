/*
 * Keeps the options for a preview in one process-wide instance, created lazily through the holder
 * class. getCleanInstance restores every field to its default before returning the instance,
 * including a fresh DefaultPreviewStrategy. getInstance returns the instance unchanged, so readers
 * see whatever was set since the last reset. All fields are public and mutable.
 */
package com.norvavio.woa.sdk.imagepreview;

import android.os.Parcelable;

import com.norvavio.woa.sdk.imagepreview.strategy.DefaultPreviewStrategy;
import com.norvavio.woa.sdk.imagepreview.strategy.IPreviewStrategy;

/**
 * Thumbnail preview options
 *
 */
public final class PreviewSpec {

    public int mCurrentIndex;

    public int mTargetWidth;

    public int mTargetHeight;

    public IPreviewStrategy mPreviewStrategy;

    public IPreviewEventCallback mEventCallback;

    public Parcelable mOptionParams;

    public long mUniqueId;

    public static PreviewSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * There is only one instance, so each call wipes the values set by any earlier caller.
     */
    public static PreviewSpec getCleanInstance() {
        PreviewSpec instance = getInstance();
        instance.reset();
        return instance;
    }

    private PreviewSpec() {
    }

    /**
     * A new DefaultPreviewStrategy is created on every reset, so a strategy is never carried over
     * from an earlier preview.
     */
    private void reset() {
        mCurrentIndex = 0;
        mUniqueId = 0L;
        mTargetWidth = 0;
        mTargetHeight = 0;
        mPreviewStrategy = new DefaultPreviewStrategy();
        mEventCallback = null;
        mOptionParams = null;
    }

    /**
     * holder 模式获取单例 - 延迟加载 外部类被装载时，并不会立即实例化
     */
    private static final class InstanceHolder {
        private static final PreviewSpec INSTANCE = new PreviewSpec();
    }

    @Override
    public String toString() {
        return "PreviewSpec{" +
                "mCurrentIndex=" + mCurrentIndex +
                ", mTargetWidth=" + mTargetWidth +
                ", mTargetHeight=" + mTargetHeight +
                ", mPreviewStrategy=" + mPreviewStrategy +
                ", mEventCallback=" + mEventCallback +
                ", mOptionParams=" + mOptionParams +
                '}';
    }
}
