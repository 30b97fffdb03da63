/*
 * Finds the top visible fragment of a FragmentManager.
 */
package com.norvavio.koa.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {

    /**
     * 最后添加且未隐藏的 Fragment
     */
    @JvmStatic
    fun getTop(fragmentManager: FragmentManager): Fragment? {
        // Scans from the end of the manager's list, e.g. [A shown, B hidden] gives A, and none
        // shown gives null.
        return fragmentManager.fragments.lastOrNull { it.isAdded && !it.isHidden }
    }
}
