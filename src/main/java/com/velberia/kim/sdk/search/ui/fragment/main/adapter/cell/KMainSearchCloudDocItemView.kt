/*
 * Binds one cloud-document search result into a list row, with an icon, a title and a summary. The
 * searchContent flag chooses the layout. In content search, the summary shows up to two lines of
 * highlighted document text. Otherwise the title carries the highlight and the summary reads
 * "creator time" on one line. A tap opens the document by URL when the resolved link is an http
 * URL, and by id otherwise.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainDocItemBinding
import com.velberia.kim.sdk.search.util.DateUtil
import com.velberia.kim.sdk.search.util.FileUtil
import com.velberia.kim.sdk.search.util.ImageLoader
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KMainSearchCloudDocItemView(val binding: SearchMainDocItemBinding) : KIMExpSearchBaseItemView<KSearchCloudDocItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            binding.root,
            binding.tvTitle,
            binding.ivIcon,
            *arrayOf<TextView>(binding.tvSummary)
        )
    }

    override fun onBind(data: KSearchCloudDocItem, payloads: List<Any>) {
        val fileName = data.file.fname
        val docExt = getDocExt(fileName)
        // The icon type is the name's extension with any ".link" suffix removed first, so
        // "plan.xlsx.link" gives "xlsx". The same suffix turns on the shortcut marker.
        ImageLoader.yunPicInto(binding.ivIcon, docExt.lowercase(), 38)
        binding.ivIcon.setShortCutEnable(isShortCutLink(fileName))
        binding.tvTitle.text = XZFileUtil.rmSpecificExt(fileName ?: "")
        // Outside content search, the highlight replaces the plain title; in content search the
        // title stays plain.
        if (!data.searchContent) {
            data.file.highlight?.let {
                binding.tvTitle.setHighlightStr(it.content())
            }
        }

        if (data.searchContent) {
            binding.tvSummary.setSingleLine(false)
            binding.tvSummary.maxLines = 2
            binding.tvSummary.clearRecord()
            val highlight = data.file.highlight
            (highlight?.fileContent() ?: highlight?.content() ?: "").replace("\n{2,}".toRegex(), "\n").let {
                binding.tvSummary.setHighlightStr(it)
            }
        } else {
            binding.tvSummary.setSingleLine()
            binding.tvSummary.clearRecord()
            val sb = StringBuilder()
            sb.append(
                if (isMe(data.file.creator?.id)) {
                    WResourcesUtil.getString(R.string.search_title_me)
                } else {
                    (data.file.creator?.name) ?: ""
                }
            ).append(" ").append(DateUtil.formatSearchTime(data.file.mtime * 1000))
            binding.tvSummary.text = sb.toString()
        }
    }

    private fun isMe(id: Long?): Boolean {
        // A missing creator id never counts as the current user; otherwise this matches the id
        // against the parsed core user id, which falls back to 0.
        return id != null && id == WConvertUtil.parseLong(KIMCore.instance().userId, 0L)
    }

    override fun onItemClicked(itemView: View, item: KSearchCloudDocItem) {
        // The activity is null when the view's context is not an Activity, and it is passed to
        // FileUtil as is.
        val activity = itemView.context as? Activity
        val url = WpsUrlUtil.replacePlaceholder(item.file.linkUrl)
        // An empty or non-http URL after placeholder replacement falls back to opening the
        // document by its id.
        if (url.isNullOrEmpty() || !WUrlUtil.isHttpUrl(url)) {
            FileUtil.openCloudFile(activity, item.file.id)
        } else {
            FileUtil.openCloudFile(activity, url, item.file.fname)
        }
    }

    private fun isShortCutLink(fileName: String?): Boolean {
        return fileName != null && fileName.endsWith(".link")
    }

    private fun getDocExt(name: String?): String {
        if (name != null) {
            var str = name
            // The five characters cut here are the ".link" suffix.
            if (str.endsWith(".link")) {
                str = str.substring(0, str.length - 5)
            }
            val index = str.lastIndexOf(".")
            // A dot at index 0 returns "", so ".env" has no extension. A trailing dot returns the
            // empty substring, so "notes." also gives "".
            if (index > 0 && index + 1 <= str.length) {
                return str.substring(index + 1)
            }
        }
        return ""
    }
}
