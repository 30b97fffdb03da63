/*
 * Plugs the location feature into the KIM kit. On init it registers the select, search and preview
 * pages as fragment and activity pairs, adds a chat summary formatter, and installs a global media
 * listener that rewrites outgoing location messages. confMeatsOnBone binds the location service,
 * input factory and message cell interfaces to their location implementations.
 */
package com.velberia.kim.location

import android.app.Application
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnCustomizeMediaUpdateListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.location.service.KIMISdkLocationService
import com.velberia.kim.location.message.LocationChatSummaryFormatter
import com.velberia.kim.location.message.LocationMessageCell
import com.velberia.kim.location.message.LocationMessageContent
import com.velberia.kim.location.message.ext.LocationInputFactoryImpl
import com.velberia.kim.location.ui.PreviewLocationActivity
import com.velberia.kim.location.ui.PreviewLocationFragment
import com.velberia.kim.location.ui.SearchPoiActivity
import com.velberia.kim.location.ui.SearchPoiFragment
import com.velberia.kim.location.ui.SelectLocationActivity
import com.velberia.kim.location.ui.SelectLocationFragment
import com.velberia.kim.location.util.LocationCache
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WJsonUtil

class LocationSdkApp : KIMSdkApplication() {

    override fun init(application: Application) {
        // Each page name maps to a fragment class and an activity class, so the same page can be
        // opened either way.
        KIM.getService()
            .registerPage(
                LocationConstants.PAGE_SELECT_LOCATION,
                SelectLocationFragment::class.java,
                SelectLocationActivity::class.java
            )

        KIM.getService()
            .registerPage(
                LocationConstants.PAGE_SEARCH_POI,
                SearchPoiFragment::class.java,
                SearchPoiActivity::class.java
            )

        //注册 Fragment 和 Activity 的映射
        KIM.getService()
            .registerPage(
                LocationConstants.PAGE_PREVIEW_LOCATION,
                PreviewLocationFragment::class.java,
                PreviewLocationActivity::class.java
            )

        // Lets the chat list show its own summary text for location messages.
        KIM.getControl().addCustomChatSummaryFormatter(LocationChatSummaryFormatter())

        // 添加发送时替换图片和缓存图片地址的监听
        KIMCore.instance()
            .addGlobalCustomizeMediaUpdateListener(
                null,
                object : OnCustomizeMediaUpdateListener {

                    // Acts only on messages whose customizeType equals LOCATION_TYPE, and returns
                    // silently if the content does not parse as LocationMessageContent. The
                    // previous store_key is handed to LocationCache before being overwritten. If
                    // the order were reversed, the old value would be lost.
                    override fun onSend(
                        customizeMessage: KIMCoreCustomizeMessage,
                        storeKey: String
                    ) {
                        if (LocationConstants.LOCATION_TYPE == customizeMessage?.customizeType) {
                            customizeMessage.content?.let {
                                val content =
                                    WJsonUtil.fromJson(it, LocationMessageContent::class.java)
                                        ?: return
                                storeKey ?: return
                                LocationCache.instance
                                    .cacheImage(storeKey, content.store_key)
                                content.store_key = storeKey //替换实际消息为上传的图片地址
                                // The message content is re-serialised so the updated store_key is
                                // what gets sent.
                                customizeMessage.content = WJsonUtil.toJson(content)
                            }
                        }
                    }
                })
    }

    /**
     * Each confTo entry binds an interface to the class that provides it. Here that is the SDK
     * location service, the input-bar factory and the chat-list message cell.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(KIMISdkLocationService::class.java, LocationServiceImpl::class.java),
            //输入栏
            confTo(KIMExpInputFactory::class.java, LocationInputFactoryImpl::class.java),
            //聊天列表消息项
            confTo(KIMExpMessageBaseCell::class.java, LocationMessageCell::class.java)

        )
    }


}
