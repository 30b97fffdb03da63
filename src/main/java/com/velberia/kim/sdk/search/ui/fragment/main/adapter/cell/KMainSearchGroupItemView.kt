/*
 * Fills a group chat search result cell and opens the chat on click. The tags and the summary are
 * set directly in onBind. The title is posted to llTags so it is built once the tag row can be
 * measured. Its text is markup-escaped except for em tags and limited to the width left beside the
 * tags. Clicks route as in the contact cell: a network check, then an Activity context, then a
 * group chat or a chat by user ID.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainGroupItemBinding
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.util.loadSearchIcon
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.util.KTagUtils

/**
 * .description 群聊 div块
 */
class KMainSearchGroupItemView(
    val parent: ViewGroup,
    val binding: SearchMainGroupItemBinding
) : KIMExpSearchBaseItemView<KSearchGroupResultItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            itemView,
            binding.tvTitle,
            binding.ivIcon,
            binding.tvSummary
        )
    }

    override fun onBind(data: KSearchGroupResultItem, payloads: List<Any>) {
        // 加载 icon
        binding.ivIcon.loadSearchIcon(parent.findFragment(), data.avatar)

        // The department tag shows only for a non-empty departmentID. The all-staff tag shows only
        // when isAllStaff is exactly true, so null hides it.
        binding.departmentTagView.visibility =
            if (data.departmentID.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.allStaffTagView.visibility =
            if (data.isAllStaff == true) View.VISIBLE else View.GONE

        KTagUtils.showExternalTagByRelation(
            data.chat.relation?.relationType,
            binding.externalTagView,
            binding.cooperationTagView,
        )

        //群名称
        binding.llTags.post {
            val title = data.title
            // The ampersand is escaped first so the later entities are not escaped twice. For
            // example, a<em>b</em>&c becomes a<em>b</em>&amp;c.
            if (title != null) {
                // escape markup but keep the <em> highlight tags
                var hit = title.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("&lt;em&gt;", "<em>")
                    .replace("&lt;/em&gt;", "</em>")
                // Width left for the title. For example, a 600 px container with 150 px of tags
                // gives 450. The widths are read in the posted block because they are 0 before the
                // first layout.
                var width = binding.llChatNameContainer.width - binding.llTags.width
                binding.tvTitle.setLayoutMaxWidth(width)
                binding.tvTitle.setHighlightStr(hit)
            }
        }
        // An empty summary is cleared and hidden. Otherwise the view is made visible again, since
        // an earlier bind may have hidden it.
        if (data.summary.length == 0) {
            binding.tvSummary.clearRecord()
            binding.tvSummary.gone()
        } else {
            binding.tvSummary.visible()
            binding.tvSummary.setHighlightStr(data.summary)
        }
    }

    override fun onItemClicked(itemView: View, item: KSearchGroupResultItem) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.search_network_fail)
            return
        }

        // A non-Activity context ignores the click, and a group chat id is passed as a String.
        val fragmentActivity = itemView.context as? Activity ?: return
        if (item.chat is SearchChatResult.GroupChat) {
            PageRouterUtil.gotoGroupChat(fragmentActivity, assumerId, item.chat.id.toString())
        } else {
            PageRouterUtil.gotoChatByUserID(fragmentActivity, assumerId, item.chat.id)
        }
    }


}
