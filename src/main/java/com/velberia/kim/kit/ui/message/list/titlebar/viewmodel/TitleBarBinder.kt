/*
 * Links a title bar view model to its title bar view by observing the view model's LiveData for as
 * long as the lifecycle owner allows. Each chat-meta emission sets the view's metadata tag, name
 * and count. It adds top-stick views once and then follows the chat target's user info to show a
 * work status. Title emissions set the title text and count again from whichever chat meta is
 * current.
 */
package com.velberia.kim.kit.ui.message.list.titlebar.viewmodel

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.msg.KIMExpTopStickViewService
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

fun KMessageListTitleBarViewModel.bindView(
    titleBarView: KMessageListTitleBarView,
    titleViewParent: LinearLayout?,
    owner: LifecycleOwner
) {
    chatMetaState.observe(owner) {
        bindChatMeta(this@bindView, titleBarView, titleViewParent, owner, it)
    }

    // Title changes arrive apart from chat meta, so bindTitle reads chatMetaState's current value
    // itself.
    titleText.observe(owner) {
        bindTitle(this@bindView, titleBarView, it)
    }
}

private fun bindChatMeta(
    viewModel: KMessageListTitleBarViewModel,
    titleBarView: KMessageListTitleBarView,
    titleViewParent: LinearLayout?,
    owner: LifecycleOwner,
    chatMetaState: KMessageListTitleBarViewModel.ChatMetaState
) {
    // When fromJson returns null, the safe call leaves the custom type null.
    val customInfo = WJsonUtil.fromJson(
        chatMetaState.chatMeta.customData,
        CustomTypeInfo::class.java
    )
    val chatMeta = KIMChatMeta(
        viewModel.chatId,
        chatMetaState.chatMeta.type,
        customInfo?.customType
    )
    // Later code can read this chat metadata from the view through R.id.tag_chat_meta.
    titleBarView.setTag(R.id.tag_chat_meta, chatMeta)
    val chatCount = chatMetaState.chatMeta.memberCount
    // A non-empty meta name replaces the stored name and is written back first, so the top-stick
    // arguments below read the new name.
    var tempName = viewModel.chatName
    if (chatMetaState.chatMeta != null && !TextUtils.isEmpty(chatMetaState.chatMeta.name)) {
        tempName = chatMetaState.chatMeta.name
        viewModel.updateChatName(tempName)
    }
    // An empty parent is the only case where views are added, so a later emission with children
    // already present adds none. findFragment needs the parent to sit in a fragment's view.
    if (titleViewParent != null && titleViewParent.childCount == 0) {
        val services =
            KIM.getService().getMeatsOnBone(KIMExpTopStickViewService::class.java)
        services.forEach {
            val args = bundleOf(
                "chatId" to chatMetaState.chatMeta.chatId,
                "chatType" to chatMetaState.chatMeta.type,
                "chatName" to viewModel.chatName,
                "assumerId" to viewModel.assumerId
            )
            it.addTopStickView(
                titleViewParent.findFragment<BaseFragment>(),
                titleViewParent,
                args
            )
        }
    }
    WLog.debugLog(
        "KMessageListTitleBarViewModel",
        "title:$tempName"
    )
    titleBarView.setTitleText(tempName)
    // For example, memberCount 5 and type 2 call setUnreadCount(5), while type 1 leaves the count
    // as it was.
    if (chatCount > 0 && chatMetaState.chatMeta.type == 2) {
        titleBarView.setUnreadCount(chatCount)
    }
    val userInfo =
        KIMUserInfoManager.getInstance().getUserInfo(chatMetaState.chatMeta.targetBizUid, true)
    // Each chat-meta emission adds another observer on this user info.
    userInfo.observe(owner) {
        bindWorkStatus(viewModel, titleBarView, it)
    }

}

private fun bindWorkStatus(
    viewModel: KMessageListTitleBarViewModel,
    titleBarView: KMessageListTitleBarView,
    userInfo: KIMUserInfo?
) {
    val emoji: String?
    val text: String?
    if (viewModel.workStatusState.value?.isHidden == true || viewModel.workStatusState.value?.isLocked == true) {
        emoji = ""
        text = ""
    } else {
        emoji = userInfo?.workStatus?.emoji
        text = userInfo?.workStatus?.text
    }
    titleBarView.setWorkStatus(emoji, text)
}

private fun bindTitle(
    viewModel: KMessageListTitleBarViewModel,
    titleBarView: KMessageListTitleBarView,
    data: String?
) {
    // This is null until chat meta has arrived, and then the count step is skipped.
    val memberCount = viewModel.chatMetaState.value?.chatMeta?.memberCount
    if (memberCount != null) {
        if (memberCount > 0 && viewModel.chatMetaState.value?.chatMeta?.type == 2) {
            titleBarView.setUnreadCount(memberCount)
        }
    }
    WLog.debugLog("KMessageListTitleBarViewModel", "title:$data")
    titleBarView.setTitleText(data)
}
