/*
 * Decides whether a file message can be previewed online. canPreviewOnline stops at the first
 * failed check: network, file content, the cloud-delete flag in the ext JSON, then the docs config
 * switch. Only after all pass does it call supportPreviewOnline, which checks type and size and
 * can also be called on its own.
 */
package com.velberia.kim.sdk.docs.util

import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.kit.message.model.KDocFileExts
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import android.content.Context

object KPreviewOnlineUtil {
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; a file of exactly this size passes, one byte more is
     * rejected.
     */
    private const val ONLINE_PREVIEW_MAX_FILE_SIZE = 20 * 1024 * 1024L

    /**
     * 是否支持预览文件
     */
    fun canPreviewOnline(context: Context, message: KIMCoreMessage): Boolean {
        if (!WNetworkUtil.isNetworkAvailable()) {
            return false
        }
        val messageContent = message.content
        if (messageContent !is KIMCoreFileMessage) {
            return false
        }
        // A null ext skips parsing, and a null anywhere along ext.fileStatus lets the check below
        // pass, so only an explicit true blocks preview.
        val docsFileExtEntity: KDocFileExts? =
            if (message.ext != null) WJsonUtil.fromJson(message.ext, KDocFileExts::class.java) else null
        if (docsFileExtEntity?.ext?.fileStatus?.isCloudDelete == true) {
            return false
        }
        KIM.getService()
        // 已注册的配置，没有时尝试新建实例，仍没有则用默认配置
        val funConfig = KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig
        val docsConfig = funConfig
            ?: (if (!KIMDocsFunConfig::class.isAbstract) KIMDocsFunConfig::class.java.newInstance() else null)
            ?: KDefaultDocsConfig
        if (!docsConfig.supportOnlinePreview) {
            return false
        }

        return supportPreviewOnline(messageContent)
    }

    fun supportPreviewOnline(fileMessage: KIMCoreFileMessage): Boolean {
        val fileExtension = WFileUtil.getFileExtension(fileMessage.name)
        // The type comes only from the name's extension; one that maps to unknown rejects the
        // file.
        if (KDocsFileUtil.SupportOnlinePreviewFileType.create(fileExtension) == KDocsFileUtil.SupportOnlinePreviewFileType.unknown) {
            return false
        }
        // A zero or negative size is rejected too, so a message with an unset size cannot be
        // previewed.
        if ((fileMessage.size > ONLINE_PREVIEW_MAX_FILE_SIZE) or (fileMessage.size <= 0)) {
            return false
        }
        return true
    }
}
