/*
 * Renders a seat search hit as an icon and a title, and on tap opens a one-to-one chat with the
 * user whose id the item carries.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainSeatsItemBinding
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.util.loadSearchIcon
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment

class KMainSearchSeatsItemView(
    val parent: ViewGroup,
    val binding: SearchMainSeatsItemBinding,
) : KIMExpSearchBaseItemView<KSearchSeatsResultItem>(binding.root) {
    override fun onCreated() {
        applyConfigStyle(binding.root, binding.tvTitle, binding.ivIcon)
    }

    override fun onBind(data: KSearchSeatsResultItem, payloads: List<Any>) {
        // A null avatar issues no load and clears the icon.
        val avatar = data.avatar
        if (avatar != null) {
            binding.ivIcon.loadSearchIcon(parent.findFragment(), avatar)
        } else {
            binding.ivIcon.setImageDrawable(null)
        }

        // The title falls back in this order: the first highlightName entry, then name, then an
        // empty string, so a name of "Ann" with an empty highlight list shows "Ann".
        val defVal = data.name.orEmpty()
        if (data.highlightName.isNullOrEmpty()) {
            val value = defVal
            binding.tvTitle.setHighlightStr(value)
        } else {
            val value = data.highlightName?.firstOrNull() ?: defVal
            binding.tvTitle.setHighlightStr(value)
        }
    }

    override fun onItemClicked(itemView: View, item: KSearchSeatsResultItem) {
        // The network is checked before anything else, so when offline a toast is shown even if
        // the id could not be used.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.search_network_fail)
            return
        }
        val activity = itemView.context as? Activity ?: return
        // An id that is null or not numeric, such as "abc", makes the tap do nothing and show no
        // message.
        item.id?.toLongOrNull()?.let {
            PageRouterUtil.gotoChatByUserID(activity, assumerId, it)
        }
    }
}
