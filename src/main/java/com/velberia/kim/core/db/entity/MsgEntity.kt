/*
 * Message row entity, mostly public JVM fields for IDs, sequences, times, content, file data,
 * flags and a nested quoted message. Two members hold logic: the messageText setter swaps null or
 * empty input for a generated ID, and senderName parses the stored sender identity JSON on every
 * read. The alias properties at the end have no storage of their own; they read and write existing
 * fields under other names.
 */
package com.velberia.kim.core.db.entity

import com.velberia.kim.core.model.ws.SenderIdentityModel
import com.velberia.kim.core.utils.KIMMessageUtil
import com.norvavio.woa.lib.utils.WJsonUtil

class MsgEntity : KIMBaseEntity() {

    @JvmField
    var msgId: String? = null
    @JvmField
    var chatSeq: Long = 0
    @JvmField
    var seq: Long = 0
    @JvmField
    var serverTime: Long = 0
    @JvmField
    var bizId: String? = null
    @JvmField
    var senderUid: String? = null
    @JvmField
    var msgType: Int = 0
    @JvmField
    var editTime: Long = 0
    @JvmField
    var thumbnailUrl: String? = null
    @JvmField
    var expireTime: Long = 0
    /**
     * Unlike its neighbours this is not a JVM field, so Java callers use getPending and
     * setPending.
     */
    var pending: Boolean = false

    /**
     * Returns an empty string, not null, while messageText has never been set. Null or empty input
     * is replaced by a freshly generated message ID, so the setter never stores null or empty text.
     */
    var messageText: String? = null
        get() = field.orEmpty()
        set(value) {
            field = if (value.isNullOrEmpty()) {
                KIMMessageUtil.generateMessageId()
            } else {
                value
            }
        }
    @JvmField
    var content: String? = null
    @JvmField
    var encrypted: Boolean = false
    @JvmField
    var fileSize: Long = 0
    @JvmField
    var fileName: String? = null
    @JvmField
    var urgent: Boolean = false
    @JvmField
    var coverUrl: String? = null
    @JvmField
    var status: Int = 0
    @JvmField
    var hasRead: Boolean = false
    @JvmField
    var payload: ByteArray? = null
    @JvmField
    var forwardFrom: String? = null
    @JvmField
    var atUids: String? = null
    @JvmField
    var sourceChannel: String? = null
    @JvmField
    var starred: Boolean = false
    @JvmField
    var mentionedAll: Boolean = false
    @JvmField
    var reactionJson: String? = null
    @JvmField
    var linkUrl: String? = null
    @JvmField
    var tag: String? = null
    /**
     * Whole seconds, taken from the wall clock when the object is built; for example 12345678 ms
     * becomes 12345 through integer division.
     */
    @JvmField
    var createTime: Long = System.currentTimeMillis() / 1000
    /**
     * Holds another MsgEntity, so a quoted message can carry its own quotedMsg in turn.
     */
    @JvmField
    var quotedMsg: MsgEntity? = null
    @JvmField
    var recalled: Boolean = false
    @JvmField
    var senderId: String? = null
    @JvmField
    var deleted: Boolean = false
    @JvmField
    var senderIdentityJson: String? = null
    @JvmField
    var extra: String? = null

    // Only senders of identity type 5 yield a non-empty value
    val senderName: String
        get() {
            // The JSON is parsed again on each access, and nothing is cached; if fromJson gives
            // null, the result is "".
            val model =
                WJsonUtil.fromJson(senderIdentityJson, SenderIdentityModel::class.java)
            return if (model != null) {
                // A null type falls to "" like any type other than 5, and type 5 with a null
                // bizUid also gives "".
                if (model.type != null) {
                    if (model.type == 5) {
                        model.bizUid ?: ""
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else ""
        }

    // The same values under the names the send and receive paths use.
    var chatId: String?
        get() = senderUid
        set(value) {
            // Writing chatId overwrites senderUid, since both names share that one field.
            senderUid = value
        }

    /**
     * encrypted is also a public field, so Java code can use either it or these accessors for the
     * same value.
     */
    var isEncrypted: Boolean
        get() = encrypted
        set(value) {
            encrypted = value
        }

    /**
     * Shares storage with tag, so writing either name replaces the other.
     */
    var kimMsgNotices: String?
        get() = tag
        set(value) {
            tag = value
        }

    /**
     * Shares storage with forwardFrom.
     */
    var kimExtAttrs: String?
        get() = forwardFrom
        set(value) {
            forwardFrom = value
        }

}
