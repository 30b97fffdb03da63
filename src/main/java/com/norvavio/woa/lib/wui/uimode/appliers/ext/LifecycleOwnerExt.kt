/*
 * Finds the LifecycleOwner a view belongs to and runs callbacks on that owner or on its lifecycle
 * events. findRelativeLifecycleOwner checks, in order, an owner stored in the view's tag, then the
 * enclosing Fragment, then the view's Context. The first match is passed to the callback and the
 * search stops. If the view is not yet attached, the Context step waits for the attach event,
 * which repeats the whole search once and then removes its listener. Both View.bindToLifecycle
 * overloads build on this search to register observers on the found owner's Lifecycle.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.ext

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R

private const val TAG = "LifecycleOwnerExt"

/**
 * 设置绑定在 View 上用于 WUIMode 搜索的 LifecycleOwner
 */
val KEY_TAG_UI_MODE_LIFECYCLE_OWNER = R.id.wui_key_uimode_lifecycle_owner

/**
 * Because this extends a nullable View, the getter returns null on a null view and the setter does
 * nothing; a tag value that is not a LifecycleOwner also reads as null.
 */
var View?.uiModeLifecycleOwnerTag: LifecycleOwner?
    get() = this?.getTag(KEY_TAG_UI_MODE_LIFECYCLE_OWNER) as? LifecycleOwner
    set(lifecycleOwner) {
        this?.setTag(KEY_TAG_UI_MODE_LIFECYCLE_OWNER, lifecycleOwner)
    }

fun LifecycleOwner.bindToLifecycle(
    target: Lifecycle.Event,
    action: Observer<LifecycleOwner>
) {
    // Only the target event reaches the action. This code never removes the observer, so the
    // action runs every time the target event occurs. Example: with ON_START as the target, adding
    // it to an owner that is already resumed fires the action during the catch-up replay.
    val observer = LifecycleEventObserver { source, event ->
        if (event == target) {
            action.onChanged(source)
        }
    }
    lifecycle.addObserver(observer)
}

fun View.findFragment(): Fragment? {
    try {
        // FragmentManager.findFragment throws when the view is not inside a Fragment, and that
        // case is turned into null.
        return FragmentManager.findFragment<Fragment>(this)
    } catch (throwable: Exception) {
    }
    return null
}

private fun findByUiModeLifecycleTag(
    view: View,
    lifecycleFoundAction: Observer<LifecycleOwner>
): Boolean {
    val lifecycleOwnerTag = view.uiModeLifecycleOwnerTag
    // An Activity stored in the tag is passed over, so the Fragment and Context steps decide
    // instead.
    if(lifecycleOwnerTag != null && lifecycleOwnerTag !is Activity){
        WLog.debugLog(TAG, "findRelativeLifecycleOwner#0, ${lifecycleOwnerTag.hashCodeString()}")
        lifecycleFoundAction.onChanged(lifecycleOwnerTag)
        return true
    }
    return false
}

private fun findByFragmentManager(
    view: View,
    lifecycleFoundAction: Observer<LifecycleOwner>
): Boolean{
    val fragment = view.findFragment()
    if(fragment != null){
        WLog.debugLog(TAG, "findRelativeLifecycleOwner#1, ${fragment.hashCodeString()}")
        lifecycleFoundAction.onChanged(fragment)
        return true
    }
    return false
}

/**
 * lifecycleFoundAction runs at most once per call, either right away or later when the view
 * attaches.
 */
fun View.findRelativeLifecycleOwner(
    lifecycleFoundAction: Observer<LifecycleOwner>
) {
    // 1. 查找是不是已经在 WUIMode 中设置过的 LifecycleOwner
    if(findByUiModeLifecycleTag(this, lifecycleFoundAction)){
        return
    }
    // 2. 查找是不是在 Fragment 内
    if(findByFragmentManager(this, lifecycleFoundAction)){
        return
    }

    // 3. 查找是不是在 Activity 等其它 LifecycleOwner 里
    if (isAttachedToWindow) {
        (context as? LifecycleOwner)?.let {
            // If the context is not a LifecycleOwner, the callback is never called.
            lifecycleFoundAction.onChanged(it)
        }
    } else {
        // The tag and Fragment steps are retried on attach because the tag may be set, or the view
        // placed inside a Fragment, only after this call.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                if(v == null) return
                // The finally block makes the listener one-shot, even if a lookup or the callback
                // throws.
                try {
                    // 3.1 查找是不是已经在 WUIMode 中设置过的 LifecycleOwner
                    if(findByUiModeLifecycleTag(v, lifecycleFoundAction)){
                        return
                    }
                    // 3.2 查找是不是在 Fragment 内
                    if(findByFragmentManager(v, lifecycleFoundAction)){
                        return
                    }

                    // 3.3 查找是不是在 Activity 等其它 LifecycleOwner 里
                    val owner = v.context as? LifecycleOwner
                    WLog.debugLog(TAG, "findRelativeLifecycleOwner#2, onViewAttachedToWindow:${v.uiModeLifecycleOwnerTag?.hashCodeString()}, ${owner?.hashCodeString()}")
                    if(owner != null){
                        lifecycleFoundAction.onChanged(owner)
                    }
                } finally {
                    // 最后就是 removeListener
                    v.removeOnAttachStateChangeListener(this)
                }
            }

            override fun onViewDetachedFromWindow(v: View?) {
                if (v == null) return
                v.removeOnAttachStateChangeListener(this)
            }
        }
        addOnAttachStateChangeListener(listener)
    }
}

fun View.bindToLifecycle(
    target: Lifecycle.Event,
    lifecycleFoundAction: Observer<LifecycleOwner>?,
    lifecycleEventReachedAction: Observer<LifecycleOwner>
) {
    // lifecycleFoundAction runs before the observer is added, so it sees the owner before any
    // lifecycle event is delivered.
    findRelativeLifecycleOwner { lifecycleOwner ->
        lifecycleFoundAction?.onChanged(lifecycleOwner)
        lifecycleOwner.bindToLifecycle(target, lifecycleEventReachedAction)
    }
}

fun View.bindToLifecycle(
    lifecycleFoundAction: Observer<LifecycleOwner>?,
    lifecycleEventObserver: LifecycleEventObserver
){
    findRelativeLifecycleOwner { lifecycleOwner ->
        lifecycleFoundAction?.onChanged(lifecycleOwner)
        // addObserver replays events up to the owner's current state. For example, an already
        // resumed owner delivers ON_CREATE, ON_START and ON_RESUME immediately.
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
    }
}
