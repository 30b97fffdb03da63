/*
 * Helpers that check a KIMCoreMessage's content type and turn its payload into docs models.
 * Customize messages are parsed from their JSON content, and text messages are read from the first
 * highlight in their JSON ext. A KDocsCardMessage is copied field by field into a KDocsShareInfo.
 * The type checks compare customizeType strings, and the parse helpers fall back to
 * default-constructed objects when fromJson returns null.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.sdk.docs.hightlight.model.KDocsMsgExtraContent
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 消息 工具类
 */
object MessageUtil {
    /**
     * 是否是文档消息
     *@param message KIMCoreMessage
     */
    fun isKDocsCardMessage(message: KIMCoreMessage): Boolean {
        val content = message.content
        // True only for customize content whose customizeType equals the string "6". Text content
        // or any other type returns false.
        return (content is KIMCoreCustomizeMessage) && (content.customizeType == "6")
    }

    /**
     * Dispatches on content type. Customize content always gives a non-null result, which may be a
     * default object. Text content gives info only when highlights exist. Any other content
     * returns null.
     */
    fun getDocsShareInfo(message: KIMCoreMessage): KDocsShareInfo? {
        val content = message.content
        if (content is KIMCoreCustomizeMessage) {
            // Any customize content is parsed here as KDocsShareInfo, whatever its customizeType.
            return getKDocsCardContent(message)
        } else if (content is KIMCoreTextMessage) {
            val extra = WJsonUtil.fromJson(message.ext, KDocsMsgExtraContent::class.java)
            val highLights = extra?.ext?.highlights
            if (!highLights.isNullOrEmpty()) {
                // Only the first highlight is used, and later ones are ignored.
                val high = highLights[0]
                // A missing id becomes "0", so fileId is 0. A non-numeric id makes toLong throw
                // NumberFormatException. Missing text or url become empty strings.
                return KDocsShareInfo(
                    fileId = (high.id ?: "0").toLong(),
                    fileName = high.text ?: "",
                    linkUrl = high.dataModel?.url ?: "",
                )
            }
        }
        return null
    }

    /**
     * 获取自定义消息内容
     *@param message KIMCoreMessage
     */
    fun getKDocsCardContent(message: KIMCoreMessage): KDocsShareInfo {
        // The cast throws ClassCastException when the content is not KIMCoreCustomizeMessage, so
        // callers must check the type first, for example with isKDocsCardMessage.
        val data = WJsonUtil.fromJson(
            (message.content as KIMCoreCustomizeMessage).content,
            KDocsShareInfo::class.java
        )
        // A null parse result is replaced by a default KDocsShareInfo, so callers never receive
        // null.
        return data ?: KDocsShareInfo()
    }

    /**
     * 获取自定义消息内容
     *@param message KIMCoreMessage
     */
    fun getNewDocsCardContent(message: KIMCoreMessage): KDocsMessageBean {
        // Has the same cast precondition as getKDocsCardContent. A null parse result gives a
        // default KDocsMessageBean.
        val data = WJsonUtil.fromJson(
            (message.content as KIMCoreCustomizeMessage).content,
            KDocsMessageBean::class.java
        )
        return data ?: KDocsMessageBean()
    }


    fun isNewTmpTask(message: KIMCoreMessage): Boolean {
        val content = message.content
        // Works like isKDocsCardMessage but matches the customizeType string "101".
        return (content is KIMCoreCustomizeMessage) && (content.customizeType == "101")
    }


    fun transferDocsShareInfo(kDocsCardMessage: KDocsCardMessage): KDocsShareInfo {
        // Each value is copied one to one. Fields written with call syntax, such as fileId() or
        // groupId(), come from KDocsCardMessage functions, so any conversion happens there and not
        // in this method.
        return KDocsShareInfo(
            fileId = kDocsCardMessage.fileId(),
            fileName = kDocsCardMessage.fileName,
            fileSize = kDocsCardMessage.fileSize(),
            fileSha = kDocsCardMessage.fileSha,
            linkId = kDocsCardMessage.linkId,
            linkUrl = kDocsCardMessage.linkUrl,
            linkCreator = kDocsCardMessage.linkCreator(),
            groupId = kDocsCardMessage.groupId(),
            status = kDocsCardMessage.status,
            range = kDocsCardMessage.range,
            permission = kDocsCardMessage.permission,
            corpid = kDocsCardMessage.corpid(),
            userPermission = kDocsCardMessage.userPermission,
            receiverPermission = kDocsCardMessage.receiverPermission,
            senderPermission = kDocsCardMessage.senderPermission,
            groupPermission = kDocsCardMessage.groupPermission,
            sharePermission = kDocsCardMessage.sharePermission(),
            deleted = kDocsCardMessage.deleted(),
            securityFlag = kDocsCardMessage.securityFlag(),
            encipherer = kDocsCardMessage.encipherer(),
            linkType = kDocsCardMessage.linkType,
            fileStatus = kDocsCardMessage.fileStatus(),
            extPermissions = kDocsCardMessage.extPermissions,
            fileSource = kDocsCardMessage.fileSource()
        );
    }


}
