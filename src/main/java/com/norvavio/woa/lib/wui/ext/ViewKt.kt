/*
 * View extensions that find a view's hosting FragmentActivity, its innermost androidx Fragment,
 * and a ViewModel scoped to whichever of those is found, plus a screen-space hit test. The
 * activity is found by unwrapping the view's Context through ContextWrapper layers. The fragment
 * is found by mapping every fragment's root view, including nested child fragments, and then
 * walking up the view's parents until a mapped view or the content view is reached.
 */
@file:JvmName("ViewKt")

package com.norvavio.woa.lib.wui.ext

import android.content.Context
import android.content.ContextWrapper
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Prefers the fragment as ViewModelStoreOwner, so views in different fragments get separate
 * instances. Returns null when no FragmentActivity can be reached from the view's context.
 */
fun <T : ViewModel> View.getViewModel(viewModelClazz: Class<T>): T? {
    var supportFragment = this.findAndroidxFragment()
    if (supportFragment != null) {
        return ViewModelProvider(supportFragment).get(viewModelClazz)
    } else {
        val activity = this.findActivity()
        if (activity is ComponentActivity) {
            return ViewModelProvider(activity).get(viewModelClazz)
        }
    }
    return null
}

fun View.findAndroidxFragment(): Fragment? {
    val findActivity = this.findActivity()
    if (findActivity != null) {
        return findSupportFragment(this, findActivity)
    }
    return null
}

/**
 * 查找view所在的activity
 */
fun View.findActivity(): FragmentActivity? {
    val context = this.context
    return findActivityWithContext(context)
}

/**
 * Compares raw screen coordinates with the view's on-screen bounds, edges included. For example, a
 * view at (100, 200) sized 50 by 40 accepts rawX 150 and rawY 240, but not rawX 151.
 */
fun View.isTouchPointInView(event: MotionEvent?): Boolean {
    event ?: return false

    IntArray(2).also {
        this.getLocationOnScreen(it)
        val left = it[0]
        val top = it[1]
        val right = left + this.width
        val bottom = top + this.height
        if (event.rawX >= left && event.rawX <= right && event.rawY >= top
                && event.rawY <= bottom
        ) {
            return true
        }
    }

    return false
}

/**
 * Recurses through baseContext until it meets a FragmentActivity. An application context, or any
 * other context that is not a wrapper, ends in null.
 */
private fun findActivityWithContext(context: Context): FragmentActivity? {
    var activity: FragmentActivity? = null
    if (context is FragmentActivity) {
        activity = context
    } else if (context is ContextWrapper) {
        activity = findActivityWithContext(context.baseContext)
    }
    return activity
}

private fun findSupportFragment(target: View, activity: FragmentActivity): Fragment? {
    val fragmentMap = ArrayMap<View, Fragment>().apply { this.clear() }
    findAllSupportFragmentsWithViews(activity.supportFragmentManager.fragments, fragmentMap)
    var result: Fragment? = null

    var tmp = target
    val contentId = android.R.id.content
    val rootView = activity.findViewById<View>(contentId)

    // The content view itself is never looked up. The walk also stops when a parent is not a View.
    // The first match found is the innermost fragment containing the target.
    while (tmp != rootView) {
        result = fragmentMap[tmp]
        if (result == null && tmp.parent is View) {
            tmp = tmp.parent as View
        } else {
            break
        }
    }
    fragmentMap.clear()
    return result
}

private fun findAllSupportFragmentsWithViews(
    topLevelFragments: Collection<Fragment>?,
    result: MutableMap<View, Fragment>
) {
    if (topLevelFragments == null) {
        return
    }
    for (fragment in topLevelFragments) {
        // A fragment without a view is skipped together with its child fragments, because the
        // recursion below is never reached for it.
        val view = fragment.view ?: continue
        result[view] = fragment
        findAllSupportFragmentsWithViews(fragment.childFragmentManager.fragments, result)
    }
}
