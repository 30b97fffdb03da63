package com.velberia.kim.kit.notification.innerapp

import android.animation.Animator
import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.notification.innerapp.InnerAppNotificationViews.NotificationView
import com.velberia.kim.kit.notification.innerapp.anim.KInnerAppNotifyAnimationHelper
import com.velberia.kim.kit.notification.innerapp.notifier.KNotification
import com.velberia.kim.kit.notification.innerapp.notifier.KRemoteInnerAppNotifier
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 *
 * 应用内，横幅通知控制器
 * In-app banner notification controller.
 *
 */
class KInnerAppNotificationManager constructor(
    private val activityRef: WeakReference<Activity>,
) {

    companion object {

    }

    private val logTag = "InnerAppNotificationManager"

    /**
     * Recomputed on every configuration change and at the start of every show animation. Both the
     * slide target and the dismiss start position depend on it.
     */
    private var topMargin: Int = computeTopMargin()

    private val horizontalPadding =
        KIMSdkDisplayUtils.adaptFontDpSize(16, true)

    private val handler = WHandler(Looper.getMainLooper())

    /**
     * Auto-dismiss animates out and, through the default argument, consumes the notification.
     */
    private val autoDismissTask = Runnable {
        removeNotification(true)
    }

    /**
     * Random delays fall in [minLatencyMs, maxLatencyMs), so 250 to 499 ms, because nextLong
     * excludes the upper bound.
     */
    private val minLatencyMs = 250L

    private val maxLatencyMs = 500L

    /**
     * The decor view owns the banner. Only this weak reference is kept here, and a null reference
     * means no banner is attached.
     */
    private var notificationView: WeakReference<NotificationView?>? = null

    private var viewWidth = 0

    private var notificationHeight = 0

    /**
     * Indicates whether a show animation is scheduled or in progress.
     */
    private var animating = false

    /**
     * Indicates whether a dismiss animation is in progress.
     */
    private var dismissing = false

    /**
     * Pending action that must be invoked after the dismiss animation ends.
     */
    private var pendingAction: Runnable? = null

    private var notification: KNotification? = null


    /*
     * Shows `notification` with its content only.
     */
    fun showNotification(notification: KNotification, showWithLatency: Boolean): NotificationView? {
        return showNotificationInternal(notification, false, showWithLatency)
    }

    /**
     * Shows `notification` with its avatar, title and content.
     */
    fun showNotificationWithLatency(notification: KNotification, showWithLatency: Boolean): NotificationView? {
        return showNotificationInternal(notification, true, showWithLatency)
    }

    /**
     * @return The activity's decor view, if it is a ViewGroup.
     */
    private fun getDecorView(): ViewGroup? {
        return activityRef.get()?.window?.decorView as? ViewGroup
    }


    /**
     * @return The screen width for the activity, as given by WDisplayUtil.
     */
    private fun getScreenWidth(): Int {
        return WDisplayUtil.getScreenWidth(activityRef.get())
    }

    /**
     * Schedule the automatic dismissal of the notification
     */
    private fun scheduleAutoDismiss() {
        handler.removeCallbacks(autoDismissTask)
        // A banner stays for 5000 ms after it settles, unless it is touched when the show
        // animation ends.
        handler.postDelayed(autoDismissTask, 5000)
    }

    private fun showNotificationInternal(
        notification: KNotification,
        withAvatar: Boolean,
        withLatency: Boolean
    ): NotificationView? {
        // If the activity is gone, nothing changes and null is returned.
        val activity = activityRef.get() ?: return null

        // With the app-size font, the height is the adapted dp value alone. Otherwise the status
        // bar height is added to the standard dp value.
        val heightWithAvatar =
            if (KIMSdkDisplayUtils.isFontAppSize(activity)) {
                KIMSdkDisplayUtils.adaptFontDpSize(70, true)
            } else {
                (KIMSdkDisplayUtils.standFontDpSize(70, true)
                        + NotificationView.Dimens.statusBarHeight())
            }
        val heightWithoutAvatar =
            if (KIMSdkDisplayUtils.isFontAppSize(activity)) {
                KIMSdkDisplayUtils.adaptFontDpSize(56, true)
            } else {
                (KIMSdkDisplayUtils.standFontDpSize(56, true)
                        + NotificationView.Dimens.statusBarHeight())
            }
        // Cancels the running timer so a replaced notification gets a full delay again.
        handler.removeCallbacks(autoDismissTask)
        this.notificationHeight = if (withAvatar) heightWithAvatar else heightWithoutAvatar
        this.notification = notification
        // Held in a local so the weak reference cannot clear between the checks below.
        val v = this.notificationView?.get()
        WLog.debugLog(logTag, "showNotification, $v")
        val view: NotificationView
        // As the underlying reference may be collected, we keep reference there to avoid
        // other field clearing.
        if (v == null) {
            view = NotificationView(activity)
            this.notificationView = WeakReference(view)

            // todo 判断是否可见，如果不可配一开始就要设置宽高

            // todo If it is invisible, the width and height musted be set at the beginning.
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                this.notificationHeight
            )
            updateLayoutParams(layoutParams)

            // 初始之后不可见，不显示，这样在动画开始之前用户不能看到，等到动画开始之后再显示
            // Initially invisible, not displayed, so that the user cannot see it before the animation starts, and then display it after the animation starts
            view.visibility = View.INVISIBLE
            view.layoutParams = layoutParams
            // If adding the view fails, the notification is consumed and the tracked view and
            // notification are cleared.
            try {
                this.getDecorView()?.addView(view)
            } catch (ex: Exception) {
                WLog.log(logTag, "showNotification, ERROR:" + Log.getStackTraceString(ex))
                this.notificationView = null
                this.notification?.consume()
                this.notification = null
                return null
            }
        } else {
            // While a dismiss runs, the request is deferred until the old view is removed. Only
            // the latest request is kept, and the old view is returned.
            if (this.dismissing) {
                this.pendingAction = Runnable { showNotificationInternal(notification, withAvatar, withLatency) }
                return v
            }
            view = v
        }

        if (withAvatar)
            view.showCard(notification.avatar, notification.title, notification.content)
        else
            view.showContent(notification.content)

        /* Updates layout in case configuration changed. */
        view.setConfigurationListener {
            WLog.debugLog(logTag, "doOnConfigurationChanged, newConfig:$it")

            topMargin = computeTopMargin()
            updateLayoutParams(view.layoutParams)
            updateViewPosition(getScreenWidth(), topMargin)
        }

        // A reveal is already pending or running, so only the content is updated. The timer is
        // started by onShowAnimationEnd.
        if (this.animating) {
            return view
        }

        // The banner already rests at its final position, so only the 5 s timer is restarted.
        if (view.y.roundToInt() == topMargin) {
            scheduleAutoDismiss()
            return view
        }

        val delayMs = if (withLatency) Random.nextLong(minLatencyMs, maxLatencyMs) else 0L

        WLog.log(logTag, "showNotification, showWithLatency:$withLatency, delayMs:$delayMs")

        // Set before posting, so calls made during the delay do not post a second reveal.
        this.animating = true
        view.postDelayed({
            revealNotification(view)
        }, delayMs)

        return view
    }

    /**
     * Update visual state of the view when on-show animation ends.
     */
    private fun onShowAnimationEnd(view: NotificationView) {
        view.alpha = 1.0f
        this.animating = false
        // No timer is scheduled while the user is touching the banner.
        if (view.isTouching()) {
            // Do not hide on touch.
        } else {
            scheduleAutoDismiss()
        }
    }

    /**
     * Update visual state of the view and start on-show animation.
     */
    private fun revealNotification(view: NotificationView) {
        // The size is recomputed before the banner becomes visible, because the screen may have
        // changed during the delay.
        updateLayoutParams(view.layoutParams)
        view.visibility = View.VISIBLE
        animateShow(view)
    }

    /**
     * Removes the banner only when both chatId and assumerId match the current notification.
     */
    fun removeNotificationFor(assumerId: String, chatId: String, animated: Boolean) {
        val notification = this.notification
        if (notification != null)
            if (notification.chatId == chatId && notification.assumerId == assumerId) {
                this.removeNotification(animated)
            }
    }

    /*
     * Removes the notification's view from parent if any.
     */
    fun removeNotification(animated: Boolean,consume: Boolean = true) {
        // The timer is cancelled first so it cannot fire on a banner that is already leaving.
        handler.removeCallbacks(autoDismissTask)

        // With no tracked view, the call returns early and the notification is not consumed.
        val view = notificationView?.get() ?: return
        if (consume) {
            notification?.consume()
        }
        // On the animated path, state is cleared in onDismissAnimationEnd rather than here.
        if (animated) {
            animateDismiss(view)
        } else {
            this.dismissing = false
            view.visibility = View.GONE
            try {
                this.getDecorView()?.removeView(view)
            } catch (ex: Exception) {
                WLog.log(logTag, "removeNotification, ERROR:" + Log.getStackTraceString(ex))
            }
            this.notificationView = null
            this.notification = null
        }

    }

    /*
     * Clears the remote notifier and removes the current notification.
     */
    fun clearNotifications(animated: Boolean) {
        KRemoteInnerAppNotifier.clear()
        this.removeNotification(animated)
    }

    /**
     * Animates notification view's dismiss.
     */
    private fun animateDismiss(view: NotificationView) {
        // Ignored while a dismiss is already running or when the view is already fully
        // transparent.
        if (this.dismissing) {
            return
        }
        if (view.alpha == 0.0f) {
            return
        }

        // Maps position to alpha, so y = topMargin gives alpha 1 and y = 0 gives alpha 0. For
        // example, with topMargin 120, y 60 gives alpha 0.5.
        val factor = 1.0f / topMargin
        handler.removeCallbacks(autoDismissTask)

        KInnerAppNotifyAnimationHelper.animateExecuteWith(
            topMargin,
            0,
            {
                this.dismissing = true
            },
            {
                onDismissAnimationEnd(view)
            },
            { viewAnimation, value ->

                if (this.notificationView == null) {
                    viewAnimation.cancel()
                } else {
                    view.alpha = factor * (value)
                    updateViewPosition(getScreenWidth(), value)

                }
            }).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {
                    notification = null
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })


        }
    }

    /**
     * Updates visual state of the view when dismiss animation ends.
     */
    private fun onDismissAnimationEnd(view: NotificationView) {
        // State is cleared before pendingAction runs, so the deferred show finds no view and
        // creates a fresh one.
        view.alpha = 0.0f
        view.visibility = View.GONE
        this.getDecorView()?.removeView(view)
        this.notificationView = null
        this.dismissing = false
        this.notification = null
        this.pendingAction?.run()
        this.pendingAction = null
    }

    /**
     * Starts view's on-show animation.
     */
    private fun animateShow(view: NotificationView) {
        // Recomputed so the slide-in targets the current orientation and screen size.
        topMargin = computeTopMargin()
        val factor = 1.0f / topMargin
        KInnerAppNotifyAnimationHelper.animateExecuteWith(
            0,
            topMargin,
            {
                this.animating = true
            },
            {
                onShowAnimationEnd(view)
            },
            { viewAnimation, value ->

                if (this.notificationView == null) {
                    viewAnimation.cancel()
                } else {
                    view.alpha = factor * (value)
                    updateViewPosition(getScreenWidth(), value)
                }
            }). also {
            it.duration = 200

        }
    }

    /**
     * Updates horizontal and vertical offset of the view.
     *
     * @param x screen width in pixels, used to center the view horizontally.
     * @param y vertical offset in pixels.
     */
    private fun updateViewPosition(x: Int, y: Int) {
        val view = notificationView?.get() ?: return

        // Centers the banner. For example, a screen 1080 px wide and a view 1032 px wide give x =
        // 24.
        view.x = ((x - viewWidth) / 2F)
        view.y = (y.toFloat())
    }


    /**
     * Sets the size from the current screen and reassigns layoutParams only when the width or
     * height differs.
     */
    private fun updateLayoutParams(params: ViewGroup.LayoutParams) {
        val view = notificationView?.get() ?: return
        // 先获取当前屏幕宽度
        // Get the current screen width first
        val width = getScreenWidth()
        viewWidth = computeViewWidth(width)

        // 只更宽高变化了，才刷新
        // Only refresh when the width or height changed
        val requiresUpdate = (params.width != viewWidth || params.height != this.notificationHeight)
        if (requiresUpdate) {
            params.width = viewWidth
            params.height = notificationHeight
            view.layoutParams = params
        }

        view.x = ((width - viewWidth) / 2F)

        // The remaining lines only gather values for the log.
        val activity = activityRef.get() ?: return
        val displayWidth =
            WDisplayUtil.getScreenWidth()
        val screenSize = width
        val screenSize1 =
            WDisplayUtil.dip2px(
                activity.resources?.configuration?.screenWidthDp?.toFloat()
                    ?: 0F
            )
        val smallSize =
            WMultiScreenUtil.isSmallSize(activity, screenSize)
        val smallSize1 =
            WMultiScreenUtil.isSmallSize(activity, screenSize1)
        val smallSize2 =
            WMultiScreenUtil.isSmallSize(activity)
        WLog.log(
            logTag,
            "calculateLayoutParams($screenSize, $screenSize1, $displayWidth, $viewWidth, $smallSize, $smallSize1, $smallSize2)"
        )
    }

    /**
     * A small screen in landscape gets 12 dp. Otherwise the margin is 40 dp plus half the status
     * bar height.
     */
    private fun computeTopMargin(): Int {
        val activity = activityRef.get()
        val smallSize =
            WMultiScreenUtil.isSmallSize(activity)
        val isLandscape =
            activity?.resources
                ?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        return if (smallSize && isLandscape)
            KIMSdkDisplayUtils.adaptFontDpSize(12, true)
        else KIMSdkDisplayUtils.adaptFontDpSize(40, true) + NotificationView.Dimens.statusBarHeight() / 2
    }

    /**
     * Illustrative pixels, with padding 48 and 530 dp = 1590. A 1500 screen gives 1500 - 96 =
     * 1404. A 1650 screen leaves 30 per side, which is below 48, so it gives 1554. A 1800 screen
     * gives 1590.
     */
    private fun computeViewWidth(screenWidth: Int): Int {
        val activity = activityRef.get()

        return if (WMultiScreenUtil.isSmallSize(activity, screenWidth)) {
            // 窄屏竖屏，宽度去掉两侧间距
            // Small screen in portrait: the screen width minus the padding on both sides
            if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth - horizontalPadding * 2
            } else {
                // 窄屏横屏，宽度最大为 480dp
                // Small screen in landscape: the width is at most 480dp
                min(
                    screenWidth - horizontalPadding * 2,
                    KIMSdkDisplayUtils.adaptFontDpSize(480, true))
            }
        } else {
            // 默认使用 530dp 作为宽
            // 530dp is used as the default width
            val viewWidth = KIMSdkDisplayUtils.adaptFontDpSize(530, true)

            // 看屏幕宽度是否能完全放下
            // See if the screen width can fully fit
            if (viewWidth >= screenWidth) {
                // 放不下那俺就屏幕宽度 - 两侧间距
                // If it does not fit, use the screen width minus the padding on both sides
                min(viewWidth, screenWidth) - horizontalPadding * 2
            } else {
                // 能放得下默认宽度，看居中放下是否两侧会低于最小间距
                // If the default width fits, check whether centering it leaves less than
                // the minimum padding on both sides
                if ((screenWidth - viewWidth) / 2 < horizontalPadding) {
                    // 两侧低于最小间距，就使用屏幕宽度 - 两侧间距
                    // If the sides are below the minimum padding, use the screen width
                    // minus the padding on both sides
                    screenWidth - horizontalPadding * 2
                } else {
                    // 否则宽度使用默认宽度
                    // Otherwise, use the default width
                    viewWidth
                }
            }
        }
    }


}
