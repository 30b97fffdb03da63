/*
 * Opens a URL in the note details screen through KimBrowser and takes the extension from a file
 * name. Both helpers live in the companion object and keep no state, so they can be called in any
 * order.
 */
package com.velberia.kim.sdk.note.util

import android.app.Activity
import android.graphics.Rect

import com.velberia.kim.sdk.note.ui.detail.KIMNoteDetailsActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.KimBrowser

class NoteUtils {
    companion object {

        const val TAG: String = "NoteUtils"

        /**
         * The title is set only when it is non-empty, and the floating end position only when rect
         * is non-null. The screen is always started as KIMNoteDetailsActivity, floating,
         * single-task, with gesture zoom off.
         */
        fun openDocsDetailsActivity(
            activity: Activity?,
            url: String?,
            title: String? = "",
            rect: Rect? = null
        ) {
            KimBrowser.from(activity).apply {
                if (!title.isNullOrEmpty()) {
                    setTitle(title)
                }
                if (rect != null) {
                    setFloatEndPosition(rect)
                }
            }.setActivityClass(KIMNoteDetailsActivity::class.java)
                .setFloatingVisible(true)
                .singleTaskStack()
                .setGestureZoomEnable(false)
                .start(url)
            // Only debuggable builds write the URL to the log; other builds log just the event
            // name.
            if (WAppRuntime.isDebugable())
                WLog.debugLog(TAG, "openNote$url")
            else
                WLog.log(TAG, "openNote")
        }

        /**
         * 获取文件后缀名
         */
        fun getExt(name: String?): String {
            // The last dot must sit after index 0, so ".gitignore" or a name without a dot gives
            // "". "report.v2.pdf" gives "pdf", and "notes." gives "" because the substring starts
            // at the length.
            if (name != null && name.lastIndexOf(".") > 0) {
                val index = name.lastIndexOf(".") + 1
                if (index <= name.length)
                    return name.substring(index)
            }
            return ""
        }
    }
}
