/*
 * A RecyclerView that shows one card as a vertical list of KCardItem rows through a
 * KCardItemAdapter. A GestureDetector turns taps and long presses anywhere on the list into
 * performClick and performLongClick on the view itself. On its first attach to a window, the view
 * joins the RecycledViewPool that KCardRecyclerViewPoolPoolHolder shares among card views of the
 * same lifecycle owner. The setters only forward data, listeners and extras to the adapter.
 */
package com.velberia.kim.sdk.cardmessage.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemAdapter
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardViewHolderFactory
import com.norvavio.woa.lib.utils.WDisplayUtil

class KCardMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        // Bottom padding of 12dp, converted to pixels for the current screen density.
        setPadding(0, 0, 0, WDisplayUtil.dip2px(12f))
        overScrollMode = OVER_SCROLL_NEVER
        val gestureDetector = GestureDetector(context, CardGestureListener())
        // When the detector reports an event as handled, such as a single tap up, the listener
        // consumes it and RecyclerView.onTouchEvent does not see it. Other events fall through to
        // normal handling.
        setOnTouchListener { v, event -> gestureDetector.onTouchEvent(event) }
        val layoutManager = LinearLayoutManager(context)
        // With this set to false, the children are not recycled into the pool when the view is
        // detached from its window.
        layoutManager.recycleChildrenOnDetach = false
        setLayoutManager(layoutManager)
        // Up to 10 off-screen row views are cached before rows go to the shared pool.
        setItemViewCacheSize(10)
        setHasFixedSize(false)
        isNestedScrollingEnabled = false
        itemAnimator = null
        isFocusableInTouchMode = false
        isFocusable = false
        // The attach happens here because the lifecycle owner is found by walking up the view's
        // parents. The listener removes itself after the first attach, even when no owner was
        // found, so later re-attaches keep whatever pool the view already has.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                KCardRecyclerViewPoolPoolHolder.instance.attachPool(this@KCardMessageView)
                removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val result = super.onTouchEvent(e)
        return result
    }

    /**
     * This initializer is declared after the init block, so it runs after it. The adapter is
     * therefore installed during construction, before any setter can be called.
     */
    private val itemAdapter: KCardItemAdapter =
        KCardItemAdapter(KCardViewHolderFactory())
        .apply { this@KCardMessageView.adapter = this }

    fun setData(items: List<KCardItem>) {
        itemAdapter.submitList(items)
    }

    /**
     * Only single tap up and long press are acted on. onDown returns false, so the detector leaves
     * the down event to RecyclerView.
     */
    private inner class CardGestureListener: GestureDetector.OnGestureListener{
        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent?) {

        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            performClick()
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
            performLongClick()
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

    }
    /**
     * This overload ties the adapter to message-list listeners; setListener takes a
     * KIMExpCardEventListener instead.
     */
    @Deprecated("此监听器与消息强绑定，仅适用消息列表，不推荐使用", ReplaceWith("this.setListener()"))
    fun setListeners(listeners: KMessageListListenerGroup?) {
        itemAdapter.setListeners(listeners)
    }

    fun setListener(listener: KIMExpCardEventListener?) {
        itemAdapter.setListener(listener)
    }

    fun setExtra(extra: Map<String?, Any?>?) {
        itemAdapter.setUserExtra(extra)
    }

    fun setMsgExtra(extra: KCardViewHolderFactory.MsgExtParams) {
        itemAdapter.setMsgExtra(extra)
    }

}
