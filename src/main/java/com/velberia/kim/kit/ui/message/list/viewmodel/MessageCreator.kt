/*
 * Turns chat messages into list adapter items and converts raw custom message content into typed
 * content objects. On first use, the init block goes through every service-discovered cell and
 * reflects on it to find its item class. It reads that item's view type and files the class in one
 * of three registries: client custom, app custom or default. createMessageItem then resolves the
 * message type and, for custom messages, replaces message.content with a deserialized object
 * before instantiating the registered item class; otherwise it falls back to UnsupportedItem.
 * transformCustomMessage does the same content conversion without creating an item, and
 * createMessageItem also runs it on the referenced message.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.Data
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpAppCustomMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.kit.ui.message.list.adapter.cell.UnsupportedItem
import com.velberia.kim.kit.ui.message.list.models.isAppCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isKimRichText
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.utils.KMessageUtils
import com.norvavio.woa.lib.utils.WJsonUtil

import java.lang.reflect.ParameterizedType

object MessageCreator {

    /**
     * Keyed by customizeType; each pair holds the cell's binding class, which is instantiated as
     * the item, and the content class that the JSON or a parser fills.
     */
    private val customMessageClassRegistry = HashMap<String, Pair<Class<KIMExpCustomMessageItem<*>>, Class<KIMCoreCustomizeMessage>>>()
    private val appCustomMessageClassRegistry = HashMap<String, Pair<Class<KIMExpAppCustomMessageItem<*>>, Class<KIMCoreAppCustomizeMessage>>>()
    /**
     * Keyed by the view type read from the item's Data type field; unlike the custom registries,
     * it stores the item class itself rather than the cell's binding class.
     */
    private val defaultMessageClassRegistry = HashMap<Int, Class<KIMExpBaseMessageItem<*>>>()
    /**
     * Resolved on first use; list order matters because the first parser to return non-null
     * content wins.
     */
    private val customParsers: List<KIMMessageParser<*, *>> by lazy { KIM.service.getMeatsOnBone(KIMMessageParser::class.java) }
    private val types: List<KIMMessageType> by lazy { KIM.service.getMeatsOnBone(KIMMessageType::class.java) }

    init {
        // The item class is the second type argument of the cell's direct generic superclass, so
        // cells declaring fewer than two arguments are skipped.
        KIM.service.getMeatsOnBone(KIMExpMessageBaseCell::class.java).forEach { cell ->
            val type = (cell::class.java.genericSuperclass as ParameterizedType).actualTypeArguments
            if (type.size < 2) {
                return@forEach
            }
            val msgItemClazz = type[1] as Class<*>
            // Items that extend KIMExpMessageListItem directly are not registered.
            if (msgItemClazz.superclass == KIMExpMessageListItem::class.java) {
                return@forEach
            }
            var clazz: Class<*>? = msgItemClazz
            // Walks up the superclass chain until it reaches Data; if Data is never reached, clazz
            // ends as null and the cell is ignored.
            while (clazz != null && clazz != Data::class.java) {
                clazz = clazz.superclass
            }
            if (clazz != null) {
                val field = clazz.getDeclaredField("type")
                field.isAccessible = true
                // A throwaway instance made through the no-arg constructor, used only to read the
                // reflected field values.
                val viewModel = msgItemClazz.newInstance()
                @Suppress("unchecked_cast")
                val viewType = field.get(viewModel) as? Int ?: -1
                if (viewType == MessageTypes.getViewType("kim-customize")) {
                    // 特殊类型（客户端自定义消息）
                    var clazz: Class<*>? = msgItemClazz
                    while (clazz != null && clazz != KIMExpCustomMessageItem::class.java) {
                        clazz = clazz.superclass
                    }
                    if (clazz != null) {
                        val customizeTypeField = clazz.getDeclaredField("customizeType")
                        customizeTypeField.isAccessible = true
                        val customizeType = customizeTypeField.get(viewModel) as? String ?: ""
                        // 这里保证客户端自定义消息至少绑定一个类型
                        if (customizeType.isNotEmpty()) {
                            val customClazzField = clazz.getDeclaredField("customClazz")
                            customClazzField.isAccessible = true
                            val customContentClazz = customClazzField.get(viewModel) as Class<KIMCoreCustomizeMessage>
                            // A later cell with the same customizeType overwrites the earlier
                            // entry.
                            customMessageClassRegistry[customizeType] =
                                    Pair(cell.getBindingClass() as Class<KIMExpCustomMessageItem<*>>, customContentClazz)
                        }
                    }
                } else if (viewType == MessageTypes.getViewType("kim-app-customize")) {
                    var clazz: Class<*>? = msgItemClazz
                    while (clazz != null && clazz != KIMExpAppCustomMessageItem::class.java) {
                        clazz = clazz.superclass
                    }
                    if (clazz != null) {
                        val customizeTypeField = clazz.getDeclaredField("customizeType")
                        customizeTypeField.isAccessible = true
                        val customizeType = customizeTypeField.get(viewModel) as? String ?: ""
                        if (customizeType.isNotEmpty()) {
                            val customClazzField = clazz.getDeclaredField("customClazz")
                            customClazzField.isAccessible = true
                            val customContentClazz = customClazzField.get(viewModel) as Class<KIMCoreAppCustomizeMessage>
                            appCustomMessageClassRegistry[customizeType] =
                                    Pair(cell.getBindingClass() as Class<KIMExpAppCustomMessageItem<*>>, customContentClazz)
                        }
                    }
                } else {
                    // 常规类型，（自带消息）
                    defaultMessageClassRegistry[viewType] = msgItemClazz as Class<KIMExpBaseMessageItem<*>>
                }
            }
        }
    }

    /**
     * 创建一个自定义类型消息adapter item
     */
    private fun createAppCustomItem(
        customizeType: String,
        content: String,
        message: KIMCoreMessage
    ): KIMExpBaseMessageItem<*> {
        // An unregistered customizeType renders as unsupported, and the content is left untouched.
        val pair = appCustomMessageClassRegistry[customizeType] ?: return UnsupportedItem()
        val contentModel = message.content as KIMCoreAppCustomizeMessage
        // Content that is already typed, for example after transformCustomMessage ran, skips
        // deserialization and only needs a new item.
        if (isAppCustomMsgAlreadyParsed(message)) {
            return pair.first.newInstance()
        }
        // Parses the raw JSON into the registered class, then copies content, customizeType and
        // msgDesc so the typed object still carries the original fields.
        val customContent = WJsonUtil.fromJson(content, pair.second) ?: return UnsupportedItem()
        customContent.content = contentModel.content
        customContent.customizeType = contentModel.customizeType
        customContent.msgDesc = contentModel.msgDesc
        // After this swap, isAppCustomMsgAlreadyParsed returns true, so later calls for the same
        // message skip parsing.
        message.content = customContent
        return pair.first.newInstance()
    }

    /**
     * 创建一个自定义类型消息adapter item
     */
    private fun createCustomItem(
        customizeType: String,
        content: String,
        message: KIMCoreMessage
    ): KIMExpBaseMessageItem<*> {
        val pair = customMessageClassRegistry[customizeType] ?: return UnsupportedItem() // 未注册过
        val contentModel = message.content as KIMCoreCustomizeMessage
        if (isAlreadyParsed(message)) {
            return pair.first.newInstance()
        }
        // Only items whose direct superclass is KIMExpCustomParseMessageItem use the parsers;
        // deeper subclasses take the JSON path.
        if (pair.first.superclass == KIMExpCustomParseMessageItem::class.java) {
            // 自定义解析类型，需要自己实现解析器，并且配置服务发现
            customParsers.forEach { parser ->
                @Suppress("unchecked_cast")
                val customContent =
                    parser.parse(message, message.content as KIMCoreCustomizeMessage)
                if (customContent != null) {
                    customContent.content = contentModel.content
                    customContent.customizeType = contentModel.customizeType
                    message.content = customContent
                    return pair.first.newInstance()
                }
            }
            // When no parser accepts the message, it shows as unsupported and message.content
            // keeps its raw form.
            return UnsupportedItem()
        } else {
            // 普通类型，直接以json格式转换
            val customContent = WJsonUtil.fromJson(content, pair.second) ?: return UnsupportedItem()
            // Unlike the app-custom path, msgDesc is not copied here.
            customContent.content = contentModel.content
            customContent.customizeType = contentModel.customizeType
            message.content = customContent
            return pair.first.newInstance()
        }
    }

    /**
     * 如果消息自己没有被解析，这里是兜底
     */
    @JvmStatic
    fun transformCustomMessage(message: KIMCoreMessage?) {
        if (message == null) {
            return
        }
        // Recalled messages keep their raw content, since they render as the recall style.
        if (message.isRecall()) {
            return
        }

        if (message.isCustomMessage()) {
            if (isAlreadyParsed(message)) {
                return
            }
            val contentModel = message.content as? KIMCoreCustomizeMessage ?: return
            var customizeType = contentModel.customizeType ?: ""
            if (customizeType.isEmpty()) {
                // 空字符串的时候不解析
                return
            }
            //再处理一下
            if (isNeedRenameCustomizeType(customizeType)) {
                // Every type provider is asked without stopping, so the last non-null answer wins;
                // for "2", providers answering null then "x" give "x".
                types.forEach { type ->
                    type.getMessageType(message)?.let {
                        customizeType = it
                    }
                }
            }
            // Lookup uses the renamed type, but the copied customizeType on the new content is
            // still the original one.
            val pair = customMessageClassRegistry[customizeType] ?: return // 未注册过
            // Unlike createCustomItem, falling through with no matching parser leaves the content
            // raw and returns nothing.
            if (pair.first.superclass == KIMExpCustomParseMessageItem::class.java) {
                // 自定义解析类型，需要自己实现解析器，并且配置服务发现
                customParsers.forEach { parser ->
                    val it = message.content as KIMCoreCustomizeMessage
                    @Suppress("unchecked_cast")
                    val customContent =
                        parser.parse(message, it)
                    // The first parser returning non-null wins. The return inside the inline forEach
                    // leaves transformCustomMessage.
                    if (customContent != null) {
                        customContent.content = contentModel.content
                        customContent.customizeType = contentModel.customizeType
                        message.content = customContent
                        return
                    }
                }
            } else {
                // 普通类型，直接以json格式转换
                val customContent = WJsonUtil.fromJson(contentModel.content, pair.second) ?: return
                customContent.content = contentModel.content
                customContent.customizeType = contentModel.customizeType
                message.content = customContent
            }
        } else if (message.isAppCustomMessage()) {
            if (isAppCustomMsgAlreadyParsed(message)) {
                return
            }
            val contentModel = message.content as? KIMCoreAppCustomizeMessage ?: return
            val customizeType = contentModel.customizeType ?: ""
            if (customizeType.isEmpty()) {
                return
            }
            val pair = appCustomMessageClassRegistry[customizeType] ?: return // 未注册过
            // json to pojo
            val customContent = WJsonUtil.fromJson(contentModel.content, pair.second) ?: return
            customContent.content = contentModel.content
            customContent.customizeType = contentModel.customizeType
            customContent.msgDesc = contentModel.msgDesc
            message.content = customContent
        }
    }

    //需要重写 customizeType 的自定义消息类型
    private fun isNeedRenameCustomizeType(customizeType: String?) =
        customizeType in listOf("0", "2", "4", "10", "100", "101", "22", "30", "3")

    //兜底创建message item
    @JvmStatic
    fun createMessageItem(message: KIMCoreMessage, item: MessageItem): KIMExpMessageListItem {
        //如果是引用消息，先处理一下引用的部分
        transformCustomMessage(message.refMsg)

        // Resolution order: recall first, then reference, then kim-file. Providers may rename
        // kim-file, with the last non-null answer winning.
        var msgType = message.msgType
        msgType = when {
            message.isRecall() -> {
                //款式同 kim-ext-recall
                "kim-ext-recall"
            }
            message.isRefMessage() -> {
                // References to text or rich text map to kim-ext-ref; any other reference maps to
                // the empty string.
                handleRefMsgType(message)
            }
            msgType == "kim-file" -> {
                types.forEach { type ->
                    type.getMessageType(message)?.let {
                        msgType = it
                    }
                }
                msgType
            }
            else -> {
                msgType
            }
        }
        // The view type comes from the resolved msgType, not the raw one, so recall and reference
        // messages look up their own styles.
        val viewType = MessageTypes.getViewType(msgType)
        val adapterItem = when {
            // Checked first so that a message from a newer attribute version renders as
            // unsupported even when its type is registered.
            hasUnknownField(message) -> {
                UnsupportedItem()
            }
            //普通自定义消息
            !message.isRefMessage() && !message.isRecall() && message.isCustomMessage() -> {
                val contentModel = message.content as KIMCoreCustomizeMessage
                var customizeType = contentModel.customizeType
                //再处理一下
                if (isNeedRenameCustomizeType(customizeType)) {
                    types.forEach { type ->
                        type.getMessageType(message)?.let {
                            customizeType = it
                        }
                    }
                }
                // The renamed type is used when there is one; otherwise the content's own
                // customizeType is passed.
                createCustomItem(customizeType ?: contentModel.customizeType, contentModel.content, message)
            }
            //应用自定义消息
            !message.isRefMessage() && !message.isRecall() && message.isAppCustomMessage() -> {
                val contentModel = message.content as KIMCoreAppCustomizeMessage
                //customizeType 是 map key
                createAppCustomItem(contentModel.customizeType, contentModel.content, message)
            }
            defaultMessageClassRegistry.containsKey(viewType) -> {
                // A fresh item instance is created on every call.
                defaultMessageClassRegistry[viewType]!!.newInstance()
            }
            //不支持的消息类型
            else -> {
                UnsupportedItem()
            }
        }
        // Links both ways: the message is stored on the caller's MessageItem, and that MessageItem
        // is stored on the new adapter item.
        item.message = message
        adapterItem.item = item
        return adapterItem
    }

    private fun handleRefMsgType(message: KIMCoreMessage): String {
        return if (message.isRichText() || message.isText() || message.isKimRichText()) {
            "kim-ext-ref"
        } else {
            ""
        }
    }

    //是否含有不支持字段
    private fun hasUnknownField(message: KIMCoreMessage): Boolean {
        // A null local version means the check never fails. Otherwise the message is unsupported
        // only when the remote version exceeds it: remote 3 with local 2 gives true, and a missing
        // remote version counts as 0.
        val attrs = KMessageUtils.parseAttrsLocalVersion(message)
        attrs?.let {
            val remoteVersion = KMessageUtils.parseAttrs(message).version ?: 0
            if (remoteVersion > it) {
                return true
            }
        }
        return false
    }

    //消息是否已经被解析
    private fun isAlreadyParsed(message: KIMCoreMessage) =
        if (message.content == null) {
            // Null content counts as parsed, so the caller skips conversion.
            true
        } else if (message.content!!::class.java != KIMCoreCustomizeMessage::class.java) {
            true
        } else {
            false
        }

    //消息是否已经被解析
    private fun isAppCustomMsgAlreadyParsed(message: KIMCoreMessage) =
        if (message.content == null) {
            true
        } else if (message.content!!::class.java != KIMCoreAppCustomizeMessage::class.java) {
            true
        } else {
            false
        }
}
