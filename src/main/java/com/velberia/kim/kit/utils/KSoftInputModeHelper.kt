/*
 * Remembers the window's soft-input mode when the helper is constructed, lets a fragment switch
 * it, and restores the remembered value only if this helper changed it. Construct the helper
 * before any change so that it captures the page's original mode.
 */
package com.velberia.kim.kit.utils

import android.app.Activity
import android.view.WindowManager

/**
 * 主要用于处理fragment中软键盘的软键盘模式，涉及到两种：
 * 1. fragment 与 activity 的softInputMode模式冲突，fragment试图更改softInputMode的场景。
 *         解决方案：fragment更改前，通过本类获取到默认的softInputMode。
 *             fragment销毁时，如果softInputMode未改变，则无需重置为之前的值。
 *                            如果softInputMode与原softInputMode不同，则恢复原softInputMode
 * 2. 顺序问题，以一种场景为例：A 与 B两个fragment，A fragment更新softInputMode未销毁这个过程中，
 *            B fragment初始化并更新softInputMode。此时如果A fragment销毁，则A影响了B。解决办法。
 *            获取到取一个Fragment的初始化时的后softInputMode，在销毁中恢复softInputMode
 */
class KSoftInputModeHelper(
    private val activity: Activity
) {
    /**
     * 当前页面原始的softInputMode
     */
    private val mOriginalSoftInputMode = activity.window.attributes.softInputMode

    /**
     * 是否可以重置原始的mode
     *      false  不用恢复之前的状态
     *      true   恢复原始的mode
     */
    private var canRestoreOriginal = true

    fun softInputModeAdjustPan() {
        applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    fun softInputModeAdjustSize() {
        applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * The whole int is compared. A mode equal to the original is not reapplied, and the later
     * restoreOriginal then leaves in place whatever another fragment has set. Example: with an
     * original of ADJUST_RESIZE, applying ADJUST_RESIZE sets nothing and the restore is skipped.
     */
    fun applySoftInputMode(softInputMode: Int) {
        if (softInputMode == mOriginalSoftInputMode) {
            //若和之前的softMode一致, 则不用恢复
            canRestoreOriginal = false
        } else {
            activity.window.setSoftInputMode(softInputMode)
            canRestoreOriginal = true
        }

    }

    fun restoreOriginal() {
        if (canRestoreOriginal)
            activity.window.setSoftInputMode(mOriginalSoftInputMode)
    }

}
