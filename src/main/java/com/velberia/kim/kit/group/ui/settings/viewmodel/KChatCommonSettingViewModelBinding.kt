/*
 * Connects a KChatCommonSettingViewModel to a KCommonSettingsView. Its LiveData for tag count,
 * chat state and the invite flag, plus the chat info from KIMChatInfoManager, are observed with
 * the given lifecycle owner, and each change is pushed into the view. Chat tag visibility is
 * decided once, at bind time, from the category sync switch and a one-message local history query.
 * Chat loading and the user-deleted check start on ON_CREATE.
 */
package com.velberia.kim.kit.group.ui.settings.viewmodel

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.ui.settings.KCommonSettingsView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

fun KChatCommonSettingViewModel.bindView(
    view: KCommonSettingsView,
    lifecycleOwner: LifecycleOwner
) {
    getChatTagCount().observe(lifecycleOwner) {
        view.setChatTagCount(it)
    }
    // With the sync switch off, no history query is made and the tag entry stays hidden.
    if (KIMCategoryCacheManager.getSwitchSync()) {
        // The chat tag entry is only shown when the chat has at least one local message
        KIMCore.instance().getHistoryMessagesFromLocal(
            assumerId,
            chatId,
            0,
            1,
            object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) {
                    // view.post makes the visibility change run on the view's UI thread, whatever
                    // thread delivers the callback.
                    view.post {
                        if (!result.isNullOrEmpty()) {
                            view.setChatTagVisibility(View.VISIBLE)
                        } else {
                            view.setChatTagVisibility(View.GONE)
                        }
                    }
                }

                // A failed query hides the tag entry, the same as an empty result.
                override fun onError(errorCode: ErrorCode) {
                    view.post {
                        view.setChatTagVisibility(View.GONE)
                    }
                }
            }
        )
    } else {
        view.setChatTagVisibility(View.GONE)
    }
    // The third flag is true only when boxType equals 2.
    chatState.observe(lifecycleOwner) {
        view.setChatProperties(
            it.isStick(),
            it.isUnDisturb(),
            it.boxType == 2
        )
    }
    // A true value hides the create-group entry, and false shows it.
    isShowInvite.observe(lifecycleOwner) {
        if (it) {
            view.hideCreateGroup()
        } else {
            view.showCreateGroup()
        }
    }
    KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId).observe(lifecycleOwner) {
        KImageLoader.load(
            it.avatar,
            view.getUserAvatarView(),
            null,
            R.drawable.kim_ui_default_single_avatar
        )
    }
    // LifecycleRegistry replays past events to a new observer, so ON_CREATE still arrives if
    // bindView is called after the owner was created.
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                loadChat()
                isUserDeleted()
            }
        }
    })
}
