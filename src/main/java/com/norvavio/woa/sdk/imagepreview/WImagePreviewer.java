package com.norvavio.woa.sdk.imagepreview;

import androidx.annotation.NonNull;

/**
 * 入口体类
 *
 */
public final class WImagePreviewer {

    private WImagePreviewer() {
    }

    /**
     * 获取一个 Creator 用于生成预览
     *
     * @return {@link PreviewCreator}
     */
    @NonNull
    public static PreviewCreator newCreator() {
        // Each call resets the shared PreviewSpec, so configure a creator fully before making
        // another one.
        return new PreviewCreator();
    }

}
