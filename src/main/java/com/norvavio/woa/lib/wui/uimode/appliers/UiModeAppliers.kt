/*
 * Combines a fixed set of per-feature UI mode appliers into one applier and controls when and to
 * which views they are applied. match asks each registered applier in turn. onApply first runs the
 * interceptor chain, then either lets the view notify itself or hands it to every applier. Both
 * apply methods wait until the activity is resumed, set the window background, and notify view and
 * global listeners when the dark mode flag has changed since the last pass. They then call onApply
 * on every view of a tree or of the resources cache. View listeners are tied to a lifecycle owner,
 * and a per-owner weak view list lets one ON_DESTROY drop all of that owner's listeners at once.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnGlobalUiModeChangeListener
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IUiModeApplier
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IUiModeApplyInterceptor
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache
import com.norvavio.woa.lib.wui.uimode.util.WeakLinkedList
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import com.norvavio.woa.lib.wui.widget.tags.AbsTagView
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * 适配所有ui的代理册
 */
class UiModeAppliers : AbsUiModeApplier() {

    private val TAG = "UiModeAppliers"
    /**
     * Keyed by applier class, so there is at most one applier per class. mutableMapOf keeps
     * insertion order, which is the order in which match tries and onApply runs the appliers;
     * newly registered classes go last.
     */
    private val mAppliers =
        mutableMapOf<Class<out IUiModeApplier>, IUiModeApplier>(
            UiModeBackgroundApplier::class.java to UiModeBackgroundApplier(),
            UiModeTextViewApplier::class.java to UiModeTextViewApplier(),
            UiModeImageViewApplier::class.java to UiModeImageViewApplier(),
            UiModeRecyclerViewApplier::class.java to UiModeRecyclerViewApplier(),
            UiModeTabLayoutApplier::class.java to UiModeTabLayoutApplier(),
            UiModeCardViewApplier::class.java to UiModeCardViewApplier(),
            UiModeForegroundApplier::class.java to UiModeForegroundApplier(),
            UiModeCalendarApplier::class.java to UiModeCalendarApplier()
        )

    /**
     * onApply runs these in registration order. The default AbsTagView interceptor added in init
     * is first, so the result of any later interceptor replaces it.
     */
    private val mInterceptors = LinkedList<IUiModeApplyInterceptor>()

    /**
     * 注册拦截器
     */
    fun registerUiModeApplyInterceptor(interceptor: IUiModeApplyInterceptor) {
        mInterceptors.add(interceptor)
    }

    /**
     * 注销拦截器
     */
    fun unregisterUiModeApplyInterceptor(interceptor: IUiModeApplyInterceptor) {
        mInterceptors.remove(interceptor)
    }

    /**
     * 获取自定义的代理器
     * @param applierClz 代理器的 Class
     */
    fun getGlobalUiModeApplier(applierClz: Class<out IUiModeApplier>): IUiModeApplier? =
        mAppliers[applierClz]

    /**
     * 注册自定义的代理器
     * @param applier 代理器
     */
    fun registerGlobalUiModeApplier(applier: IUiModeApplier) {
        // Keyed by runtime class, so registering an applier whose class is already present,
        // including a built-in one, replaces it in its existing position instead of adding a
        // second one.
        mAppliers[applier.javaClass] = applier
    }

    /**
     * 注销自定义的代理器
     * @param applierCls 代理器的 Class
     */
    fun unregisterGlobalUiModeApplier(applierCls: Class<out IUiModeApplier>) {
        mAppliers.remove(applierCls)
    }

    /**
     * Holds at most one entry per view. Keys are weak, so a view that is garbage collected loses
     * its entry without being unregistered.
     */
    private val mAdditionalViewUiChangeListenersMap =
        WeakHashMap<View, AdditionalUiChangeEntry>()

    /**
     * Per-view record of the listener, the owner it is bound to, and the observer, which is reused
     * when the same view registers again.
     */
    private data class AdditionalUiChangeEntry(
        var listener: IOnUiModeChangeListener?,
        var owner: LifecycleOwner?,
        var eventObserver: LifecycleEventObserver?
    ) {
        // Detaches the observer from the recorded owner before nulling the fields, so that owner
        // no longer calls back for this view.
        fun clean() {
            eventObserver?.run { owner?.lifecycle?.removeObserver(this) }
            listener = null
            owner = null
            eventObserver = null
        }
    }

