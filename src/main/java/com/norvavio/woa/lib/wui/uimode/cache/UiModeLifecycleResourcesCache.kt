/*
 * Caches a UiModeAttrsItem for each view, grouped under the owner the view is bound to (a
 * Fragment, an Activity or another key). Weak keys at both levels let views and owners be
 * garbage-collected. put resolves the owner, moves the view out of any earlier owner's group,
 * registers a lifecycle observer the first time an owner appears, and tags the view with that
 * owner. get, clean and size read the tag back and fall back to the view's context. iterateChunked
 * walks owners in stack order and posts work to the main thread; an owner's group is dropped on
 * ON_DESTROY.
 */
package com.norvavio.woa.lib.wui.uimode.cache

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WChunkSplitter
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findRelativeLifecycleOwner
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import com.norvavio.woa.lib.wui.uimode.appliers.ext.uiModeLifecycleOwnerTag
import com.norvavio.woa.lib.wui.uimode.util.WeakLinkedList
import java.util.WeakHashMap

class UiModeLifecycleResourcesCache {

    /**
     * Bound to the main looper, so operations posted from iterateChunked run later on the main
     * thread, whatever thread calls it.
     */
    private val mAppHandler = WHandler(Looper.getMainLooper())

    /**
     * 单批次操作view最大数量
     */
    private val mSplitter = WChunkSplitter(PAGE_SIZE)

    /**
     * caches
     */
    private val mLifecycleViewResMap: WeakHashMap<Any, WeakHashMap<View, UiModeAttrsItem>> =
        WeakHashMap<Any, WeakHashMap<View, UiModeAttrsItem>>()

    /**
     * 栈结构，用于控制View按时间顺序更新
     */
    private val mResKeyStack = WeakLinkedList<Any>()

    /**
     * A single observer instance is shared by every owner; removeObserver in put depends on
     * passing this same instance.
     */
    private val mLifecycleEventObserver =
        LifecycleEventObserver { source, event: Lifecycle.Event ->
            if (Lifecycle.Event.ON_DESTROY == event) {
                mResKeyStack.remove(source)
                val removed = mLifecycleViewResMap.remove(source)
                WLog.log(
                    TAG,
                    "bindLifecycle, state ON_DESTROY, removed:" + source.hashCodeString() + ", size:" + removed?.size
                )
                // Clearing each view's tag makes a later put without a key resolve a fresh owner
                // instead of reusing the destroyed one.
                removed?.keys?.forEach {
                    it.uiModeLifecycleOwnerTag = null
                }
                removed?.clear()
            }
        }

    fun put(view: View?, cacheItem: UiModeAttrsItem?) {
        put(null, view, cacheItem)
    }

    fun put(key: LifecycleOwner?, view: View?, cacheItem: UiModeAttrsItem?) {
        // A null view or null item is ignored and nothing is stored.
        view ?: return
        cacheItem ?: return

        // View和Fragment、Activity绑定
        val oldLifecycle = view.uiModeLifecycleOwnerTag
        var lifecycleKey: LifecycleOwner? = key

        // This branch runs only when the view is already tagged and an explicit, different owner
        // is given, meaning the view is moving between owners.
        if (oldLifecycle != null && lifecycleKey != null && oldLifecycle != lifecycleKey) {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    TAG,
                    "put, oldKey(" + oldLifecycle.hashCodeString() + ") to " +
                    "" + lifecycleKey.hashCodeString() + " on " +
                    "" + view.hashCodeString() + "#" + view.hashCode()
                )
            }

