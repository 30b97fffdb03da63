/*
 * Supplies one view inflated from a layout resource and reuses it each time: it is detached from
 * any parent on createView, never restyled, and matched by identity.
 */
package cn.norvavio.sdklib.navigationbar

import android.content.Context
import android.view.View
import android.view.ViewGroup

class KDNavigationBarWidgetXMLFactory(
    val xmlId: Int,
    val context: Context,
    onClickListener: View.OnClickListener? = null
) : IKDNavigationBarWidgetFactory {

    /**
     * Inflated lazily with the constructor's context, not the one passed to createView.
     */
    private val view by lazy {
        val tmpView = View.inflate(context, xmlId, null)
        tmpView.setOnClickListener(onClickListener)
        tmpView
    }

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
