/*
 * Inflates quick-reply row views in the background and hands them out for reuse from a
 * CacheManager of soft references. init must run first; before that, take returns null and recycle
 * only detaches the view. Views return to the pool through recycle or recycleQuickReplyView. The
 * pool is emptied when the LifecycleOwner passed to init is destroyed. isInit is never reset, so
 * after clear, a later init does not refill the pool.
 */
package com.velberia.kim.kit.p.quickreply.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.velberia.kim.kit.p.quickreply.QuickReplyConfig
import com.velberia.kim.kit.p.quickreply.view.QuickReplyView
import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder

/**
 * 快捷回复View的复用、缓存
 */
@SuppressLint("StaticFieldLeak")
object QuickReplyViewCacheManager : LifecycleObserver {


    private const val cacheCount = 30
    private var isInit = false
    private var mCacheManager: CacheManager<View>? = null

    fun init(context: Context) {
        if (isInit) return
        // Only a LifecycleOwner context clears the pool on ON_DESTROY. With any other context, the
        // views stay cached until clear is called directly.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
        isInit = true
        mCacheManager = CacheManager()
        if (QuickReplyConfig.enableQuickReplyFunction) {
            mCacheManager?.setMaxCacheCount(cacheCount)
        } else {
            // With the feature off the limit is 0, so every view inflated below is rejected.
            mCacheManager?.setMaxCacheCount(0)
        }

        val asyncLayoutInflater = AsyncLayoutInflater(context)
        //预先异步inflate视图并放入缓存
        for (i in 0 until cacheCount) {
            asyncLayoutInflater.inflate(
                R.layout.kim_ui_quick_reply_item_in_recyclerview,
                null
            ) { view: View, _: Int, _: ViewGroup? ->
                mCacheManager?.recycle(view)
            }
        }
    }

    /**
     * 清除缓存
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun clear() {
        mCacheManager?.clear()
    }

    /**
     * 返回一个View
     */
    fun take(): View? {
        return mCacheManager?.take()
    }

    /**
     * 回收一个View
     */
    fun recycle(view: View): Boolean {
        // The view is detached from its parent first so that a later take can add it to a new
        // parent.
        view.apply {
            parent?.let {
                (parent as ViewGroup).removeView(this)
            }
        }
        mCacheManager?.recycle(view)
        return true
    }

    fun recycleQuickReplyView(holder: RecyclerViewHolder) {
        try {
            // toList copies the children before the loop because recycle removes each child from
            // this parent during iteration.
            holder.itemView.findViewById<QuickReplyView>(R.id.quick_reply_body)?.let {
                it.children.toList().forEach { child ->
                    recycle(child)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
