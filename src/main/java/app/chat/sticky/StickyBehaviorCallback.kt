/*
 * Declares callbacks for a child view that is attached, attached at an index, updated or detached
 * within a CoordinatorLayout parent.
 */
package app.chat.sticky

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

interface StickyBehaviorCallback {
    fun onStickyAttach(parent: CoordinatorLayout, child: View)
    fun onStickyAttachAt(parent: CoordinatorLayout, child: View, atIndex: Int)
    fun onStickyUpdate(parent: CoordinatorLayout, child: View)
    fun onStickyDetach(parent: CoordinatorLayout, child: View)
}