    /**
     * Keeps one listener per view and replaces any earlier one. With a lifecycleOwner the view is
     * recorded under it at once. Without one, the owner is obtained through view.bindToLifecycle,
     * and a newly registered view only enters the map when that callback supplies the owner.
     */
    fun registerUiModeChangeListener(
        lifecycleOwner: LifecycleOwner?,
        view: View?,
        applier: IOnUiModeChangeListener
    ) {
        if (view == null) {
            return
        }

        // On re-registration the existing observer is detached from the old owner, and also from
        // the view's context when that is a LifecycleOwner. The entry is then reused with the new
        // owner and listener, and its observer object is kept.
        val entry = mAdditionalViewUiChangeListenersMap[view]?.apply {
            eventObserver?.run {
                owner?.lifecycle?.removeObserver(this)
                val context = view.context
                if (context is LifecycleOwner) {
                    context.lifecycle.removeObserver(this)
                }
                WLog.debugLog(
                    TAG,
                    "registerUiModeChangeListener, REMOVE treeLifecycle:${owner?.hashCodeString()}, ${view.hashCodeString()}"
                )
            }

            owner = lifecycleOwner
            listener = applier
        } ?: AdditionalUiChangeEntry(applier, lifecycleOwner, null)

        // Only a fresh entry lacks an observer. The destroy observer created here removes every
        // view recorded under the destroyed owner, not just this one.
        if (entry.eventObserver == null) {
            entry.eventObserver = LifecycleEventObserver {source, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregisters the views recorded under the destroyed owner that are still bound
                    // to it; the count is the number of those views.
                    val counter = removeAdditionalViewUiChangeListenersByOwner(source)
                    if (counter > 0) {
                        WLog.debugLog(
                            TAG,
                            "registerUiModeChangeListener, ON_DESTROY treeLifecycle:${source.hashCodeString()}, count:${counter}"
                        )
                    }
                }
            }
        }

