/*
 * Binds each recent-file entry to one row and rescales parts of the row on every bind. Each bind
 * resizes the icon and the share and more buttons through the KIMSdkDisplayUtils font-size
 * helpers. It loads the icon into a custom target that applies a rounded-corner transformation,
 * sets name, time and source text, and registers the binder as click listener. onClick branches on
 * the clicked view's id and only writes log lines. The sizing runs on every bind, so a recycled
 * row is measured again each time it is reused.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocFileItemBinding
import com.velberia.kim.sdk.docs.model.DocsRecentFileItemBean
import com.velberia.kim.sdk.docs.util.DocsRoundedCornersTransformation
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * 文件click事件binder
 */
class DocsRecentFileItemBinderView : ItemViewBinder<DocsRecentFileItemBean, DocsRecentFileItemBinderView.DocRecentFileItemBinderHolder>(), View.OnClickListener {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocRecentFileItemBinderHolder {
        return DocRecentFileItemBinderHolder(DocsFragmentDocFileItemBinding.inflate(inflater, parent, false))
    }

    class DocRecentFileItemBinderHolder(val fileItemViewBinder: DocsFragmentDocFileItemBinding) : RecyclerView.ViewHolder(fileItemViewBinder.root)

    /**
     * Built once per binder and reused for every row: a corner radius of 5dp converted to pixels,
     * 0 as the second argument, with all four corners rounded.
     */
    private val mTransformation =
        DocsRoundedCornersTransformation(
            WDisplayUtil.dip2px(
                5f
            ),
            0,
            DocsRoundedCornersTransformation.CornerType.ALL
        )

    override fun onBindViewHolder(holder: DocRecentFileItemBinderHolder, item: DocsRecentFileItemBean) {

        /**
         * The null check skips resizing when the icon has no layout params, and assigning them
         * back makes Android lay the view out again.
         */
        val layoutParams = holder.fileItemViewBinder.docsIvFileItemIcon.layoutParams
        if (layoutParams!=null) {
            // Width and height use the same call, so the icon stays square; both are computed from
            // a base of 32 with a second argument of 3.
            layoutParams.width = KIMSdkDisplayUtils.adaptFontDpSize(32, 3)
            layoutParams.height = KIMSdkDisplayUtils.adaptFontDpSize(32, 3)
            holder.fileItemViewBinder.docsIvFileItemIcon.layoutParams = layoutParams
        }

        /**
         * The icon and the title and description block both have their margins adjusted.
         */
        KIMSdkDisplayUtils.standFontDpMargin(holder.fileItemViewBinder.docsIvFileItemIcon)

        KIMSdkDisplayUtils.standFontDpMargin(holder.fileItemViewBinder.docsLnTitleDescItem)

        val imgView = holder.fileItemViewBinder.docsIvFileItemIcon

        // 通过自定义target加载图标并应用圆角变换
        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.mFileIconUrl),
            R.drawable.ap_format,
            object : WCustomTarget(imgView) {}.transform(mTransformation)
        )

        holder.fileItemViewBinder.docsIvFileItemFileName.text = item.showFileName
        holder.fileItemViewBinder.docsIvFileItemFileDate.text = item.mTime
        holder.fileItemViewBinder.docsIvFileItemFileFrom.text = item.mFrom
        /**
         * The root, share and more views all report to this binder's onClick.
         */
        holder.fileItemViewBinder.root.setOnClickListener(this)
        holder.fileItemViewBinder.docsIvFileItemShare.setOnClickListener(this)

        /**
         * The safe call skips sizing when there are no params, and share and more both get the
         * same 40-based size with a second argument of 3.
         */
        holder.fileItemViewBinder.docsIvFileItemShare.layoutParams?.apply {

            width = KIMSdkDisplayUtils.adaptFontDpSize(40, 3)
            height = KIMSdkDisplayUtils.adaptFontDpSize(40, 3)

            holder.fileItemViewBinder.docsIvFileItemShare.layoutParams = this
        }

        /**
         * Size and padding are adjusted after the layout params are set again.
         */
        KIMSdkDisplayUtils.standFontDpSize(holder.fileItemViewBinder.docsIvFileItemShare)
        KIMSdkDisplayUtils.standFontDpPadding(holder.fileItemViewBinder.docsIvFileItemShare)

        holder.fileItemViewBinder.docsIvFileItemMore.setOnClickListener(this)

        holder.fileItemViewBinder.docsIvFileItemMore.layoutParams?.apply {

            width = KIMSdkDisplayUtils.adaptFontDpSize(40, 3)
            height = KIMSdkDisplayUtils.adaptFontDpSize(40, 3)

            holder.fileItemViewBinder.docsIvFileItemMore.layoutParams = this
        }

        KIMSdkDisplayUtils.standFontDpSize(holder.fileItemViewBinder.docsIvFileItemMore)
        KIMSdkDisplayUtils.standFontDpPadding(holder.fileItemViewBinder.docsIvFileItemMore)
        /**
         * Of the two buttons, only more also gets its margin adjusted.
         */
        KIMSdkDisplayUtils.standFontDpMargin(holder.fileItemViewBinder.docsIvFileItemMore)
    }

    override fun onClick(v: View?) {
        // A null view or the row root falls through to the else branch, which logs the generic
        // item click.
        when (v?.id) {
            R.id.docs_iv_file_item_more -> {//more

                WLog.log("DocsCloudNativeFragment", "item more clicked")
            }
            R.id.docs_iv_file_item_share -> {//分享
                WLog.log("DocsCloudNativeFragment", "item more clicked")
            }

            else -> {
                WLog.log("DocsCloudNativeFragment", "item  clicked")
            }
        }
    }
}
