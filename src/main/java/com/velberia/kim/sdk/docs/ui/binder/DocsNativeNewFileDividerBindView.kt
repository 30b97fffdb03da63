/*
 * Shows a divider item in the new-file list. It takes no data from its bean and exists so the
 * divider can cover a full row of a staggered grid.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNewFileDividerItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeNewDividerBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeNewFileDividerBindView : ItemViewBinder<DocsNativeNewDividerBean, DocsNativeNewFileDividerBindView.DocsNativeNewFileDividerHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocsNativeNewFileDividerHolder {
        val binding = DocsFragmentNewFileDividerItemBinding.inflate(inflater, parent, false)
        return DocsNativeNewFileDividerHolder(binding)
    }

    override fun onBindViewHolder(holder: DocsNativeNewFileDividerHolder, item: DocsNativeNewDividerBean) {
        val layoutParams = holder.newFileDividerBinding.root.layoutParams
        // The type check keeps this binder usable under other layout managers, whose params lack
        // isFullSpan, and there nothing changes. Under a staggered grid, isFullSpan set to true
        // makes the divider span every column instead of one cell.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    class DocsNativeNewFileDividerHolder(val newFileDividerBinding: DocsFragmentNewFileDividerItemBinding) :
        RecyclerView.ViewHolder(
            newFileDividerBinding.root
        )
}