        val eventObserver = entry.eventObserver ?: return
        // Until the bindToLifecycle callback runs, a new view has no owner and is not in the map,
        // so applyAdditionalUiChangeListeners does not call it.
        if (lifecycleOwner == null) {
            view.bindToLifecycle({
                entry.owner = it
                mAdditionalViewUiChangeListenersMap[view] = entry
                recordLifecycleOwnerLevelViewMap(it, view)
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(
                        TAG,
                        "registerUiModeChangeListener, FOUND treeLifecycle:${it.hashCodeString()}, ${view.hashCodeString()}"
                    )
                }
            }, eventObserver)
        } else {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    TAG,
                    "registerUiModeChangeListener, lifecycleOwner:${lifecycleOwner.hashCodeString()}, ${view.hashCodeString()}"
                )
            }
            recordLifecycleOwnerLevelViewMap(lifecycleOwner, view)
            mAdditionalViewUiChangeListenersMap[view] = entry
            lifecycleOwner.lifecycle.addObserver(eventObserver)
        }
    }

    fun unregisterUiModeChangeListener(view: View?) {
        if (view == null) {
            return
        }
        // Does nothing for a view that was never registered. Otherwise the entry leaves the map
        // and its observer is detached from its owner.
        mAdditionalViewUiChangeListenersMap.remove(view)?.clean()
    }

    /**
     * Strong map from listener to optional owner. A listener registered without an owner stays
     * until unregisterGlobalUiModeChangeListener is called, and registering the same listener
     * again overwrites its owner.
     */
    private val mAdditionalGlobalUiChangeListenersMap = HashMap<IOnGlobalUiModeChangeListener, LifecycleOwner?>()

    fun registerGlobalUiModeChangeListener(
        lifecycleOwner: LifecycleOwner?,
        listener: IOnGlobalUiModeChangeListener
    ) {

        mAdditionalGlobalUiChangeListenersMap[listener] = lifecycleOwner

        lifecycleOwner?.let {
            it.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
                unregisterGlobalUiModeChangeListener(listener)
            }
        }
    }

    fun unregisterGlobalUiModeChangeListener(listener: IOnGlobalUiModeChangeListener) {
        mAdditionalGlobalUiChangeListenersMap.remove(listener)
    }

    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        // Stops at the first applier in map order that matches, so later appliers are not asked
        // once one has claimed the attribute.
        for (mutableEntry in mAppliers) {
            if (mutableEntry.value.match(view, attrName, attrValue, attrResValue, cache)) {
                return true
            }
        }
        return false
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        // Views with no cache entry are skipped entirely, before any interceptor runs.
        cache[view] ?: return

        // 每个拦截器都会执行，以最后一个的结果为准
        val isIntercepted =
            mInterceptors.fold(false) { pre, interceptor -> interceptor.intercept(view, cache) }

        // The fold ignores the running value. For example, with the default interceptor first and
        // one more that returns false, an AbsTagView is not intercepted. An intercepted view gets
        // only its own listener callback and never reaches the appliers.
        if (isIntercepted) {
            notifyAdditionalOnUiModeChange(view)
            return
        }

        // Every applier receives the view, not only the one that matched it.
        mAppliers.forEach {
            it.value.onApply(view, cache)
        }

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                TAG, "  - applyUiChange, ${(view as? TextView)?.text ?: ""}#${view}"
            )
        }
    }

    /**
     * Gets or creates the owner's weak list. The same view can be added more than once if it
     * registers again under that owner.
     */
    private fun recordLifecycleOwnerLevelViewMap(lifecycleOwner: LifecycleOwner, view: View) {
        val recordList =
            mLifecycleOwnerLevelViewMap[lifecycleOwner] ?: WeakLinkedList<View>()
        mLifecycleOwnerLevelViewMap[lifecycleOwner] = recordList
        recordList.add(view)
    }

    private fun removeAdditionalViewUiChangeListenersByOwner(owner: LifecycleOwner): Int {
        var counter = 0
        // The owner's list is removed first, so a second call for the same owner finds nothing and
        // returns 0.
        mLifecycleOwnerLevelViewMap.remove(owner)?.forEach {
            val view = it ?: return@forEach
            // Views that were re-registered under another owner, or already unregistered, are
            // skipped and not counted. For example, three recorded views, one of which moved to
            // another owner, give a count of 2.
            if (mAdditionalViewUiChangeListenersMap[view]?.owner === owner) {
                unregisterUiModeChangeListener(view)
                counter++
            }
        }
        return counter
    }

    /**
     * Both the owner keys and the view lists are weak, so recording an owner or view here does not
     * keep it alive.
     */
    private val mLifecycleOwnerLevelViewMap =
        WeakHashMap<LifecycleOwner, WeakLinkedList<View>>()

    private val mDefaultInterceptor = object : IUiModeApplyInterceptor {
        override fun intercept(view: View, cache: UiModeResourcesCache): Boolean =
            if (view is AbsTagView) {
                true
            } else {
                false
            }
    }

    init {
        registerUiModeApplyInterceptor(mDefaultInterceptor)
    }

    /**
     * The checks run in this order, so a view implementing both interfaces gets only the per-view
     * callback, with itself as the argument.
     */
    private fun notifyAdditionalOnUiModeChange(view: View) {
        if (view is IOnUiModeChangeListener) {
            view.onUiModeChange(view)
        } else if (view is IOnGlobalUiModeChangeListener) {
            view.onUiModeChange()
        }
    }

    /**
     * Does nothing when root is null. Otherwise the whole tree under root is visited each time the
     * deferred operation runs.
     */
    fun apply(activity: Activity, root: View?, resourcesCache: UiModeResourcesCache) {
        root ?: return

        applyOnActivityResume(activity) {
            // If the window is null, the background is left unchanged.
            activity.window?.setBackgroundDrawableResource(R.color.wui_color_background)
            applyAdditionalUiChangeListeners()
            recursiveView(root) {
                onApply(it, resourcesCache)
            }
        }
    }

    /**
     * Works like the tree version, but visits the views held by the resources cache in chunks and
     * logs the cache size and the time taken.
     */
    fun apply(activity: Activity, resourcesCache: UiModeResourcesCache) {
        WLog.log(
            TAG,
            "apply, darkMode:(${UiModeHelper.isDarkMode(Resources.getSystem().configuration)}, ${UiModeHelper.isDarkMode(
                activity.resources.configuration
            )}, ${WDarkModeUtil.isDarkMode()}, $activity)"
        )
        applyOnActivityResume(activity) {
            val currentTimeMillis = System.currentTimeMillis()

            activity.window?.setBackgroundDrawableResource(R.color.wui_color_background)
            applyAdditionalUiChangeListeners()
            resourcesCache.iterateChunked(activity, true) {
                onApply(it, resourcesCache)
            }
            WLog.debugLog(
                TAG,
                "apply, size:${resourcesCache.size()}, cost:${System.currentTimeMillis() - currentTimeMillis}"
            )
        }
    }

    /**
     * Every applier is asked to clean the view, whichever one matched it.
     */
    override fun clean(view: View) {
        mAppliers.forEach {
            it.value.clean(view)
        }
    }

    /**
     * Depth-first pre-order walk: a ViewGroup is passed to operation before its children, and each
     * view is passed once.
     */
    fun recursiveView(root: View?, operation: (v: View) -> Unit) {
        if (root == null) {
            return
        }
        if (root is ViewGroup) {
            operation(root)
            for (i in 0 until root.childCount) {
                recursiveView(root.getChildAt(i), operation)
            }
        } else {
            operation(root)
        }
    }

    /**
     * Null until the first pass, so the first call always notifies. After that, listeners are
     * notified only when WDarkModeUtil.isDarkMode() differs from the stored value. For example,
     * null then true notifies, and a following true does not.
     */
    private var isDarkModeLastTime: Boolean? = null

    private fun applyAdditionalUiChangeListeners() {
        val isDarkModeCurrentTime = WDarkModeUtil.isDarkMode()
        WLog.debugLog(TAG, "applyAdditionalUiChangeListeners, $isDarkModeLastTime, $isDarkModeCurrentTime")
        if (isDarkModeLastTime == isDarkModeCurrentTime) {
            return
        }

        isDarkModeLastTime = isDarkModeCurrentTime
        // Each view listener receives its own view. Entries whose listener has been cleaned are
        // skipped by the safe call.
        mAdditionalViewUiChangeListenersMap.forEach { (v, u) ->
            u.listener?.onUiModeChange(v)
        }
        mAdditionalGlobalUiChangeListenersMap.forEach {
            it.key.onUiModeChange()
        }
    }

    /**
     * At most one pending resume observer per owner. The entry is removed from this map on
     * ON_DESTROY.
     */
    private val mLifecycleEventObserverMap = HashMap<LifecycleOwner, LifecycleEventObserver>()

    /**
     * Runs operation at once for an activity that is not a LifecycleOwner or is already resumed.
     * Otherwise it defers the operation to ON_RESUME.
     */
    private fun applyOnActivityResume(activity: Activity, operation: Runnable) {
        if (activity !is LifecycleOwner) {
            WLog.debugLog(
                TAG,
                "applyOnActivityResume, ${activity.hashCodeString()} is not LifecycleOwner",
            )
            operation.run()
            return
        }

        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            WLog.debugLog(
                TAG,
                "applyOnActivityResume, ${activity.hashCodeString()} RESUMED"
            )
            operation.run()
            return
        }

        bindLifecycle(activity, operation)
    }

    private fun bindLifecycle(lifecycleOwner: LifecycleOwner, operation: Runnable) {
        // If an observer is already bound for this owner, the new operation is dropped and the
        // first one stays in effect.
        if (mLifecycleEventObserverMap[lifecycleOwner] != null) {
            return
        }

        // Runs operation on every ON_RESUME until the owner is destroyed, not just the first one,
        // so each resume applies the mode again.
        val observer = LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                WLog.debugLog(
                    TAG,
                    "applyOnActivityResume, bindToLifecycle ${source.hashCodeString()} RESUMED"
                )
                operation.run()
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                mLifecycleEventObserverMap.remove(lifecycleOwner)
            }
        }
        mLifecycleEventObserverMap[lifecycleOwner] = observer
        lifecycleOwner.lifecycle.addObserver(observer)
    }
}
