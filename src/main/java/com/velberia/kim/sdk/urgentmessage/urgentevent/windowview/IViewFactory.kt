package com.velberia.kim.sdk.urgentmessage.urgentevent.windowview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Only type and onCreateView must be implemented. Every other hook has a default.
 */
interface IViewFactory {
    /**
     * @return the view type, used to identify window view.
     */
    val type: String

    /**
     * Inflate a new window view.
     *
     * @param parent The parent view that window view will be attached to.
     * @param inflater  The LayoutInflater service.
     * @return the new window view.
     */
    fun onCreateView(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): View

    /**
     * Provide a hook for IViewFactory to get access to its parent view.
     * The default behavior is to regard the activity DecorView as its parent view.
     */
    fun getContainerView(decorView: View): ViewGroup? {
        // This cast throws ClassCastException rather than returning null when decorView is not a
        // ViewGroup. Overrides may return null.
        return decorView as ViewGroup
    }

    /**
     * Check whether this IViewFactory is applied on the target activity.
     *
     * @return true if this IViewFactory is applied on the target activity, otherwise means IViewFactory is not
     *         applied on it. Default to true.
     */
    fun askIfAppliedOnTargetActivity(target: Activity): Boolean {
        return true
    }

    /**
     * Called when the first activity created.
     */
    fun onFirstActivityCreated(firstActivity: Activity) {

    }

    /**
     * Called when the window view is attached.
     */
    fun onAddIntoContainerView(parent: ViewGroup, child: View) {

    }

    /**
     * Called when the window view is detached.
     */
    fun onRemoveFromContainerView(parent: ViewGroup, child: View) {

    }

    /**
     * Called when the window view is destroyed.
     */
    fun onDestroyView() {

    }

    /**
     * Called when back key is pressed.
     *
     * @return true to consume the back key event. Defaults to false.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Get the priority about view type, defaults to 10000.
     */
    fun priority(): Int {
        // This is the value every factory reports unless it overrides it.
        return 10000
    }

    /**
     * Whether only the current target is applied. Defaults to false.
     */
    fun onlyApplyCurrent(): Boolean {
        return false
    }


}
