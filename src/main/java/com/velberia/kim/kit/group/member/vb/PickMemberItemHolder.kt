/*
 * Shows one member row in a pick-member list and passes its touches to the listener. Either bind
 * path first stores the item as the view tag and wires the touch, click and long-click handlers.
 * It then sets the role text and checkbox state, and then the name, avatar, status and tags. For a
 * GroupPickMember with no display name, the holder observes that member's LiveData until the next
 * bind or recycle. The observer fills in the name and avatar and writes them back into the tagged
 * item, which is what the click callbacks receive.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.response.SearchResult
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.util.AvatarLoader
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.group.util.HighlightKeywordUtil
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.IconTextView
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView
import com.norvavio.woa.lib.wui.widget.tags.NotDepartmentMemberTagView
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

class PickMemberItemHolder(
    private val mItemView: View,
    private val mOnItemClickListener: OnItemClickListener<GroupPickMember>?
) : RecyclerView.ViewHolder(mItemView) {

    private val div:View = mItemView.findViewById(R.id.div)
    /**
     * checkBoxIv, itemContainer and nameContainer are public because the binder sets their margins
     * on each bind.
     */
    val checkBoxIv: ImageView = mItemView.findViewById(R.id.checkbox)
    val textTv: TextView = mItemView.findViewById(R.id.text)
    val itemContainer:View = mItemView.findViewById(R.id.item)
    val nameContainer:View = mItemView.findViewById(R.id.ll_name_container)
    private val roleTv: TextView = mItemView.findViewById(R.id.roleTv)

    private val avatarIv:ImageView = mItemView.findViewById(R.id.addExpressionBtn)
    private val onlineStatusIv:ImageView = mItemView.findViewById(R.id.onlineStatusIv)
    private val externalTagView: ExternalTagView = mItemView.findViewById(R.id.externalTagView)
    private val cooperationTagView: CooperationTagView = mItemView.findViewById(R.id.cooperationTagView)
    private val notDepartmentMemberTagView: NotDepartmentMemberTagView = mItemView.findViewById(R.id.notDepartmentChatTagView)
    private val workStatusBar: IconTextView = mItemView.findViewById(R.id.workStatusBarTv)

    /**
     * The LiveData observed for the current row. It is kept so that the next bind or onRecycler
     * can detach the observer, since observeForever is not tied to any lifecycle.
     */
    private var lastLiveData: LiveData<KIMGroupMember>?=null

    /**
     * The same observer instance is used for every bind, so removeObserver takes off exactly what
     * was added. Null values are ignored.
     */
    private val observer = Observer<KIMGroupMember>() { it ->
        if (it == null) {
            return@Observer
        }

        AvatarLoader.loadAvatar(avatarIv.context, it.avatar() ?: "", avatarIv)

        textTv.text = it.displayName()
        setViewTag(it)
    }

    /**
     * initClick must run first: it puts this item in the tag, which setViewTag later writes into.
     * observeForever can call the observer at once if the LiveData already holds a value.
     */
    fun bindUserInfo(item: GroupPickMember, chatID: String, departmentId: String?, selected: Boolean, pageSelectMode: Int, selectable: Boolean, selectableType: Int) {
        initClick(chatID,item)
        initRoleUI(item.role,pageSelectMode,selectable,selectableType,selected)
        //清除之前监听缓存
        lastLiveData?.removeObserver(observer)
        // With an empty name, the row draws the item's own avatar and then takes its name and
        // avatar from the live member. After setViewTag has stored a non-empty name in this same
        // object, a later bind of it takes the else branch and does not subscribe.
        if (item.displayName.isEmpty()){
            initUserInfo(item,pageSelectMode == 0,departmentId)
            lastLiveData  = KIMGroupMemberManager.getInstance().getGroupMember(
                chatID,item.uid)
            lastLiveData!!.observeForever(observer)
        }else {
            textTv.text = item.displayName
            initUserInfo(item,pageSelectMode == 0,departmentId)
        }

        // This path shows the divider and bindSearchUserInfo hides it, so each bind must set it.
        div.visibility = View.VISIBLE
    }

    private fun setViewTag(item: KIMGroupMember?){
        item ?: return

        // Only non-empty values are copied, so a blank name or avatar never erases what the tagged
        // item already holds.
        var itemTag = itemView.tag

        if (itemTag!= null && itemTag is GroupPickMember) {
            val displayName = item.displayName()
            if (!displayName.isNullOrEmpty()) {
                itemTag.displayName = displayName
            }

            val avatar = item.avatar()
            if (!avatar.isNullOrEmpty()) {
                itemTag.avatar = avatar
            }
        }
        itemView.tag = itemTag
    }


    /**
     * The local x and y of the last ACTION_DOWN, shared between the touch listener and the
     * long-click listener.
     */
    private val lastTouchDownXY = FloatArray(2)

    /**
     * 初始化交互事件
     */
    private fun initClick(chatId:String?,item: GroupPickMember){
        itemView.tag = item
        // Returning true consumes the touch, so neither the click nor the long click fires. That
        // happens when the cached member for this chat and uid is a service agent; when no value
        // is loaded the result is false.
        itemView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                lastTouchDownXY[0] = event.x
                lastTouchDownXY[1] = event.y
            }

            return@setOnTouchListener KIMGroupMemberManager.getInstance().getGroupMember(chatId?:"",item.uid).value?.isServiceAgent ?: false
        }
        // 设置点击事件
        itemView.setOnClickListener { view: View? ->
            if (view == null) return@setOnClickListener
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(view.tag as GroupPickMember)
            }
        }

        //长按选中事件
        itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (mOnItemClickListener != null && v != null) {
                    // Adds the view's left and top offsets to the local down point, giving a
                    // position in the parent. Example: a row at y=240 pressed at local (50, 30)
                    // reports (50, 270).
                    return mOnItemClickListener.onLongClick(
                        v, v.getX() + lastTouchDownXY[0],
                        v.getY() + lastTouchDownXY[1], v.tag as GroupPickMember
                    )
                }
                return false
            }
        })

    }

    //机器人iu 增加环绕显示
    private fun iniAvatarHover(item: GroupPickMember) {
        // Robot type 4 turns the border on and every other type turns it off, so a reused holder
        // does not keep an old border.
        when(item.robotType) {
            4 ->{
                if(avatarIv is RoundedGradientBorderImageView) {
                    (avatarIv as RoundedGradientBorderImageView).borderShow(true)
                }
            }
            else ->{
                if(avatarIv is RoundedGradientBorderImageView) {
                    (avatarIv as RoundedGradientBorderImageView).borderShow(false)
                }
            }
        }
    }

    private fun initUserInfo(item: GroupPickMember,showStatus:Boolean,departmentId: String?) {
        // 加载用户头像
        if (item.uid == "-1") {
            UiModeHelper.setImageResource(avatarIv, R.drawable.group_ic_at_all)
        } else {
            AvatarLoader.loadAvatar(avatarIv.context, item.avatar, avatarIv)
        }

        // 增加机器人环绕显示
        iniAvatarHover(item)

        // Online status and work status appear only when pageSelectMode is 0. Codes 0 to 3 each
        // pick a drawable; any other code clears the image but leaves the icon visible.
        if(showStatus){
            onlineStatusIv.visibility = View.VISIBLE
            when(item.onLineStatus){
                0->{
                    onlineStatusIv.setImageResource(R.drawable.group_ic_group_member_offline)
                }
                1->{
                    onlineStatusIv.setImageResource(R.drawable.group_ic_group_member_online_pc)
                }
                2->{
                    onlineStatusIv.setImageResource(R.drawable.group_ic_group_member_online_phone)
                }
                3->{
                    onlineStatusIv.setImageResource(R.drawable.group_ic_group_member_online_pc_temp_leave)
                }
                else ->{
                    onlineStatusIv.setImageDrawable(null)
                }
            }

            val workStatus = item.workStatus
            if (workStatus != null) {
                val emoji = EmojiManager.getStaticEmojiByName(workStatus.emoji)
                workStatusBar.visibility = View.VISIBLE
                (workStatusBar as IconTextView).setContent(emoji, workStatus.text, false)
            } else {
                workStatusBar.visibility = View.GONE
            }
        }else{
            onlineStatusIv.visibility = View.GONE
            workStatusBar.visibility = View.GONE
        }

        // With a department id, only the not-in-department tag is decided. Without one, that tag
        // is hidden and the relation sets the external and cooperation tags.
        if(!departmentId.isNullOrEmpty()){
            val isDepartmentMember = item.isDepartmentMember(departmentId)
            notDepartmentMemberTagView.visibility = if (isDepartmentMember) View.GONE else View.VISIBLE
         }else{
            notDepartmentMemberTagView.visibility = View.GONE
            KTagUtils.showExternalTagByRelation(item.relation,externalTagView,cooperationTagView)
        }

    }

    /**
     * //Todo 搜索场景数据类型不一样应该做基类统一
     */
    fun bindSearchUserInfo(
        chatId: String?,
        searchMember: SearchResult.Member,
        departmentId: String?,
        selected: Boolean,
        pageSelectMode: Int,
        selectable: Boolean,
        selectableType: Int
    ){
        // This runs before the null check, so a result with no member still stops updates from the
        // previous row. Search rows never subscribe.
        lastLiveData?.removeObserver(observer)
        val member = searchMember.member?:return
        initClick(chatId, member)
        initRoleUI(member.role,pageSelectMode,selectable,selectableType,selected)

        // When highlighted user names exist, the first one is drawn in the brand checked colour;
        // otherwise the plain display name is shown.
        if (searchMember.highlight?.userName != null && searchMember.highlight!!.userName!!.isNotEmpty()){
            // 高亮显示搜索关键词
            textTv.text = HighlightKeywordUtil.highlight(searchMember.highlight!!.userName!![0], WResourcesUtil.getColor(R.color.kim_ui_color_brand_text_checked))
        }else{
            textTv.text = member.displayName
        }

        initUserInfo(member, pageSelectMode == 0,departmentId)
        div.visibility = View.GONE
    }

    /**
     * The checkbox shows only when pageSelectMode is 2. A member that cannot be changed gets the
     * disabled icon and an unclickable, disabled row. Otherwise updateDisableUI decides
     * clickability.
     */
    private fun initRoleUI(role:Int,pageSelectMode: Int, selectable: Boolean, selectableType: Int, selected: Boolean) {
        roleTv.text = GroupUtils.getRoleString(role)

        val selectMode = pageSelectMode == 2

        // 设置是单选，还是多选
        checkBoxIv.visibility = if (selectMode) View.VISIBLE else View.GONE

        // 是否可以选择 type:user:member:selectable
        if (!selectable) {
            checkBoxIv.setImageResource(R.drawable.group_ic_checkbox_checked_disabled)
            //不可选中且状态不可点击
            mItemView.isClickable = false
            mItemView.isEnabled = false
        } else {
            checkBoxIv.setImageResource(
                if (selected) R.drawable.kim_ui_ic_checkbox_checked else R.drawable.group_ic_checkbox_normal
            )
            updateDisableUI(selectableType,role)
        }
    }

    /**
     * 对不可点击的条目的显示做处理
     */
    private fun updateDisableUI(selectableType:Int,role: Int) {
        // Type 1 dims every role except 0, type 2 dims only role 1, and other types dim nothing.
        // Example: type 1 with role 2 gives alpha 0.3 and a disabled row.
        val showDisableUi = if (selectableType == 1) {
            role != 0
        } else if (selectableType == 2) {
            role == 1
        } else {
            false
        }

        if (showDisableUi) {
            checkBoxIv.alpha = 0.3f
        } else {
            checkBoxIv.alpha = 1f
        }

        //不可选中且状态不可点击
        mItemView.isClickable = !showDisableUi
        mItemView.isEnabled = !showDisableUi
    }
    /**
     * lastLiveData is not cleared here, and the next bind removes the observer from it again.
     */
    fun onRecycler() {
        lastLiveData?.removeObserver(observer)
    }

}
