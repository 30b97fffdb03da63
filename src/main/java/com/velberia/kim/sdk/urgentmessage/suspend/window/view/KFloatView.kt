package com.velberia.kim.sdk.urgentmessage.suspend.window.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Lifecycle contract for a floating view: onCreateView, then onViewCreated, then onDestroy at
 * teardown.
 */
interface KFloatView {

    /**
     * 当创建视图时的回调
     *
     * @param context
     * @param rootView 父布局
     * @return View
     */
    fun onCreateView(context: Context?, rootView: FrameLayout): View

    /**
     * 当View创建完成回调
     *
     * @param rootView 父布局
     */
    fun onViewCreated(rootView: FrameLayout)

    /**
     * 当view销毁时的回调
     */
    fun onDestroy()

    /**
     * 是否需要吸附到边缘
     *
     * @return true
     */
    fun canDragToAttachEdge(): Boolean


    /**
     * 是否可拖拽
     * @return true
     * */
    fun canDrag(): Boolean
}
