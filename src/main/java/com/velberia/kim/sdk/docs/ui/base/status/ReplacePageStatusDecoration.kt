/*
 * Wraps another ReplacePageStatus and forwards parent info, the cached child and inflation to it,
 * so the wrapper and the wrapped status share one view and one parent. On show, the wrapped
 * status's param hook runs first, followed by this object's own no-arg hook.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal abstract class ReplacePageStatusDecoration(
    protected val status: ReplacePageStatus
) : ReplacePageStatus() {

    override var parentInfo: ParentViewInfo?
        get() = status.parentInfo
        internal set(value) { status.parentInfo = value }

    override var child: View?
        get() = status.child
        internal set(value) { status.child = value }

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return status.inflateView(inflate, parent)
    }

    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        status.onPageStatusViewShow(view, param)
        onPageStatusViewShow(view)
    }

    override fun onPageStatusViewHide(view: View) {
        status.onPageStatusViewHide(view)
    }
}
