/*
 * Wraps PopupWindow so that showing, updating and dismissing do not crash on bad state. Each show
 * call first makes the content visible again. It then returns early when the host Activity is
 * finishing or destroyed, or when the view is not attached. Any throwable from the platform call
 * is caught and logged. On devices whose Build.BRAND is exactly "vivo", dismiss runs in two passes
 * that hand off through the content view's visibility, which is why show resets it.
 */
package com.norvavio.woa.lib.wui.widget.window.pop

import android.app.Activity
import android.os.Build
import android.view.View
import android.widget.PopupWindow

import com.norvavio.woa.lib.wlog.WLog

open class FixVivoDismissPopupWindow : PopupWindow() {

    override fun showAtLocation(
        parent: View?,
        gravity: Int,
        x: Int,
        y: Int
    ) {
        // The vivo dismiss path leaves the content GONE, so a reused popup would otherwise show
        // with invisible content.
        contentView?.visibility = View.VISIBLE
        if (parent?.context is Activity) {
            val activity = parent.context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                WLog.log("FixVivoDismissPopupWindow showAtLocation fail")
                return
            }
        }

        // A null parent also fails this check, so nothing is shown and only a log line is written.
        if (parent?.isAttachedToWindow == true) {
            try {
                super.showAtLocation(parent, gravity, x, y)
            } catch (ex: Throwable) {
                WLog.logError("FixVivoDismissPopupWindow showAtLocation fail $ex")
            }
        } else {
            WLog.log("FixVivoDismissPopupWindow showAtLocation parent not attach")
        }
    }

    override fun showAsDropDown(
        anchor: View?,
        xoff: Int,
        yoff: Int,
        gravity: Int
    ) {
        contentView?.visibility = View.VISIBLE
        if (anchor?.context is Activity) {
            val activity = anchor.context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                WLog.log("FixVivoDismissPopupWindow showAtLocation fail")
                return
            }
        }

        // Same attachment rule as showAtLocation: a null or detached anchor only logs.
        if (anchor?.isAttachedToWindow == true) {
            try {
                super.showAsDropDown(anchor, xoff, yoff, gravity)
            } catch (ex: Throwable) {
                WLog.logError("FixVivoDismissPopupWindow showAsDropDown fail $ex")
            }
        } else {
            WLog.log("FixVivoDismissPopupWindow showAtLocation anchor not attach")
        }
    }

    override fun update(anchor: View?, xoff: Int, yoff: Int, width: Int, height: Int) {
        try {
            super.update(anchor, xoff, yoff, width, height)
        } catch (ex: Throwable) {
            WLog.logError("FixVivoDismissPopupWindow update fail $ex")
        }
    }

    override fun update(x: Int, y: Int, width: Int, height: Int, force: Boolean) {
        try {
            super.update(x, y, width, height, force)
        } catch (ex: Throwable) {
            WLog.logError("FixVivoDismissPopupWindow update fail $ex")
        }
    }

    /**
     * Outside vivo, dismiss calls super.dismiss directly. The brand compare is case-sensitive, so
     * "VIVO" takes the direct path.
     */
    override fun dismiss() {

        // 针对vivo机型的BUG：先隐藏内容，下一帧再真正关闭
        if (Build.BRAND != "vivo") {
            super.dismiss()
        } else {
            val mContentView = contentView
            if (mContentView == null) {
                super.dismiss()
            } else {
                if (mContentView.visibility == View.GONE) {
                    super.dismiss()
                } else {
                    mContentView.visibility = View.GONE
                    // The posted call re-enters this method later, sees GONE and reaches
                    // super.dismiss, so closing takes two passes. Content already GONE before any
                    // dismiss closes in one pass.
                    mContentView.post { dismiss() }
                }
            }
        }
    }


}
