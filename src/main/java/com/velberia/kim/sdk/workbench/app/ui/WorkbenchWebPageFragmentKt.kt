/*
 * Extension that passes a back press to the first visible BaseFragment child, returning that
 * child's onBack result or otherwise false.
 */
@file:JvmName("WorkbenchWebPageFragmentKt")

package com.velberia.kim.sdk.workbench.app.ui

import com.norvavio.koa.BaseFragment

fun BaseFragment.interceptBackPressed(): Boolean {
    val fragments = childFragmentManager.fragments
    if (fragments.isNotEmpty()) {
        for (fragment in fragments) {
            if (fragment.isVisible && fragment is BaseFragment) {
                return fragment.onBack()
            }
        }
    }
    return false
}
