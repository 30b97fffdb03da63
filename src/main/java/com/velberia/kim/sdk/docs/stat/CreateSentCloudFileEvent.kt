/*
 * Builds the attribute map for a sent cloud file and stores it in DocsStat.SENT_CLOUDFILE_RECORD
 * instead of reporting an event right away. The file type comes from
 * DocsStat.getFileType(fileName). Chat and message ids are hashed with WMD5Util.encode, and a null
 * id leaves its key out of the map.
 */
package com.velberia.kim.sdk.docs.stat

import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.ATTR_CLOUDFILE_FILE_TYPE
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudfileViewfileClickChattype
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudfileViewfileClickFilefrom
import com.norvavio.woa.lib.utils.WMD5Util
import java.util.concurrent.ConcurrentHashMap

suspend fun createSentCloudFileEvent(
    fileName: String,
    chatId: String?,
    messageId: String?,
    fileFrom: String,
    chatType: String?,
    customType: String? = null,
    filedId: Long
) {
    val fileType = DocsStat.getFileType(fileName)
    val map = ConcurrentHashMap<String, String>()
    chatId?.let {
        map["chat_id"] = WMD5Util.encode(chatId)
    }
    messageId?.let {
        map["message_id"] = WMD5Util.encode(messageId)
    }
    map[AttrCloudfileViewfileClickFilefrom.ATTR_NAME] = fileFrom
    chatType?.let {
        // The chat type key is written only when chatType is non-null, and customType can then
        // override it: chatType "2" with customType "helpdesk" stores "helpdesk".
        map[AttrCloudfileViewfileClickChattype.ATTR_NAME] =
            if (customType == "helpdesk") "helpdesk" else chatType
    }
    map[ATTR_CLOUDFILE_FILE_TYPE] = fileType
    map["send_file_name"] = fileName
    map["send_file_id"] = "$filedId"
    // Each call replaces the whole previous record rather than merging into it.
    DocsStat.SENT_CLOUDFILE_RECORD = map
}
