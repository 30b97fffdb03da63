/*
 * Shows a note in the browser fragment and manages its floating-window entry. After the view is
 * created it sets the float rectangles and routes WebView touches through a gesture detector, so a
 * double tap focuses the WebView. When the page floats, swipe-back is paused, the float animation
 * runs, and on completion swiping is restored, the task moves to the back, and a floating record
 * keyed by user and launch URL is updated or inserted on the disk thread. A new intent also
 * records a floating entry off the main thread. The watermark is hidden for doc apply type 2 and
 * uses the doc group.
 */
package com.velberia.kim.sdk.note.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.multiwindow.Extra
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.browser.floating.FloatingManager
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.login.LoginDataProvider

class KIMNoteDetailsFragment : KIMBrowserFragment() {

    companion object {
        val TAG: String = KIMNoteDetailsFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSecurity(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                mKWebView?.requestFocus()
                // Returning false means the touch listener reports the event as unconsumed, so the
                // WebView still handles the double tap itself.
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return super.onDoubleTapEvent(e)
            }
        }
        val mGestureDetector = GestureDetector(requireContext(), onGestureListener)
        val onTouchListener = View.OnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
        }
        DocsUtils.configFloatGlobalRect()
        DocsUtils.configFloatDefaultRect()
        mKWebView?.setOnTouchListener(onTouchListener)
    }

    override fun startFloatAnimation() {
        val swipePage = SwipeManager.inst().getPage(requireActivity())
        // Records whether this method turned swiping off, so the listener re-enables it only in
        // that case.
        var pauseSwipeTemp = false
        if (swipePage != null && swipePage.isSwipeEnable) {
            pauseSwipeTemp = true
            swipePage.isSwipeEnable = false
        }
        val floatingAnim = FloatingAnim.init(requireActivity()).setFloatListener {
            if (swipePage != null && pauseSwipeTemp) {
                swipePage.isSwipeEnable = true
            }
            // The task moves to the back and the transition is set to zero so the page leaves
            // without a second animation.
            requireActivity().moveTaskToBack(true)
            requireActivity().overridePendingTransition(0, 0)
            // 执行悬浮获取标题操作
            val webViewTitle = acquireTitle()
            ThreadManager.getInstance().diskIO().execute {
                var iconType: String? = null
                if ("www.kdocs.cn".equals(Uri.parse(mLaunchUrl).host, ignoreCase = true)) {
                    iconType = KFileTypeUtil.getFileType(mBrowserParams.browserTitle, false)
                    if (TextUtils.isEmpty(iconType)) {
                        iconType = "IconKDoc"
                    }
                }

                val db = BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                // The update and the fallback insert run in one transaction on the per-user
                // database.
                db.runInTransaction {
                    val extra: Extra = Extra()
                    extra.defaultIcon = R.drawable.woanote_format
                    // Key is the MD5 of user id, launch URL and "0" joined: user 42 with URL u
                    // hashes "42u0".
                    val key = WMD5Util.encode(
                        String.format(
                            "%s%s%s",
                            LoginDataProvider.getUserId().toString(),
                            mLaunchUrl,
                            "0"
                        )
                    )
                    val count: Int = db.floatingDao()
                        .updateOldFloatByKey(
                            mLaunchUrl,
                            key,
                            "",
                            webViewTitle,
                            0,
                            System.currentTimeMillis(),
                            mLaunchUrl,
                            WJsonUtil.toJson(extra)
                        )
                    // A count of zero means no existing row matched, so a new entity is inserted
                    // with the same title and extra JSON.
                    if (count <= 0) {
                        val entity =
                            FloatingEntity(
                                webViewTitle,
                                iconType ?: "",
                                3,
                                0,
                                mLaunchUrl,
                                WJsonUtil.toJson(extra)
                            )
                        db.floatingDao().insert(entity)
                    }
                }
                // Debug builds log the launch URL; other builds log only a fixed word.
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(TAG, "floating mLaunchUrl:" + mLaunchUrl)
                } else {
                    WLog.log(TAG, "floating")
                }
            }
        }
        // A custom end position is used only when both width and height are non-zero; otherwise
        // the animation keeps its default.
        if (mBrowserParams.animateEndFloatWidth != 0 && mBrowserParams.animateEndFloatHeight != 0) {
            floatingAnim.setFloatBtnPosition(
                mBrowserParams.animateEndFloatXPosition,
                mBrowserParams.animateEndFloatYPosition,
                mBrowserParams.animateEndFloatWidth,
                mBrowserParams.animateEndFloatHeight
            )
        }
        floatingAnim.start()
    }

    /**
     * Ignores the url argument and uses mLaunchUrl, with null icon and extra, then adds the entity
     * through FloatingManager under the browser callback's current user id.
     */
    override fun onInsertFloatEntity(webViewTitle: String, url: String) {
        val entity =
            FloatingEntity(
                webViewTitle,
                null,
                3,
                1,
                mLaunchUrl,
                null
            )
        FloatingManager.addFloating(WBrowser.operationCallback.currentUserId(), entity)
    }

    override fun isShowWatermark(): Boolean {
        // Documents hide the watermark when the apply type is 2
        val controller = WatermarkController.getInstance()
        // A null controller or any other apply type falls back to the base rule.
        if (controller != null && controller.docWaterApplyType() == 2) {
            return false
        }
        return super.isShowWatermark()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 执行悬浮获取标题操作
        val webViewTitle = acquireTitle()
        ThreadManager.getInstance().diskIO().execute {
            onInsertFloatEntity(webViewTitle, mLaunchUrl)
        }
    }

    override fun getContainerIndex(): ContainerIndex? {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex? {
        return TabIndexHelper.docIndex()
    }

    override fun watermarkGroup(): String {
        return "group_doc"
    }


}
