package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 关系链用户列表项：头像与名称
 */
class RelationUserViewBinder constructor(
    val listener: OnChildClickListener
) :
    ItemViewBinder<KIMUserInfo, RecyclerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerViewHolder {
        return RecyclerViewHolder(inflater.inflate(R.layout.urgent_msg_item_user_avatar_name, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, item: KIMUserInfo) {
        holder.getView<ImageView>(R.id.iv_user_avatar)?.apply {
            // While the avatar loads, or if it fails, the default single-user avatar is shown.
            KImageLoader.load(item.avatar, this, null, R.drawable.kim_ui_default_single_avatar)
        }
        holder.getView<TextView>(R.id.tv_user_name)?.apply { text = item.name }

        // The listener is set again on every bind, so a recycled holder reports the item it now
        // shows.
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    interface OnChildClickListener {
        /**
         * item 点击事件
         *
         * @param item        [KIMUserInfo]
         */
        fun onItemClick(item: KIMUserInfo)
    }
}
