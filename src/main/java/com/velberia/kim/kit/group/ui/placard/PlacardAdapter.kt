/*
 * Shows a group chat's notices (ChatPlacard) in a RecyclerView from a list the adapter keeps in
 * its own field, not from a list given to its base class. Callers replace, add, remove, rename or
 * swap entries through the public methods. The add, delete and update methods re-sort the list
 * into ChatPlacard's natural order and call notifyDataSetChanged, so bound positions follow the
 * sorted list. getItemCount and onBindViewHolder both read that field. NoticeHolder fills its
 * description asynchronously from an observed group member, and subclasses handle row and
 * more-button clicks.
 */
package com.velberia.kim.kit.group.ui.placard

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.api.model.ChatPlacard
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.util.DateUtil
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import com.velberia.kim.widgets.rv.LifeCycleOwnerViewHolder
import com.norvavio.woa.lib.utils.ThreadManager

abstract class PlacardAdapter :
    LifeCycleListAdapter<ChatPlacard, PlacardAdapter.NoticeHolder>(NoticeDiffCallback()) {

    abstract fun isShowChatNick(): Boolean

    abstract fun onItemClick(v: View, chatNotice: ChatPlacard)
    abstract fun onMoreClick(chatNotice: ChatPlacard)

    /**
     * Nullable in type only: setChatNotices swaps null for an empty list, and most methods
     * dereference with !!.
     */
    private var chatNotices: MutableList<ChatPlacard>? = ArrayList()

    /* 重置公告集合 */
    fun setChatNotices(chatNotices: MutableList<ChatPlacard>?) {
        // The caller's list is kept by reference and is not sorted here, so it is shown in the
        // order given.
        this.chatNotices = chatNotices ?: ArrayList()
        notifyDataSetChanged()
    }

    /* 添加公告集合 */
    fun addChatNotices(fileList: List<ChatPlacard>?) {
        val oldSize = chatNotices!!.size
        // Presence is checked with equals against the current list only. Duplicates inside
        // fileList itself all pass: with A already held, [A, B, B] appends B twice.
        fileList?.filter { !chatNotices!!.contains(it) }?.let {
            // When every incoming notice is already held, the method ends with no sort and no
            // refresh.
            if (it.isEmpty()) return
            chatNotices!!.addAll(it)
            chatNotices?.sort()
            // New items may sort in between old ones, so the whole list is refreshed.
            notifyDataSetChanged()
        }
    }

    /* 删除指定公告 */
    fun delChatNotice(notice: ChatPlacard) {
        // Removal goes by equals. An absent notice leaves the list unchanged, but it is still
        // re-sorted and refreshed.
        if (chatNotices!!.contains(notice))
            chatNotices!!.remove(notice)
        /* 重新排序 */
        chatNotices?.sort()
        notifyDataSetChanged()
    }

    /* 根据公告 id 删除公告 */
    fun delChatNotice(noticeId: Long) {
        val size = chatNotices!!.size
        // Only the first notice with a matching id is removed. The break also stops the loop
        // before it reads past the list that the removal shortened.
        for (i in 0 until size) {
            val filter = chatNotices!![i]
            val b = filter.noticeId == noticeId
            if (b) {
                chatNotices!!.removeAt(i)
                break
            }
        }
        /* 重新排序 */
        chatNotices?.sort()
        notifyDataSetChanged()
    }

    /* 修改公告信息 */
    fun updateChatNotice(oldNotice: ChatPlacard, newNotice: ChatPlacard) {
        // indexOf matches by equals. If oldNotice is absent, newNotice is not added at all.
        val indexOf = chatNotices!!.indexOf(oldNotice)
        if (indexOf != -1)
            chatNotices!!.set(indexOf, newNotice)
        /* 重新排序 */
        chatNotices!!.sort()
        notifyDataSetChanged()
    }

    /**
     * The list is changed on the main thread, and every refresh is posted to the main thread.
     */
    fun addChatNotice (placard: PlacardModel.Placard, chatId: Long) {
        /* 在主线程中更新已有公告的名称并加入新公告, 然后刷新列表 */
        ThreadManager.getInstance().mainThread().execute {
            //查找已有的同 id 公告, 更新其名称
            for (i in 0 until chatNotices!!.size) {
                val chatNotice = chatNotices!![i]
                val filter = chatNotice.noticeId == placard.id
                if (!filter)
                    continue
                // Each matching entry is renamed in place and gets its own posted refresh.
                chatNotice.name = placard.name
                ThreadManager.getInstance().mainThread().execute {
                    notifyDataSetChanged()
                }
            }

            // A new entry is appended only when no same-id entry was renamed above.
            val newPlacard = ChatPlacard(placard.id, chatId, placard.creator, placard.ctime,
                placard.topSetter, placard.nameChanged, placard.name, placard.operationLevel)
            if (chatNotices!!.none { it.noticeId == placard.id })
                chatNotices!!.add(newPlacard)
            // Sorting after the possible append places a new notice in ChatPlacard's order before
            // the posted refresh runs.
            chatNotices!!.sort()
            ThreadManager.getInstance().mainThread().execute {
                notifyDataSetChanged()
            }
        }
    }

    /* 更新对应公告的名称, 更新成功返回 true */
    fun updateChatNoticeName (mPlacard: PlacardModel.Placard): Boolean {
        val id = mPlacard.id
        val name = mPlacard.name
        // Only the first notice with a matching id is renamed. Nothing is sorted or refreshed
        // here, so the caller must refresh the list.
        if (chatNotices == null) return false
        val size = chatNotices!!.size
        for (i in 0 until size) {
            val chatNotice = chatNotices!![i]
            val filter = chatNotice.noticeId == id
            if (!filter)
                continue
            // A null or empty name never overwrites. For a matching id with an empty name, the
            // loop goes on and the method returns false.
            if (TextUtils.isEmpty(name)) continue
            chatNotice.name = name
            return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.group_item_chat_notice, parent, false)
        return NoticeHolder(view)
    }

    override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Position indexes this adapter's own list, so rows are right only after a refresh that
        // follows each change.
        val chatNotice = chatNotices!![position]
        holder.bindContent(chatNotice)
        holder.nameTv.text = chatNotice.name
        /* 置顶标签 */
        if (chatNotice.topSetterId != 0L) {
            // Both branches set visibility because holders are reused and may still show a pin
            // marker from an earlier row.
            holder.stick.visibility = View.VISIBLE
        } else {
            holder.stick.visibility = View.GONE
        }

        // The listeners capture this bind's notice. A rebind replaces them, so clicks always
        // report the current item.
        holder.more.setOnClickListener {
            onMoreClick(chatNotice)
        }

        holder.itemView.setOnClickListener {
            onItemClick(it, chatNotice)
        }
    }

    override fun onBindViewHolder(
        holder: NoticeHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payloads give no partial update here; each payload bind redoes the full row.
        onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return if (chatNotices == null) 0 else chatNotices!!.size
    }

    class NoticeHolder(itemView: View) : LifeCycleOwnerViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.tv_name)
        val desTv: TextView = itemView.findViewById(R.id.tv_des)
        val more: View = itemView.findViewById(R.id.notice_more)
        val stick: View = itemView.findViewById(R.id.notice_stick)

        /**
         * A new observer is registered on every bind, with the holder itself as lifecycle owner.
         * When member data arrives, the text reads: display name, create hint, formatted creation
         * date.
         */
        fun bindContent(chatNotice: ChatPlacard) {
            //来源
            KIMGroupMemberManager.getInstance().getGroupMember(chatNotice.chatId.toString(), chatNotice.creatorId.toString())
                .observe(this) {
                    val des = "${desTv.context.getString(R.string.group_chatroom_notice_create_hint)} ${DateUtil.getNoticeDate(chatNotice.ctime)}"
                    desTv.text = "${it.displayName()} $des"
                }
        }
    }

    /**
     * Identity is noticeId, and content equality is ChatPlacard.equals. This adapter's own methods
     * refresh with notifyDataSetChanged and never consult this callback.
     */
    class NoticeDiffCallback : DiffUtil.ItemCallback<ChatPlacard>() {
        override fun areItemsTheSame(oldItem: ChatPlacard, newItem: ChatPlacard): Boolean {
            return oldItem.noticeId == newItem.noticeId
        }

        override fun areContentsTheSame(oldItem: ChatPlacard, newItem: ChatPlacard): Boolean {
            return oldItem == newItem
        }
    }
}
