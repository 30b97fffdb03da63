/*
 * Fills a contact search result cell and opens the matching chat on click. onBind loads the avatar
 * at once but posts the title, tag and summary work to llChatName, so that work runs later from
 * the view's message queue. The title is picked from chatName, userName, name and dept in a fixed
 * order. A dismissed member of chatType 1 hides the summary and the relation tags. A click needs a
 * network connection and an Activity context, then routes by whether the chat is a group chat.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainContactItemBinding
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.util.loadSearchIcon
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.util.KTagUtils

/**
 * .description 联系人 div块
 */
class KMainSearchContactItemView(
    val parent: ViewGroup,
    val binding: SearchMainContactItemBinding
) : KIMExpSearchBaseItemView<KSearchContactResultItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            itemView,
            binding.tvTitle,
            binding.ivIcon,
            binding.tvSummary
        )
    }

    override fun onBind(data: KSearchContactResultItem, payloads: List<Any>) {
        // 加载 icon
        data.avatar?.let { avatar ->
            binding.ivIcon.loadSearchIcon(parent.findFragment(), avatar)
        }

        binding.llChatName.post {
            // Title order, for example: chatName and userName both set gives chatName. userName
            // with an empty dept gives name, or userName if name is null. userName and dept both
            // set gives userName, through the email variant when isSystemField is true. Otherwise
            // a non-empty chatName is used, and the remaining case, an empty chatName, sets an
            // empty string.
            if (data.chatName.isNotEmpty() && data.userName.isNotEmpty()) {
                binding.tvTitle.setHighlightStr(data.chatName)
            } else if (data.userName.isNotEmpty() && TextUtils.isEmpty(data.dept)) {
                binding.tvTitle.setHighlightStr(data.name ?: data.userName)
            } else if (!TextUtils.isEmpty(data.userName) && !TextUtils.isEmpty(data.dept)) {
                if (data.isSystemField) {
                    binding.tvTitle.setHighlightStrForEmail(data.userName)
                } else {
                    binding.tvTitle.setHighlightStr(data.userName)
                }
            } else if (!TextUtils.isEmpty(data.chatName)) {
                binding.tvTitle.setHighlightStr(data.chatName)
            } else if (TextUtils.isEmpty(data.chatName)) {
                binding.tvTitle.setHighlightStr("")
            }

            // chatType 1 with a dismissed user shows the dismission tag
            val dimission =
                data.chat.chatType == 1 && data.chat.isDismission()
            binding.dimissionTagView.visibility = if (dimission) View.VISIBLE else View.GONE

            // Not dismissed: the chat's relation type drives the tags, and the summary shows only
            // when non-empty.
            if (!dimission) {
                KTagUtils.showExternalTagByRelation(
                    data.chat.relation?.relationType,
                    binding.externalTagView,
                    binding.cooperationTagView,
                )

                binding.tvSummary.text = data.summary
                binding.tvSummary.visibility =
                    if (data.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                // When dismissed, null is passed in place of the chat's relation type.
                KTagUtils.showExternalTagByRelation(
                    null,
                    binding.externalTagView,
                    binding.cooperationTagView,
                )
                binding.tvSummary.visibility = View.GONE
            }
        }
    }

    override fun onItemClicked(itemView: View, item: KSearchContactResultItem) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.search_network_fail)
            return
        }

        // A context that is not an Activity ends the click silently. A group chat id is passed as
        // a String, and any other chat's id is passed as it is.
        val fragmentActivity = itemView.context as? Activity ?: return
        if (item.chat is SearchChatResult.GroupChat) {
            PageRouterUtil.gotoGroupChat(fragmentActivity, assumerId, item.chat.id.toString())
        } else {
            PageRouterUtil.gotoChatByUserID(fragmentActivity, assumerId, item.chat.id)
        }
    }


}
