/*
 * Turns core box and chat records into list items by picking an item class from two registries
 * keyed by view type, which are filled once when the object is first used. createBoxItem and
 * createChatItem map the core type through BoxTypes or ChatTypes, create the registered class by
 * reflection and attach the adapter data. When no class is registered for the type, they fall back
 * to UnsupportedChatItem. createChatItem also records service-desk and chat-type facts for the
 * chat.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.serviceDeskId
import com.velberia.kim.kit.extension.Data
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.Box
import com.velberia.kim.kit.ui.chat.list.adapter.BoxTypes
import com.velberia.kim.kit.ui.chat.list.adapter.Chat
import com.velberia.kim.kit.ui.chat.list.adapter.ChatTypes
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.UnsupportedChatItem
import com.norvavio.woa.lib.wlog.WLog
import java.lang.reflect.ParameterizedType
import kotlin.jvm.JvmStatic

object ChatCreator {
    private val defaultChatClassRegistry: MutableMap<Int, Class<*>> = HashMap()
    private val defaultBoxClassRegistry: MutableMap<Int, Class<*>> = HashMap()

    init {
        // Registers each cell's item class by the "type" value declared on its Data superclass
        for (cell in KIM.service.getMeatsOnBone(KIMExpChatBaseCell::class.java)) {
            val genericSuperclass =
                cell.javaClass.genericSuperclass as ParameterizedType
            val actualTypeArguments = genericSuperclass.actualTypeArguments
            // Cells whose superclass has fewer than two type arguments are skipped, and the second
            // argument is taken as the item class.
            if (actualTypeArguments.size < 2) {
                continue
            }
            val itemClazz = actualTypeArguments[1] as Class<*>
            if (itemClazz.superclass == KChatListItem::class.java) {
                continue
            }
            var c: Class<*>? = itemClazz
            // Walks up the superclass chain until Data is found; if the chain ends first, c is
            // null and the class is not registered.
            while (c != null && c != Data::class.java) {
                c = c.superclass
            }
            if (c != null) {
                val field = c.getDeclaredField("type")
                field.setAccessible(true)
                // Reads the field from a fresh instance, so every registered class needs a
                // no-argument constructor, and a non-Int value gives -1. Only direct subclasses of
                // BaseChatItem or BaseBoxItem are stored, and a later class with the same type
                // replaces an earlier one.
                val type = field[itemClazz.newInstance()] as? Int ?: -1
                if (itemClazz.superclass == BaseChatItem::class.java) {
                    defaultChatClassRegistry[type] = itemClazz
                } else if (itemClazz.superclass == BaseBoxItem::class.java) {
                    defaultBoxClassRegistry[type] = itemClazz
                }
            }
        }
    }

    @JvmStatic
    fun createBoxItem(box: KIMCoreBox, item: Box): KChatListItem {
        val viewType = BoxTypes.getViewType(box.boxType)
        WLog.debugLog("box type = ${box.boxType}")
        val result: KChatListItem = if (defaultBoxClassRegistry.containsKey(viewType)) {
            val baseBoxItem: BaseBoxItem = defaultBoxClassRegistry[viewType]!!.newInstance() as BaseBoxItem
            baseBoxItem.item = item
            baseBoxItem
        } else UnsupportedChatItem(item.updateTime, item.isStick)
        return result
    }

    @JvmStatic
    fun createChatItem(chat: KIMCoreChat, item: Chat): KChatListItem {
        val viewType = ChatTypes.getViewType(chat.chatType)
        val result: KChatListItem = if (defaultChatClassRegistry.containsKey(viewType)) {
            val baseChatItem: BaseChatItem = defaultChatClassRegistry[viewType]!!.newInstance() as BaseChatItem
            baseChatItem.item = item
            baseChatItem
        } else UnsupportedChatItem(item.updateTime, item.isStick)

        // A missing id becomes -1, so the chat is marked as not a service-desk chat and its stored
        // id is left unchanged.
        val serviceDeskId = chat.serviceDeskId() ?: -1L
        if (serviceDeskId > 0) {
            KIMServiceDeskManager.updateServiceDeskId(chat.chatId, serviceDeskId)
        }
        KIMServiceDeskManager.updateIsServiceDeskChat(chat.chatId, serviceDeskId > 0)

        KIMChatInfoManager.getInstance().recordChatType(chat.chatId, chat.chatType)
        return result
    }
}
