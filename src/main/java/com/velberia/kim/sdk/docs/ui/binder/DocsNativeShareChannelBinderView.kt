/*
 * Binds the share-channel row in a RecyclerView: the holder keeps the inflated binding, and
 * onBindViewHolder hands each of the three channel text views (send to chat, copy link, QR code)
 * to KIMSdkDisplayUtils.adapterTextViewDrawable with a fixed top drawable.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareChannelItemBinding
import com.velberia.kim.sdk.docs.model.DocNativeShareChannelBean
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeShareChannelBinderView :
    ItemViewBinder<DocNativeShareChannelBean, DocsNativeShareChannelBinderView.DocNativeShareChannelBinderHolder>() {

    /**
     * The binding is kept as a val so each bind can reach the three channel views directly.
     */
    class DocNativeShareChannelBinderHolder(val shareChannelItemBinding: DocsNativeShareChannelItemBinding) :
        RecyclerView.ViewHolder(shareChannelItemBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeShareChannelBinderHolder {
        val shareChannelItemBinding = DocsNativeShareChannelItemBinding.inflate(inflater, parent, false)
        return DocNativeShareChannelBinderHolder(shareChannelItemBinding)
    }

    override fun onBindViewHolder(holder: DocNativeShareChannelBinderHolder, item: DocNativeShareChannelBean) {
        // The drawables are chosen per view, not from the bound DocNativeShareChannelBean, so
        // every row of this type gets the same three icons on every bind.
        KIMSdkDisplayUtils.adapterTextViewDrawable(
            holder.shareChannelItemBinding.docsShareItemChannelSendToChat,
            drawableTopId = R.drawable.docs_ic_share_channel_send_to_chat
        )
        KIMSdkDisplayUtils.adapterTextViewDrawable(
            holder.shareChannelItemBinding.docsShareItemChannelCopyLink,
            drawableTopId = R.drawable.docs_ic_share_channel_copy_link
        )
        KIMSdkDisplayUtils.adapterTextViewDrawable(
            holder.shareChannelItemBinding.docsShareItemChannelQrCode,
            drawableTopId = R.drawable.docs_ic_share_channel_qr_code
        )
    }
}
