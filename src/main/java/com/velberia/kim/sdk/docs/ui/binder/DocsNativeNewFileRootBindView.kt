/*
 * Binds a "new file" root entry to a row that shows its name and icon, with the icon's start
 * margin set from the current screen width. onCreateViewHolder inflates the row once per holder,
 * and onBindViewHolder then fills it for each bean as rows are reused.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNewFileRootBinding
import com.velberia.kim.sdk.docs.model.DocsNativeNewRootBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeNewFileRootBindView :
    ItemViewBinder<DocsNativeNewRootBean, DocsNativeNewFileRootBindView.DocNativeNewRootBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeNewRootBinderHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself;
        // attaching it here as well would give the view two parents.
        return DocNativeNewRootBinderHolder(
            DocsFragmentNewFileRootBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeNewRootBinderHolder,
        item: DocsNativeNewRootBean
    ) {
        // The width is read again on every bind, so a reused holder gets a margin that matches the
        // current screen width.
        val screenWidth = WDisplayUtil.getScreenWidth()
        // The safe cast gives null if the icon's parent does not supply LinearLayout params, and
        // the margin is then skipped. Example: width 1080px with 32dp = 96px gives (270 - 96) / 2
        // = 87px, using integer division.
        val linearLayoutParam = holder.newFileRootBinding.docIvFileNewRootIcon.layoutParams as? LinearLayout.LayoutParams
        // Centre the 32dp icon within a quarter of the screen width
        linearLayoutParam?.marginStart = ((screenWidth / 4) - WDisplayUtil.dip2px(32f)) / 2
        // The params are assigned back so the view applies the changed margin.
        holder.newFileRootBinding.docIvFileNewRootIcon.layoutParams = linearLayoutParam
        holder.newFileRootBinding.docIvFileNewRootName.text = item.itemName
        // The icon resource comes from ImageUtils.getDocIconResource mapping item.rootIcon, and
        // item.defaultIcon is passed to the loader as well.
        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.rootIcon),
            item.defaultIcon,
            holder.newFileRootBinding.docIvFileNewRootIcon
        )
    }

    class DocNativeNewRootBinderHolder(val newFileRootBinding: DocsFragmentNewFileRootBinding) :
        RecyclerView.ViewHolder(newFileRootBinding.root)
}
