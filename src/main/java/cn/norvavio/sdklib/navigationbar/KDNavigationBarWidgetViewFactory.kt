/*
 * Wraps an existing View as a widget: createView detaches it from any parent and returns the same
 * instance, updateView does nothing, and matching is by identity.
 */
package cn.norvavio.sdklib.navigationbar

import android.content.Context
import android.view.View
import android.view.ViewGroup

class KDNavigationBarWidgetViewFactory(val view: View) : IKDNavigationBarWidgetFactory {
    override fun createView(context: Context): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun updateView(context: Context, oldView: View?) {
    }

    override fun checkViewNeedReplace(context: Context, oldView: View): Boolean {
        return this.view == oldView
    }
}
