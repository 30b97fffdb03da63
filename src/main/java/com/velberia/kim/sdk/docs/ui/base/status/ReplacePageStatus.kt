/*
 * Shows a page status by putting one lazily inflated child view into a target parent, and hides it
 * by removing that view again. The call order matters: parentInfo must be set before
 * showPageStatusView(param), which then fetches or inflates the child, detaches it from any other
 * ViewGroup, inserts it at the requested index and runs the show hooks. The child is kept in
 * child, so every later show and hide reuses the same view.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import android.view.View

/**
 * page status，implementation view replace mode
 */
internal abstract class ReplacePageStatus : PageBaseStatus {
    open var child: View? = null
        internal set
    open var parentInfo: ParentViewInfo? = null
        internal set

    override fun showPageStatusView() {}
    final override fun showPageStatusView(param: Map<String, Any?>) {
        // With no parent info there is nowhere to attach the view, so showing quietly does
        // nothing.
        val parentViewInfo = parentInfo ?: return
        val childView = getOrCreateChildView()

        // 当子View已添加到目标父View, 直接跳过此步骤
        val parent: ViewParent? = childView.parent
        // If the view is already in the target parent, returning here stops it from being added
        // twice and skips the show hook.
        if (parent == parentViewInfo.view) {
            return
        }

        when {
            // A view with no parent needs no detaching, since addView requires the view to be
            // parentless.
            parent == null -> {}
            // 先从原父View中移除, 再重新添加
            parent is ViewGroup -> parent.removeView(childView)

            else -> throw IllegalStateException("${parentViewInfo.view} has a parent $parent is illegal")
        }

        // An insert index past childCount becomes -1, which addView treats as append; for example,
        // index 5 with 3 children appends at the end.
        val index = if (parentViewInfo.viewInsertIndex <= parentViewInfo.view.childCount) {
            parentViewInfo.viewInsertIndex
        } else {
            -1
        }
        parentViewInfo.view.addView(childView, index)
        onPageStatusViewShow(childView, param)
    }

    open fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        onPageStatusViewShow(view)
    }

    abstract fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View

    private fun getOrCreateChildView(): View {
        // Non-null because the only caller checks parentInfo first.
        val info = parentInfo!!
        val parent = info.view
        val currentChild = child
        if (currentChild != null) {
            return currentChild
        }

        val inflater = LayoutInflater.from(parent.context)
        val view = inflateView(inflater, parent)
        child = view
        return view
    }

    final override fun hidePageStatusView() {
        // Unlike show, hide throws if parentInfo was never set, and it returns without a hook when
        // no child was ever inflated.
        val parentInfo = parentInfo!!
        val currentChild = child ?: return
        parentInfo.view.removeView(currentChild)
        onPageStatusViewHide(currentChild)
    }

    open fun onPageStatusViewShow(view: View) {}

    open fun onPageStatusViewHide(view: View) {}
}
