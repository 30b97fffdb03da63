/*
 * Registers a chat event listener that ignores everything except chat custom-data results. Those
 * are parsed into custom data, and the nickname-enabled flag is then pushed into the group name
 * manager for that chat. Nothing is registered until init is called.
 */
package com.velberia.kim.kit.group;

import com.velberia.kim.core.api.callback.KIMGroupEventListener;
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult;
import com.velberia.kim.kit.group.settings.custom.ChatCustomData;
import com.velberia.kim.kit.group.settings.custom.CustomDataUtil;
import com.velberia.kim.kit.info.KIMGroupNameManager;
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.wlog.WLog;

public class GlobalMonitor {
  private static final String TAG = "GlobalMonitor";
  public static void init() {
    KIMCoreEventDelegate.INSTANCE.addChatEventListener(null, (KIMGroupEventListener) data -> {
      if (!(data instanceof KIMCoreChatCustomDataResult)) {
        return;
      }
      WLog.debugLog(TAG, "[" + TAG + "], chat custom data = " + WJsonUtil.toJson(data));
      ChatCustomData customData = CustomDataUtil.parseCustomData(data);
      // Parsing may yield null, and the update is keyed by chat id, so a result that lacks either
      // is dropped without touching group settings.
      if (customData == null || data.getChatId() == null) {
        return;
      }
      //更新群昵称设置
      KIMGroupNameManager.Companion.getInstance().updateGroupSetting(data.getChatId(), customData.isNicknameEnabled());
    });
  }
}
