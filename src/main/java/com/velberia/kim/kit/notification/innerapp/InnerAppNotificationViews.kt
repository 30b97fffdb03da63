/*
 * Builds the in-app banner entirely in code: a white card with rounded corners, holding a row with
 * a 40 dp avatar and a column of a one-line title over a content text of up to two lines. Touches
 * go through a GestureDetector, which turns a tap into the banner click listener and a fling into
 * the fly listener. The banner keeps its own flag for a finger being down, and it passes
 * configuration changes on to a listener. Nothing acts until its owner sets these listeners.
 */
package com.velberia.kim.kit.notification.innerapp

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velberia.kim.kit.R
import android.widget.FrameLayout
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * The views of the in-app new-message banner that KInnerAppNotificationManager adds to the activity's decor view.
 */
object InnerAppNotificationViews {

    /**
     * The banner: the sender's avatar with title and message (showCard) or the message alone (showContent). A tap
     * goes to the banner click listener, a fling to the fly listener with its velocity; while a finger is down the
     * banner reports isTouching so it is not dismissed under it.
     */
    class NotificationView(context: Context) : FrameLayout(context) {

        object Dimens {
            /**
             * Reads the application's status bar height anew on each call.
             */
            fun statusBarHeight(): Int = WStatusBarUtil.getStatusBarHeight(WAppRuntime.getApplication())
        }

        private val avatarView = ImageView(context)
        private val titleView = TextView(context)
        private val contentView = TextView(context)

        private var touching = false
        /**
         * Each listener stays null until its owner sets it; events that arrive before then do
         * nothing.
         */
        private var configurationListener: ((Configuration) -> Unit)? = null
        private var bannerClickListener: ((View) -> Unit)? = null
        private var flyListener: ((Float, Float) -> Boolean)? = null

        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // GestureDetector reports a later tap or fling only if the down event is claimed, so
            // this always returns true.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                bannerClickListener?.invoke(this@NotificationView)
                // True only when a listener is set, so without one the tap falls through to
                // super.onTouchEvent.
                return bannerClickListener != null
            }

            // The fling counts as handled only when the listener returns true; the velocities are
            // the detector's pixels per second.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
                flyListener?.invoke(velocityX, velocityY) ?: false
        })

        init {
            // 12 dp serves both as the padding of the row and as the gap between the avatar and
            // the texts.
            val padding = WDisplayUtil.dip2px(12f)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = WDisplayUtil.dip2px(8f).toFloat()
            }
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            val avatarSize = WDisplayUtil.dip2px(40f)
            row.addView(avatarView, LinearLayout.LayoutParams(avatarSize, avatarSize).apply { marginEnd = padding })
            val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            titleView.apply {
                setTextColor(Color.parseColor("#FF1F2329"))
                textSize = 15f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            contentView.apply {
                setTextColor(Color.parseColor("#FF646A73"))
                textSize = 14f
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
            texts.addView(titleView)
            texts.addView(contentView)
            // Width 0 with weight 1 lets the texts take the width left after the avatar, so long
            // text is cut with an ellipsis instead of pushing the row wider.
            row.addView(texts, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        fun showCard(avatar: String, title: String, content: CharSequence) {
            // Shows the avatar and the title again in case an earlier showContent hid them; the
            // avatar shows the default single avatar until the image loads.
            avatarView.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
            WImageLoader.loadImage(context, avatar, R.drawable.kim_ui_default_single_avatar, avatarView)
            titleView.text = title
            contentView.text = content
        }

        fun showContent(content: CharSequence) {
            // Only hides the avatar and the title; their old image and text stay for the next
            // showCard to replace.
            avatarView.visibility = View.GONE
            titleView.visibility = View.GONE
            contentView.text = content
        }

        fun isTouching(): Boolean = touching

        fun setConfigurationListener(listener: (Configuration) -> Unit) {
            configurationListener = listener
        }

        fun setOnBannerClickListener(listener: (View) -> Unit) {
            bannerClickListener = listener
        }

        fun setOnFlyListener(listener: (Float, Float) -> Boolean) {
            flyListener = listener
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // Set before the gesture detector runs; CANCEL also clears the flag, e.g. when a
                // parent takes over the gesture.
                MotionEvent.ACTION_DOWN -> touching = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
            }
            // The detector claims every down through onDown, so super sees an event only when the
            // detector leaves it.
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            // Forwarded after the view has applied the new configuration itself.
            configurationListener?.invoke(newConfig)
        }
    }
}
