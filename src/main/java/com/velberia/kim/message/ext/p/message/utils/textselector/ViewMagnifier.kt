/*
 * Puts a magnifier behind an interface: create returns the platform Magnifier wrapper on API 28
 * (P) and later, and a no-op otherwise. Callers can retarget the magnified view with setView, then
 * show at coordinates relative to the current view and dismiss. Callers never need to check the
 * API level themselves.
 */
package com.velberia.kim.message.ext.p.message.utils.textselector

import android.os.Build
import android.view.View
import android.widget.Magnifier
import androidx.annotation.RequiresApi

/**
 * View放大镜
 */
interface ViewMagnifier {

    /**
     * 显示放大镜
     *
     * @param sourceCenterX 在当前View中的x坐标
     * @param sourceCenterY 在当前View中的y坐标
     */
    fun show(sourceCenterX: Float, sourceCenterY: Float)

    /**
     * 隐藏放大镜
     */
    fun dismiss()

    /**
     * Switches which view is magnified; later show coordinates are relative to this view.
     */
    fun setView(view: View)

    companion object {
        /**
         * 创建适合当前系统的Magnifier
         *
         * @param view 被放大镜放大显示的View
         */
        fun create(view: View): ViewMagnifier {
            // android.widget.Magnifier exists only from API 28.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SystemMagnifier(view)
            } else {
                EmptyMagnifier()
            }
        }
    }

    /**
     * 系统自带的Magnifier模式
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private class SystemMagnifier(attachedView: View) : ViewMagnifier {

        var curView: View = attachedView
        private var magnifier = Magnifier(attachedView)

        override fun setView(view: View) {
            // Passing the same view keeps the existing Magnifier. A different view dismisses the
            // old one before replacing it, so it does not stay on screen.
            if (curView != view) {
                magnifier.dismiss()
                magnifier = Magnifier(view)
                curView = view
            }
        }

        override fun show(sourceCenterX: Float, sourceCenterY: Float) {
            magnifier.show(sourceCenterX, sourceCenterY)
        }

        override fun dismiss() {
            magnifier.dismiss()
        }
    }

    /**
     * Used below API 28, where every call does nothing.
     */
    private class EmptyMagnifier : ViewMagnifier {
        override fun show(sourceCenterX: Float, sourceCenterY: Float) {
        }

        override fun dismiss() {
        }

        override fun setView(view: View) {
        }

    }
}
