/*
 * Builds navigation-bar widget views and refreshes or replaces existing ones.
 */
package cn.norvavio.sdklib.navigationbar

import android.content.Context
import android.view.View

/**
 * 支持动态更新view
*/
interface IKDNavigationBarWidgetFactory {
    fun createView(context: Context): View?

    fun updateView(context: Context, oldView: View?)

    /**
     * Takes a non-null old view, unlike updateView, which also accepts null.
     */
    fun checkViewNeedReplace(
        context: Context, oldView: View
    ): Boolean
}
