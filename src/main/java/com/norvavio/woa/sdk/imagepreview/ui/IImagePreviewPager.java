package com.norvavio.woa.sdk.imagepreview.ui;

import android.view.View;

/**
 * <p>
 * 需要顶部控制器，需要实现此接口
 */
public interface IImagePreviewPager {

    /**
     * 返回顶部控制器
     */
    View getControllerView();
}
