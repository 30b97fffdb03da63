/*
 * Collects the look and behaviour settings for the chat list. It takes a KIMCfgPageChatList page
 * config from KIM.kFun.configMaps, or creates one reflectively, and uses its values to seed most
 * of the public properties when an instance is built. The other properties start from fixed
 * resource ids or hard-coded values. Each property is a mutable var read once at construction,
 * except chatFoldStickyEnable, which goes to KIMSetting on every access.
 */
package com.velberia.kim.kit.extension.config

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.model.KIMFont
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.utils.KDateUtil
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KIMChatListConfig {

    // Registered page config, or a new instance when none is registered and the class is concrete
    private val config: KIMCfgPageChatList = run {
        // Its result is discarded, but the call runs before configMaps is read, so any setup it
        // does comes first.
        KIM.getService()
        var funConfig: KIMFunConfig? = KIM.kFun.configMaps[KIMCfgPageChatList::class.java] as? KIMCfgPageChatList
        if (funConfig == null && !KIMCfgPageChatList::class.isAbstract) {
            // newInstance needs a public no-argument constructor and throws if there is none.
            funConfig = KIMCfgPageChatList::class.java.newInstance()
        }
        // If nothing is registered and the class is abstract, funConfig is still null here, so
        // this throws a NullPointerException while the object is being built.
        funConfig!! as KIMCfgPageChatList
    }

    /**
     * The config value is read only once, here, so later changes to the page config do not reach
     * an existing instance.
     */
    var isEnabledChatListNetworkTips = config.isChatListTipsEnabled
    var isEnabledChatListMultiGroup = true
    var chatBackgroundDrawable = config.chatBackgroundDrawable
    var chatStickiedDrawable = config.chatStickBackgroundDrawable
    var chatSelectedBackgroundDrawable = config.chatSelectedBackgroundDrawable

    var chatTimeFont = KIMFont(R.dimen.kim_ui_common_text_small)

    @ColorRes
    var chatTimeColor = R.color.kd_color_text_tertiary
    /**
     * The formatter is called with a Long time and passes true to formatMsgTime; the message list
     * uses the same helper with false.
     */
    var chatTimeFormatter: (Long) -> String = { time ->
        KDateUtil.formatMsgTime(time, true)
    }

    var chatTitleFont = KIMFont(config.chatTitleTextSize, config.chatTitleTextStyle)

    @ColorRes
    var chatTitleColor = config.chatTitleTextColor

    var chatContentFont = KIMFont(R.dimen.kim_ui_chat_list_item_content)

    @ColorRes
    var chatContentColor = R.color.kd_color_text_tertiary

    @DrawableRes
    var chatUnreadBadgeBackgroundDrawable = R.drawable.kim_ui_bg_num_badge

    @ColorRes
    var chatUnreadBadgeTextColor = R.color.kd_color_text_white

    @DrawableRes
    var chatSeparatorDrawable = config.chatSeparatorDrawable
    var chatSeparatorStartPadding = config.chatSeparatorStartPadding
    var chatSeparatorEndPadding = config.chatSeparatorEndPadding

    @DrawableRes
    var popupMenuCellBackgroundDrawable = R.drawable.wui_ripple_transparent_background

    /**
     * This property has no backing field, so reads and writes always go to
     * KIMSetting.getInstance() instead of a value stored in this object.
     */
    var chatFoldStickyEnable:Boolean
        get() = KIMSetting.getInstance().chatFoldStickyEnabled
        set(value) = KIMSetting.getInstance().updateChatFoldStickyEnabled(value)

}
