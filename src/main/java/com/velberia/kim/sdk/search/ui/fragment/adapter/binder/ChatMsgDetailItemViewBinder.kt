/*
 * Binds a message search result row, filling in the avatar, sender name, time and a message line
 * that shows either the search highlight or the plain summary. The full bind sets every field and
 * makes the row clickable according to the selection object. A bind carrying SUMMARY_PAYLOAD
 * refreshes only the summary text. The view tag holds the message, so the shared click listener
 * can tell rows apart.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ex.customService
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.util.DateUtilExpand
import com.velberia.kim.sdk.search.util.HighLightUtil
import com.velberia.kim.sdk.search.util.HighlightKeywordUtil
import com.velberia.kim.sdk.search.widget.BaseItemViewBinder
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

class ChatMsgDetailItemViewBinder(private val mSelection: ISelection,private val mListener: View.OnClickListener, argumentProvider: IArgumentProvider) :
    BaseItemViewBinder<SearchMessage, ChatMsgDetailItemViewBinder.ItemHolder>(argumentProvider) {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView =
            inflater.inflate(R.layout.search_item_search_msg, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: SearchMessage) {
        val context =  mArgumentProvider.getCurrentFragment()?.context
        // getAvatarUrl also sets the sender name, so when the current fragment has no context
        // neither the avatar nor the name is updated here.
        context?.let {
            KImageLoader.load(getAvatarUrl(holder,item),holder.avatar,it)
        }
        // 开启暗黑背景透明度适配
        UiModeHelper.setImageAlphaChangeOnDarkMode(holder.avatar, true)
        holder.chatTime.text = DateUtilExpand.formatMsgTime(item.ctime,true)
        // A failure while highlighting is caught, so the tag, listener and clickable state below
        // are still set.
        try {
            updateHighlight(holder,item)
        }catch (e:Exception){}
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mListener)
        // A row is clickable only when the selection reports its id as changeable.
        holder.itemView.isClickable = mSelection.changeable(item.id)
    }

    override fun onBindViewHolder(
        holder: ItemHolder,
        item: SearchMessage,
        payloads: MutableList<Any>
    ) {
        // Payloads other than SUMMARY_PAYLOAD are ignored, and an empty list defers to the base
        // binder.
        if(!payloads.isEmpty()){
            for (payload in payloads) {
                if( payload == SUMMARY_PAYLOAD){
                    updateSummary(holder,item)
                }
            }
        }else{
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    /**
     * Takes the name and avatar from the custom service info when it exists. Otherwise a message
     * with no favorite source uses its own sender name and avatar, falling back to an empty
     * string. A message with a favorite source uses that source's sender name and the cached user
     * info for its sender id.
     */
    private fun getAvatarUrl(holder: ItemHolder, msg: SearchMessage):String?{
        var src = msg.favorite?.src
        var cs = msg.customService()
        if(src == null){
            holder.chatName.text = cs?.name ?: msg.senderName
           return cs?.avatar ?: msg.senderAvatar?:""
        }
        holder.chatName.text = cs?.name ?:  src.senderName
        val user = KIMUserInfoManager.getInstance().getUserInfoCache(src.sender.toString())
       return  cs?.avatar ?: user.avatar
    }


    /**
     * A highlight with non-blank content is shown highlighted, while a missing or blank highlight
     * clears the highlight and falls back to the summary.
     */
    internal fun updateHighlight(holder: ItemHolder, item: SearchMessage) {

        if (item.highlight != null) {
            val highLight = item.highlight?.content() ?: ""
            if (highLight.isNotBlank()) {

                var content = highLight
                // For a panel-sent document, the highlight is wrapped in the discuss-file
                // invitation string.
                if (HighlightKeywordUtil.isPanelSendDoc(item)) {
                    content =  WResourcesUtil.getString(R.string.kdocs_invite_you_discuss_file,highLight)
                }
                holder.chatMsg.setHighlightStr(content)
                // For type 0x10, the merge-record format string is placed before the content, and
                // its length is passed along with the joined text.
                if (item.type == 0x10) {
                    val chatRecord = WResourcesUtil.getString(R.string.search_merge_msg_format)
                    holder.chatMsg.text = ""
                    holder.chatMsg.setHighlightStr(chatRecord.length,(chatRecord + content))
                }
                // Reads back the text setHighlightStr put into the view, then adds @all
                // highlighting and emoji spans on top of it.
                val text = holder.chatMsg.text
                val hightLightAtList = HighLightUtil.atAllProcessor(item,true,text)
                val sp = HighLightUtil.replaceAndHighlightAtAll(text,hightLightAtList)
                val spannable = SpannableMaker.buildEmotionSpannable(WAppRuntime.getApplication(),sp)
                holder.chatMsg.setAtAllHighlightStr(spannable)
            } else {
                holder.chatMsg.setHighlightStr("")
                updateSummary(holder,item)
            }
        } else {
            holder.chatMsg.setHighlightStr("")
            updateSummary(holder,item)
        }
    }

    private fun updateSummary(holder: ItemHolder, item: SearchMessage) {
        if (item.msgSummary.isNullOrBlank().not()) {
            val summary : CharSequence
            if(HighlightKeywordUtil.isPanelSendDoc(item)){
                summary = HighlightKeywordUtil.getDiscussMsgSummary(item.msgSummary)
            }else{
                if(item.ext.isNullOrEmpty().not()){
                    var spannable = HighLightUtil.atAllProcessor(item)
                    // The non-null assertion holds because the summary was checked as non-blank
                    // above.
                    val summ = HighLightUtil.replaceAndHighlightAtAll(item.msgSummary!!,spannable)
                    summary = SpannableMaker.buildEmotionSpannable(WAppRuntime.getApplication(),summ)
                }else{
                    summary = SpannableMaker.buildEmotionSpannable(WAppRuntime.getApplication(),item.msgSummary)
                }
            }
            holder.chatMsg.setText( summary)
        }else {
            holder.chatMsg.setText("")
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val chatName: TextView = itemView.findViewById(R.id.chatName)
        val chatMsg: SearchHighlightTextView = itemView.findViewById(R.id.lastMsg)
        val chatTime: TextView = itemView.findViewById(R.id.chatTime)
    }

    companion object{
        const val SUMMARY_PAYLOAD = "msg_summary"
    }
}
