/*
 * Renders one KAIChatHubItemBean as a row in a multitype list. It inflates the row binding, loads
 * the icon with a default avatar, shows the name and description, and passes row clicks to an
 * optional listener.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimAiChatHubListItemBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KAIChatHubItemBinderView(val mListener: KAIChatHubItemClickListener? = null) : ItemViewBinder<KAIChatHubItemBean, KAIChatHubItemBinderView.KAIChatHubItemBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KAIChatHubItemBinderHolder {
        return KAIChatHubItemBinderHolder(KimAiChatHubListItemBinding.inflate(inflater, parent, false))
    }

    /**
     * Holders are reused, so every bind sets the text and replaces the click handler. A recycled
     * row therefore reports the item it currently shows.
     */
    override fun onBindViewHolder(holder: KAIChatHubItemBinderHolder, item: KAIChatHubItemBean) {
        // A null or unloadable icon falls back to the default single avatar drawable.
        WImageLoader.loadImage(
            holder.chatHubTitleTypeNameItemBinding.kimAiChatHubItemAvatar.context,
            item.icon,
            R.drawable.default_single_avatar,
            holder.chatHubTitleTypeNameItemBinding.kimAiChatHubItemAvatar
        )
        holder.chatHubTitleTypeNameItemBinding.kimAiChatHubItemAvatar.borderShow(true)
        holder.chatHubTitleTypeNameItemBinding.kimAiChatHubItemName.text = item.name
        holder.chatHubTitleTypeNameItemBinding.kimAiChatHubItemDesc.text = item.desc
        holder.chatHubTitleTypeNameItemBinding.root.setOnClickListener {
            // With no listener supplied, a click does nothing. Otherwise the listener gets the
            // clicked view and the bound item.
            mListener?.onItemViewClicked(it, item)
        }
    }

    /**
     * Keeps the binding so the bind step can reach the avatar, name and description views
     * directly.
     */
    class KAIChatHubItemBinderHolder(val chatHubTitleTypeNameItemBinding: KimAiChatHubListItemBinding) : RecyclerView.ViewHolder(chatHubTitleTypeNameItemBinding.root)

    interface KAIChatHubItemClickListener {

        fun onItemViewClicked(view: View, item: KAIChatHubItemBean)
    }

    companion object {
        private const val TAG = "KAIChatHubItemBinderView"
    }

}
