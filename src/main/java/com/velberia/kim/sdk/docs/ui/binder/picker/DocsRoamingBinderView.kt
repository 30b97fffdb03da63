/*
 * Renders each DocRoamingResp as a list row: an icon chosen from the file extension, the name
 * without its extension, and a summary that joins a relative time with the file source. The two
 * resource strings are read once, when the binder is built, and then compared on every bind. A
 * click hands the bound item back to the listener.
 */
package com.velberia.kim.sdk.docs.ui.binder.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocRoamingResp
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsRoamingBinderView(private val itemClickListener: OnItemClickListener<DocRoamingResp>) :
    ItemViewBinder<DocRoamingResp, RecyclerViewHolder>() {

    companion object {
        /**
         * Three spaces separate the time from the source in the summary line.
         */
        const val SUMMARY_SPACE = "   "
    }

    /**
     * An item whose fileSrc equals this string shows toSrc in its summary instead.
     */
    private val replaceSrc = WResourcesUtil.getString(R.string.docs_receive_light_address)
    private val toSrc = WResourcesUtil.getString(R.string.docs_receive_file)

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

    override fun onBindViewHolder(holder: RecyclerViewHolder, item: DocRoamingResp) {
        val ext = ImageUtils.getExt(item.name)
        // The `!!` throws if the inflated layout has no file_icon view.
        ImageUtils.yunPicInto(ext, holder.getView<ImageView>(R.id.file_icon)!!, 38)
        holder.setText(R.id.file_name, XZFileUtil.rmSpecificExt(item.name ?: ""))
        // A light-address source is shown as a received file
        val src = if (item.fileSrc == replaceSrc) toSrc else item.fileSrc
        holder.setText(
            R.id.file_summary,
            KDateUtil.formatSocialTime(item.time ?: System.currentTimeMillis())
                    + SUMMARY_SPACE
                    + src
        )
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClicked(item)
        }
    }
}
