/*
 * Keeps up to five KWebView instances in a process-wide LRU cache keyed by string, so a page can
 * reuse a web view created earlier. Callers build views with createWebView, store them with cache,
 * and take them back with find, which first detaches the view from its old container. A view that
 * leaves the cache through eviction, replacement, remove or clearAll is destroyed only when it has
 * no parent.
 */
package com.norvavio.woa.sdk.browser.cache

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.LruCache
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

object KWebViewManager {
    private const val TAG = "KWebViewManager"
    /**
     * Capacity 5 counts entries because sizeOf is not overridden, so putting a sixth key evicts
     * the least recently used one.
     */
    private val mWebViewCache =
        object : LruCache<String, KWebView>(5) {
            // Also runs when a key is put again; the identity check keeps the view alive when the
            // same instance is stored under its own key.
            override fun entryRemoved(
                evicted: Boolean,
                key: String,
                oldValue: KWebView,
                newValue: KWebView?
            ) {
                // A view still in a container belongs to a live page, which keeps using it.
                if (oldValue !== newValue && oldValue.parent == null) {
                    oldValue.onDestroy()
                }
            }
        }

    fun cache(key: String, webView: KWebView) {
        WLog.log(TAG, "cache key:$key")
        mWebViewCache.put(key, webView)
        WLog.log(TAG, "cache key:$key size:${mWebViewCache.size()}")
    }

    fun find(key: String): KWebView? {
        val webView = mWebViewCache.get(key)
        if (webView == null) {
            return null
        }
        val parent = webView.parent as? ViewGroup
        if (parent != null) {
            // Clears every child of the old container, not only this view, so the view can be
            // added to a new parent.
            parent.removeAllViews()
        }
        return webView
    }

    fun contain(key: String): Boolean {
        // LruCache.get also marks the key as recently used, so a lookup here changes which entry
        // is evicted next.
        return mWebViewCache.get(key) != null
    }

    fun remove(key: String) {
        WLog.log(TAG, "remove key:$key")
        mWebViewCache.remove(key)
    }

    fun clearAll() {
        WLog.log(TAG, "clearAll")
        // evictAll calls entryRemoved for each entry with a null new value, so every view without
        // a parent is destroyed here.
        mWebViewCache.evictAll()
        WLog.log(TAG, "clearAll size:${mWebViewCache.size()}")
    }

    fun createWebView(context: Context): KWebView =
        KWebView(MutableContextWrapper(context)).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
        }
}
