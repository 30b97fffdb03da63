/*
 * Binds one reference row: its number, its name and, for doc or file types, a file icon. The
 * number comes from num, which KAiReplyActionAdapter fills in before setting the items. The icon
 * is chosen from the file name through the KFileIconService link-up service, after any trailing
 * .link suffix is removed.
 */
package com.velberia.kim.kit.ui.message.aimsg

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KFileIconService
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder

class KAiReplyActionRefAdapter: BaseSingleRecyclerAdapter<KAiExtAttrsActionRefResp>() {

    override fun getItemLayoutResId() = R.layout.kim_ai_reply_markdown_action_ref_list_item

    override fun onBindView(
        holder: RecyclerViewHolder,
        position: Int,
        item: KAiExtAttrsActionRefResp,
        payloads: List<Any>
    ) {
        // The number and name views are optional. Only the icon view must exist for binding to go
        // on.
        val tvNum = holder.getView<TextView>(R.id.number)
        val ivDoc = holder.getView<ImageView>(R.id.action_ref_list_item_doc_icon) ?: return
        val tvDoc = holder.getView<TextView>(R.id.action_ref_list_item_doc_name)
        // A null num is shown as the text "null".
        tvNum?.text = item.num.toString()
        tvDoc?.text = item.name ?: ""
        // Either type value shows the icon. Any other type, including null, hides it.
        if (item.type == DOC_TYPE || item.type == REF_TYPE_FILE) {// 设置doc类型
            ivDoc.visibility = View.VISIBLE
            var wpsFileName = item.name ?: ""
            // 文件名带.link后缀时不显示后缀名
            if (wpsFileName.endsWith(".link", true)) {
                val indexOf = wpsFileName.lastIndexOf(".link", ignoreCase = true)
                if (indexOf > 0) {
                    wpsFileName = wpsFileName.subSequence(0, indexOf).toString()
                }
            }
            KIM.getService().getLinkUpService(KFileIconService::class.java)
                ?.fileIconInto(wpsFileName, ivDoc, 16)
        } else {
            ivDoc.visibility = View.GONE
        }
    }

    companion object {
        private const val REF_TYPE_FILE = "REF_TYPE_FILE"
        private const val DOC_TYPE = "1"
        private const val LINK_SUFFIX = ".link"
    }
}
