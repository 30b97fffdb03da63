/*
 * Single-method hook that inspects a view with the resource cache and returns a Boolean result.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.abs

import android.view.View
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

interface IUiModeApplyInterceptor{
    fun intercept(view: View,cache: UiModeResourcesCache): Boolean
}
