/*
 * Builds the one-line chat summary for document-related messages and falls back to the base
 * formatter for everything else. blockingGetFormattedChatSummary first runs transform. Transform
 * replaces plain customize content of type "24" or "8" on the message itself with a parsed
 * FlexCommentMessage or DocRemindMessage. The summary then branches on that content: comment
 * messages go through formatCommentMsg, remind messages through formatRemindMsg, and all others
 * try a review summary read from the message's ext JSON. needShowNameForLastMsg keeps the sender
 * name off those two types, and one shared instance is created lazily.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.text.TextUtils
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.message.model.NewTmpMsgExtraContent
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import kotlin.jvm.JvmStatic

/**
 * 消息内容的摘要文本生成器
 *
 */
class KDocsSummaryFormatter : KIMChatSummaryFormatter() {

    companion object {
        @JvmStatic
        val instance: KDocsSummaryFormatter by lazy { KDocsSummaryFormatter() }
    }

    override fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        lastMsg?.let {
            when (it.content) {
                is FlexCommentMessage, is DocRemindMessage -> return false
            }
        }
        return super.needShowNameForLastMsg(lastMsg)
    }

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // apply returns the same reference, so CoreMessage and message are one object, and
        // transform's content swap changes the caller's message.
        val CoreMessage = message.apply {
            transform(this)
        }
        // If the user info or its name is null, the name is an empty string.
        val name =
            KIMUserInfoManager.getInstance().getUserInfo(message?.senderUid ?: "", false)
                .value?.name
                ?: ""
        return when (val content = CoreMessage?.content) {
            is FlexCommentMessage -> {
                // The comment's abstract is preferred; without it, the remind-you string filled
                // with operatorName serves as the text.
                val lastMsg =
                    content.abstract ?: WResourcesUtil.getString(
                        R.string.kim_doc_remind_you,
                        content.operatorName ?: ""
                    )
                // The operator is the sender, shown as the localized "you" string when the sender
                // is the current user.
                formatCommentMsg(content, lastMsg, formatOpName(name, message?.senderUid ?: ""))
            }
            is DocRemindMessage -> {
                formatRemindMsg(content.summary, name)
            }
            else -> {
                // 文档审阅消息的摘要
                val summary = getDocsReviewSummary(message?.ext, formatOpName(name, message?.senderUid ?: ""))
                // An empty review summary means ext held no recognised review type, so the base
                // formatter decides.
                when {
                    !TextUtils.isEmpty(summary) -> summary
                    else -> super.blockingGetFormattedChatSummary(message)
                }
            }

        }
    }

    private fun formatOpName(userName: String, uid: String): String {
        // Compares the logged-in user id with uid; e.g. if both are "42", the result is the "you"
        // string, otherwise userName, which may be empty.
        return when (KIMCore.instance().userId) {
            uid -> {
                // 你
                WResourcesUtil.getString(R.string.general_you)
            }
            else -> userName
        }
    }

    /**
     * 文档审阅摘要
     *
     * [notifyType] 文档审阅类型
     * 1:邀请你审阅协同文档
     * 2:通过了审阅
     * 3:提出了审阅意见
     * 4:完成了审阅意见
     * 5:修订了文档
     * 6:进行下一轮审阅
     *
     */
    private fun getDocsReviewSummary(ext: String?, opName: String) : String {
        // Null or empty ext, unparseable JSON, a missing extData or msgDocReviews, and any
        // notifyType outside 1 to 6 all yield an empty string.
        return if (ext.isNullOrEmpty()) {""} else {
            val result = WJsonUtil.fromJson(ext, NewTmpMsgExtraContent::class.java) ?: return ""
            when (result.extData?.msgDocReviews?.notifyType) {
                // Types 1, 3, 4 and 5 fill the operator name into their template; type 2 uses its
                // string as is.
                1 -> WResourcesUtil.getString(R.string.docs_file_review_invite_you).format(opName)
                2 -> WResourcesUtil.getString(R.string.docs_file_review_pass)
                3 -> WResourcesUtil.getString(R.string.docs_file_review_propose_opinion).format(opName)
                4 -> WResourcesUtil.getString(R.string.docs_file_review_comments_completed).format(opName)
                5 -> WResourcesUtil.getString(R.string.docs_file_review_revised_document).format(opName)
                // Type 6 fills in nodeNumber instead of a name; reaching this branch means
                // notifyType was read as 6 through extData and msgDocReviews, so both are non-null
                // here.
                6 -> WResourcesUtil.getString(R.string.docs_file_review_next_round_review).format(result.extData!!.msgDocReviews!!.nodeNumber)
                else -> ""
            }
        }
    }

    /**
     * 将自定义的消息类型补全
     */
    private fun transform(message: KIMCoreMessage?) {
        // Only customize content is considered, and the class checks below require exactly
        // KIMCoreCustomizeMessage, so content whose runtime class is a subclass is left untouched.
        val customizeMessage = message?.content as? KIMCoreCustomizeMessage
        if (message != null && customizeMessage != null) {
            when (customizeMessage.customizeType) {
                "24" -> {
                    if (customizeMessage.javaClass == KIMCoreCustomizeMessage::class.java) {
                        val content = WJsonUtil.fromJson(
                            customizeMessage.content,
                            FlexCommentMessage::class.java
                        )
                        // If the JSON does not parse, an empty FlexCommentMessage still replaces
                        // the content, so the summary takes the comment branch with default
                        // fields.
                        message.content = content ?: FlexCommentMessage()
                    }
                }
                "8" -> {
                    if (customizeMessage.javaClass == KIMCoreCustomizeMessage::class.java) {
                        val content = WJsonUtil.fromJson(
                            customizeMessage.content,
                            DocRemindMessage::class.java
                        )
                        message.content = content ?: DocRemindMessage()
                    }
                }
            }
        }
    }

    private fun formatRemindMsg(summary: String?, opName: String) : String {
        // A non-empty summary is returned verbatim; otherwise the remind-you template is filled
        // with the sender name.
        return if (!TextUtils.isEmpty(summary)) {
            summary!!
        } else {
            WResourcesUtil.getString(R.string.kim_doc_remind_you).format(opName)
        }
    }

    /**
     * 根据 opaqueBean 中的 msgType 创建摘要
     *
     * @param msg 通过判断消息体中的 opaqueBean 中的 msgType 来获取此次需要改相同摘要内容
     * @param lastMsg 摘要
     * @param opName 操作人名称
     * @return 格式化后的摘要
     */
    private fun formatCommentMsg(
        msg: FlexCommentMessage,
        lastMsg: String,
        opName: String
    ): String = when (msg.opaqueBean?.msgType) {
        // Each template takes the operator name and then the text, e.g. msgType 2 gives the
        // add-comment string with opName and lastMsg. Types 3 and 4 share one template, and any
        // other or missing msgType returns lastMsg unchanged.
        2 -> WResourcesUtil.getString(R.string.docs_file_add_comment).format(opName, lastMsg)
        3,
        4 -> WResourcesUtil.getString(R.string.docs_file_participate_comment).format(opName, lastMsg)
        8 -> WResourcesUtil.getString(R.string.docs_file_edit_comment).format(opName, lastMsg)
        9 -> WResourcesUtil.getString(R.string.docs_file_delete_comment).format(opName, lastMsg)
        else -> lastMsg
    }
}
