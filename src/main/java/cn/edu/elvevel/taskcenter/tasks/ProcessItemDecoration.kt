/*
 * Adds vertical spacing around process rows without drawing anything.
 */
package cn.edu.elvevel.taskcenter.tasks

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 8dp 间隔：每项下方一份，第一项上方也一份。
 */
class ProcessItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Converted once with the system display metrics and then truncated; for example, density 1.33
     * gives 10.64, kept as 10px.
     */
    private val space = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the first row gets top space, so the gap between neighbours stays a single space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
        outRect.bottom = space
    }
}
