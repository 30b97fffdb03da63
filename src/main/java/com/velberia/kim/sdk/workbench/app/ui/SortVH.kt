/*
 * Holds the view binding of a sortable workbench item so the adapter can reach its views.
 */
package com.velberia.kim.sdk.workbench.app.ui

import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.workbench.databinding.WbItemWorkbenchSortableBinding

class SortVH(val viewBinding: WbItemWorkbenchSortableBinding) : RecyclerView.ViewHolder(viewBinding.root) {

}