            // 删除之前的样式缓存
            val oldViewAttrs = mLifecycleViewResMap[oldLifecycle]
            oldViewAttrs?.run {
                remove(view)
                // The old owner is unregistered and forgotten only once its last view has moved
                // out; while other views remain, its observer stays.
                if (oldViewAttrs.isEmpty()) {
                    mResKeyStack.remove(oldLifecycle)
                    mLifecycleViewResMap.remove(oldLifecycle)
                    // 删除旧的Observer
                    (oldLifecycle as? LifecycleOwner)?.lifecycle?.removeObserver(
                        mLifecycleEventObserver)
                }
            }
        }

        if (lifecycleKey == null) {
            // The old tag is reused unless it is the view's own context. Example: a view tagged
            // with Activity A, whose context is A, gets findFragment, because views inside a
            // Fragment report the Activity as their context.
            lifecycleKey =
                if (oldLifecycle != null && oldLifecycle != view.context) oldLifecycle
                else view.findFragment()// FragmentManager下的context为Activity，此处为了查找子Fragment的LifecycleOwner，故先查找Fragment
        }

        // key = null 重新查找LifecycleOwner
        if (lifecycleKey == null) {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(TAG, "put, key is null, try findRelativeLifecycleOwner:" + view.hashCodeString() + ".")
            }
            // No owner was found, so nothing is stored now; the extension's callback re-enters put
            // with a key once one is found.
            findRelativeLifecycleOwner(view, cacheItem)
            return
        }

        // key !is Activity 移除之前的，放到现在的
        if (lifecycleKey !is Activity) {
            val contextLifecycle = view.context as? LifecycleOwner
            if (contextLifecycle != null) {
                val oldViewAttrs = mLifecycleViewResMap[contextLifecycle]
                val remove = oldViewAttrs?.remove(view)
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(
                        TAG,
                        "put, key !is Activity, remove exists:" + (remove != null) + ", " + view.hashCodeString() + "."
                    )
                }
            }
        }

        var viewAttrs = mLifecycleViewResMap[lifecycleKey]
        // A group is created only when the owner is absent, so each owner is pushed onto the stack
        // and observed just once.
        if (viewAttrs == null) {
            viewAttrs = WeakHashMap(PAGE_SIZE)
            mLifecycleViewResMap[lifecycleKey] = viewAttrs

            mResKeyStack.add(lifecycleKey)
            // 监听Lifecycle的生命周期
            bindLifecycle(lifecycleKey)
        }
        // The tag is what get, clean and size use to locate this group.
        view.uiModeLifecycleOwnerTag = lifecycleKey
        viewAttrs[view] = cacheItem
    }

    /**
     * 当前View没有生命周期绑定，手动查找
     */
    private fun findRelativeLifecycleOwner(view: View, cacheItem: UiModeAttrsItem) {
        view.findRelativeLifecycleOwner { key ->
            val viewHashCode = view.hashCodeString()
            WLog.debugLog(TAG, "findRelativeLifecycleOwner($viewHashCode), found key:${key.hashCodeString()}.")
            // The item already cached for the view is folded into cacheItem before it replaces
            // that entry.
            val exists = get(view)
            exists?.let { cacheItem.mergeFrom(exists, true) }
            put(key, view, cacheItem)
        }
    }

    operator fun get(view: View?): UiModeAttrsItem? {
        // The key is the view's owner tag, else its context; a null view returns null.
        val lifecycleKey = view.uiModeLifecycleOwnerTag ?: view?.context ?: return null
        return mLifecycleViewResMap[lifecycleKey]?.get(view)
    }

    /**
     * Both structures are emptied, while registered observers and view tags are left as they are.
     */
    fun clean() {
        mResKeyStack.clear()
        mLifecycleViewResMap.clear()
    }

    fun clean(view: View?): UiModeAttrsItem? {
        val lifecycleKey = view.uiModeLifecycleOwnerTag ?: view?.context ?: return null
        return mLifecycleViewResMap[lifecycleKey]?.let {
            // Only the view's entry is removed; its owner key stays even if its group becomes
            // empty.
            val remove = it.remove(view)
            return@let remove
        }
    }

    fun size(view: View?): Int {
        val lifecycleKey = view.uiModeLifecycleOwnerTag ?: view?.context ?: return 0
        return mLifecycleViewResMap[lifecycleKey]?.size ?: 0
    }

    fun size(): Int {
        // Sums every group, e.g. two owners holding 3 and 5 views give 8.
        return mLifecycleViewResMap.entries.fold(0) { total, next -> total + next.value.size }
    }

    fun iterateChunked(
        activity: Activity?,
        chunked: Boolean = false,
        operation: (view: View) -> Unit,
    ) {
        mResKeyStack.descendingForEach {
            val entryKey = it
            val views = mLifecycleViewResMap[entryKey]?.keys
            views ?: return@descendingForEach
            // Only the first view's context is checked. It must equal activity or be any
            // ContextThemeWrapper, and activity must be non-null.
            val shouldOperate = activity != null && views.isNotEmpty() && (views.first().context == activity || views.first().context is ContextThemeWrapper)

            if (shouldOperate) {
                var chunks = 0
                if (chunked) {
                    // The copy gives each posted chunk a fixed list of at most PAGE_SIZE views.
                    // Each chunk is a separate message, and chunks counts the callbacks.
                    mSplitter.split(views.toMutableList()
                        /*this is important*/, false/*回掉是放到mAppHandler的MessageQueue异步执行，此处不立即回收*/) { chunk: List<View> ->
                        mAppHandler.post { chunk.forEach(operation) }
                        chunks++
                    }
                } else {
                    chunks = 1
                    // A single message is posted, and it iterates the group's live key set when it
                    // runs.
                    mAppHandler.post { views.forEach(operation) }
                }
                // The invalidate happens right away, before any posted operation has run.
                invalidateEntryKey(entryKey)
                WLog.log(TAG,
                    "iterateChunked(" + entryKey.hashCodeString() + "), chunked:" + chunked + ", chunks:" + chunks + ", size:" + views.size)
            } else {
                WLog.debugLog(TAG, "iterateChunked(" + activity?.hashCodeString() + "," + entryKey.hashCodeString() + "), size:" + views.size + ", shouldOperate false.")
            }
        }
    }

    private fun invalidateEntryKey(entryKey: Any) {
        // Invalidates a Fragment's root view or an Activity's content view; any other key is
        // skipped.
        when (entryKey) {
            is Fragment -> entryKey.view?.invalidate()
            is Activity -> entryKey.findViewById<View> (android.R.id.content).invalidate()
            else -> {
            }
        }
    }

    private fun bindLifecycle(key: Any?) {
        // Keys that are not a LifecycleOwner are only logged, so ON_DESTROY never removes their
        // groups.
        if (key is LifecycleOwner) {
            WLog.debugLog(TAG, "bindLifecycle, LifecycleOwner:" + key.hashCodeString())
            key.lifecycle.addObserver(mLifecycleEventObserver)
        } else {
            WLog.debugLog(TAG, "bindLifecycle, context:" + key?.hashCodeString())
        }
    }

    companion object {
        private const val TAG = "UiModeLifecycleResourcesCache"
        /**
         * Serves as both the batch size for chunking and the initial capacity of each group map.
         */
        private const val PAGE_SIZE = 30
    }

}
