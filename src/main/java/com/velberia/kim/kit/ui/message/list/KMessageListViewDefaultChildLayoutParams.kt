/*
 * Lazily builds one shared FrameLayout params object, sized to wrap content and centered, with no
 * synchronization.
 */
package com.velberia.kim.kit.ui.message.list

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

/** 默认子View 的布局参数 */
internal val kMessageListViewDefaultChildLayoutParams by lazy(mode = LazyThreadSafetyMode.NONE) {
    FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
}
