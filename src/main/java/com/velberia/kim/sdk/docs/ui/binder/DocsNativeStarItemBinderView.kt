/*
 * Binds each starred entry to one list row and switches the row's controls by entry kind. A folder
 * row shows the star button, filled or outline according to starMark, and hides the share button.
 * A file row hides the star, shows the share button and turns on the icon's shortcut marker from
 * the file name. After that, both kinds load the icon and fill in name, time and path. The binder
 * itself is the click listener for the row and its three buttons, and its onClick only writes a
 * debug log line.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeStarItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * 收藏类型文件binder
 */
class DocsNativeStarItemBinderView : ItemViewBinder<DocsNativeStarBean.DocsNativeStarItemBean, DocsNativeStarItemBinderView.DocNativeStarItemBinderHolder>(), View.OnClickListener {

    /**
     * Holds the generated binding, so onBindViewHolder can reach each child view through typed
     * fields.
     */
    class DocNativeStarItemBinderHolder(val starItemBinding: DocsNativeStarItemBinding) : RecyclerView.ViewHolder(starItemBinding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeStarItemBinderHolder {
        /**
         * Passing false leaves adding the row to its parent to RecyclerView.
         */
        return DocNativeStarItemBinderHolder(DocsNativeStarItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DocNativeStarItemBinderHolder, item: DocsNativeStarBean.DocsNativeStarItemBean) {
        // Both branches set the star and share visibility and the shortcut flag, because a
        // recycled holder still shows whatever the previous item set.
        if (item.isFolder) {
            holder.starItemBinding.docsIvStarItemStar.visible()
            holder.starItemBinding.docsIvStarItemShare.invisible()
            // A folder never shows the shortcut marker.
            holder.starItemBinding.docsIvStarFileItemIcon.setShortCutEnable(false)
            if (item.starMark) {
                holder.starItemBinding.docsIvStarItemStar.setImageResource(R.drawable.docs_ic_native_common_star_selected)
            } else {
                holder.starItemBinding.docsIvStarItemStar.setImageResource(R.drawable.docs_ic_native_common_star)
            }
        } else {
            // For a file, DocsUtils.isShortCutLink decides from the file name alone whether the
            // marker shows.
            holder.starItemBinding.docsIvStarFileItemIcon.setShortCutEnable(DocsUtils.isShortCutLink(item.fileName))
            holder.starItemBinding.docsIvStarItemStar.invisible()
            holder.starItemBinding.docsIvStarItemShare.visible()
        }
        // The icon is resolved from item.fileIcon through ImageUtils, and item.iconRes is passed
        // as the second argument.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.fileIcon), item.iconRes, holder.starItemBinding.docsIvStarFileItemIcon)
        holder.starItemBinding.docsIvFileItemFileName.text = item.showFileName
        holder.starItemBinding.docsIvFileItemFileDate.text = item.showTime
        holder.starItemBinding.docsIvFileItemFileFrom.text = item.path
        // This one binder instance listens for every row and button, so onClick gets only the
        // clicked View, not the item.
        holder.starItemBinding.root.setOnClickListener(this)
        holder.starItemBinding.docsIvStarItemStar.setOnClickListener(this)
        holder.starItemBinding.docsIvStarItemShare.setOnClickListener(this)
        holder.starItemBinding.docsIvStarItemMore.setOnClickListener(this)
    }

    /**
     * Any of the four views logs the same line, and v is not read.
     */
    override fun onClick(v: View?) {
        WLog.debugLog("DocsNativeStarItemBinderView  clicked")
    }
}
