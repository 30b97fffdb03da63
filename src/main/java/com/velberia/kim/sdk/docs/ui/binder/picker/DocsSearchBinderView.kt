/*
 * Renders cloud-file search results as rows that share the layout used for roaming documents.
 * Names ending in ".link" lose that suffix for display and icon choice, and the icon is flagged as
 * a shortcut. The name view highlights matched text from the search result, and that highlight
 * state is cleared when a row is recycled, so reused views start fresh. The summary shows the
 * creator, or the "me" string for the logged-in user, followed by the first segment of the file's
 * path.
 */
package com.velberia.kim.sdk.docs.ui.binder.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.login.LoginDataProvider

class DocsSearchBinderView(private val itemClickListener: OnItemClickListener<SearchMsgCloudFile>) :
    ItemViewBinder<SearchMsgCloudFile, RecyclerViewHolder>() {

    companion object {
        const val SUMMARY_SPACE = "   "
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerViewHolder {
        return RecyclerViewHolder(
            inflater.inflate(
                R.layout.docs_item_recent_cloud_doc,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, item: SearchMsgCloudFile) {
        // For example, "plan.docx.link" becomes "plan.docx", so the icon follows the .docx
        // extension.
        val name = item.fname?.removeSuffix(".link")
        // The safe cast means icon styling is skipped if the view is not a DocsShortCutImageView.
        val iconView = holder.getView<android.view.View>(R.id.file_icon) as? DocsShortCutImageView
        val ext = ImageUtils.getExt(name)
        iconView?.let { iv ->
            ImageUtils.yunPicInto(ext, iv, 38)
            iv.setShortCutEnable(item.fname?.endsWith(".link") ?: false)
        }
        val tv = holder.getView<SearchHighlightTextView>(R.id.file_name)
        // The highlight is reset before the text is set, so a reused view does not keep the
        // previous row's highlight.
        tv?.setHighlightStr("")
        val rmSpecificExt = XZFileUtil.rmSpecificExt(name ?: "")
        tv?.text = rmSpecificExt

        if (item.highlight != null) {
            val content = item.highlight?.content()
            if (!content.isNullOrEmpty()) {
                tv?.setHighlightStr(content)
            }
        }

        val creator = item.creator?.let {
            if (LoginDataProvider.getUserId() == it.id) {
                WResourcesUtil.getString(R.string.title_me)
            } else {
                it.name
            }
        }

        // Only the first segment is shown. For example, "Team/Specs/2" gives "Team", and a null
        // path gives an empty string.
        val pathList = item.newPath?.split("/")
        val path = pathList?.get(0) ?: ""
        holder.setText(
            R.id.file_summary, if (creator.isNullOrEmpty()) {
                path
            } else {
                "${creator}${SUMMARY_SPACE}${path}"
            }
        )
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClicked(item)
        }
    }

    override fun onViewRecycled(holder: RecyclerViewHolder) {
        super.onViewRecycled(holder)
        holder.getView<SearchHighlightTextView>(R.id.file_name)?.clearRecord()
    }
}
