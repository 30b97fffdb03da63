package com.norvavio.woa.lib.wui.widget.carousel;

import android.content.Context;
import android.view.View;

/**
 * 为轮播页创建并刷新 View
 */
public interface ViewCreator<T> {

    View createView(Context context, int position);

    void updateUI(Context context, View view, int position, T t);
}
