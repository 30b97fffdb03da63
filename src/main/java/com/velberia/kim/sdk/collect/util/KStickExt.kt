/*
 * Turns stored stick records and chat messages into the items the stick list shows, and holds the
 * message-type checks that choice depends on. There are two entry points. One starts from a
 * `StickEntity` whose JSON `msg` is parsed into a core message. The other starts from a core
 * message and looks up its `StickEntity` synchronously in the collect database. Both pass the
 * entity and message to `createStickMsgItem`. It tries its branches in order and returns null when
 * the message matches no supported kind.
 */
package com.velberia.kim.sdk.collect.util

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.sdk.collect.api.model.msg.CollectMsg
import com.velberia.kim.sdk.collect.api.model.msg.FileStatusMsgResp
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.api.model.util.isPicLinkMessage
import com.velberia.kim.sdk.collect.api.model.util.toKIMCoreMessage
import com.velberia.kim.sdk.collect.bookmark.model.toKMsgExtra
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.velberia.kim.sdk.collect.stick.cells.DocInfo
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgDocItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgFileItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgImageItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgMergeItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgTextItem
import com.velberia.kim.sdk.collect.stick.cells.KIMExpStickMsgVideoItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData
import com.velberia.kim.sdk.collect.stick.repository.CommonMsgContent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg

fun StickEntity.toKIMExpStickItem(): KIMExpStickItem? {
	// A null result from parsing the stored JSON ends the conversion with no item.
	val collectMsg = WJsonUtil.fromJson(msg, CollectMsg::class.java) ?: return null
	return createStickMsgItem(this, collectMsg.toKIMCoreMessage())
}

val KIMCoreMessage.isNewRichText: Boolean
	get() {
		// Only a `customizeType` that parses to the integer 32 passes; the -1 passed as fallback
		// can never equal 32.
		return content is KIMCoreCustomizeMessage && WConvertUtil.parseInt(
			(content as KIMCoreCustomizeMessage).customizeType,
			-1
		) == 32
	}

val KIMCoreMessage.isMarkDown: Boolean
	get() {
		if (content is KIMCoreCustomizeMessage) {
			val customizeType = (content as KIMCoreCustomizeMessage).customizeType
			// The type is compared as an integer, so "00" counts as 0 here, while `isPlacard` and
			// `isMeetingCard` compare exact strings. The content JSON is parsed on every read, and
			// a failed parse gives false.
			if (customizeType?.toIntOrNull() == 0) {
				return WJsonUtil.fromJson(
					(content as KIMCoreCustomizeMessage).content,
					CommonMsgContent::class.java
				)?.type == "markdown"
			}
		}
		return false
	}

val KIMCoreMessage.isHtml: Boolean
	get() {
		if (content is KIMCoreCustomizeMessage) {
			val customizeType = (content as KIMCoreCustomizeMessage).customizeType
			if (customizeType?.toIntOrNull() == 0) {
				return WJsonUtil.fromJson(
					(content as KIMCoreCustomizeMessage).content,
					CommonMsgContent::class.java
				)?.type == "html"
			}
		}
		return false
	}

val KIMCoreMessage.isPlacard: Boolean
	get() {
		if (content !is KIMCoreCustomizeMessage) return false
		return "19" == (content as KIMCoreCustomizeMessage).customizeType
	}

val KIMCoreMessage.isMeetingCard: Boolean
	get() {
		if (content !is KIMCoreCustomizeMessage) return false
		return "3" == (content as KIMCoreCustomizeMessage).customizeType
	}

fun KIMCoreMessage.hasDocHighlight(): Boolean {
	// A missing ext, extra or highlight list makes this false.
	val hlList =
		this.ext?.toKMsgExtra()?.ext?.highlights ?: return false
	return hlList.any { it.type == AT_TYPE_DOC }
}

/**
 * Text that carries a doc highlight is excluded from the text case, but still returns true if it
 * also matches one of the other checks.
 */
fun KIMCoreMessage.needByCore() = (isText() && !hasDocHighlight()) || isImage() || isVideo()
		|| isVoice() || MessageUtil.isExpression(this)
		|| MessageUtil.isSticker(this) || isFile()

fun KIMCoreMessage.toKIMExpStickItemBlocking(fileId: Long): KIMExpStickItem? {
	// Reads on the calling thread, keyed by this message's chatId, msgId and the given fileId;
	// with no stored row there is no item.
	val msg = KIMCollectDatabase.getInstance(WAppRuntime.getApplication()).stickDao()
		.getStick(chatId, msgId, fileId) ?: return null
	return createStickMsgItem(msg, this)
}

@OptIn(ExperimentalStdlibApi::class)
fun createStickMsgItem(
	stickEntity: StickEntity,
	kimCoreMessage: KIMCoreMessage
): KIMExpStickItem? {
	// Branches are tested top to bottom and the first match wins, so a message that passes the
	// text-like checks never reaches the doc card branch.
	return when {
		kimCoreMessage.isText() || kimCoreMessage.isNewRichText || kimCoreMessage.isRichText()
				|| kimCoreMessage.isPicLinkMessage() -> {
			// a stick with a file id points at the doc highlight of the same id
			if (stickEntity.fileId != 0L) {
				// Highlight ids are matched as strings: fileId 42 matches id "42" but not "042".
				val target = stickEntity.fileId.toString()
				val ext = kimCoreMessage.ext.toKMsgExtra()
				val ext2 = ext?.ext?.highlights?.find { hlItem -> hlItem.id == target }
				// If no highlight matches, control falls through and a plain text item is built.
				if (ext2 != null) {
					val data = KStickData("", stickEntity, kimCoreMessage)
					// The highlight id is parsed back to a Long, with 0 when it is not numeric.
					// Source, size and link type get 0, 0 and null because the highlight supplies
					// none of them.
					val docInfo = DocInfo(
						ext2.id?.toLongOrNull() ?: 0L,
						ext2.name,
						ext2.data?.url,
						0L,
						0L,
						null
					)
					return KIMExpStickMsgDocItem(data, docInfo)
				}
			}
			// At-all processing runs before summary formatting, and the formatted summary becomes
			// the item's text.
			val afterAtAll = KStickAtAll.atAllProcessor(kimCoreMessage)
			val txt = KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(afterAtAll)
			return KIMExpStickMsgTextItem(
				KStickData(
					txt,
					stickEntity,
					kimCoreMessage
				)
			)
		}

		kimCoreMessage.isDocCard() -> {
			// The cast relies on doc cards having customize content. Malformed card JSON makes the
			// whole conversion return null.
			val yunFileMsg = WJsonUtil.fromJson(
				(kimCoreMessage.content as KIMCoreCustomizeMessage).content,
				YunFileMsg::class.java
			) ?: return null
			return KIMExpStickMsgDocItem(
				KStickData("", stickEntity, kimCoreMessage),
				DocInfo(
					yunFileMsg.fileid?.toLong() ?: 0L,
					yunFileMsg.fileName,
					yunFileMsg.linkUrl,
					yunFileMsg.fileSource,
					yunFileMsg.fileSize,
					yunFileMsg.linkType
				)
			)
		}

		kimCoreMessage.isFile() -> {
			// The file status comes from the stick's own stored JSON, not from the core message.
			// If parsing fails, the item gets a null status.
			val msg = WJsonUtil.fromJson(stickEntity.msg, FileStatusMsgResp::class.java)
			return KIMExpStickMsgFileItem(
				KStickData(
					(kimCoreMessage.content as KIMCoreFileMessage).name,
					stickEntity,
					kimCoreMessage
				),
				(kimCoreMessage.content as KIMCoreFileMessage),
				msg?.fileStatus?.fileStatus
			)
		}

		kimCoreMessage.isImage() -> {
			return KIMExpStickMsgImageItem(
				KStickData(
					(kimCoreMessage.content as KIMCoreImageMessage).name,
					stickEntity,
					kimCoreMessage
				), (kimCoreMessage.content as KIMCoreImageMessage)
			)
		}

		kimCoreMessage.isVideo() -> {
			return KIMExpStickMsgVideoItem(
				KStickData(
					(kimCoreMessage.content as KIMCoreVideoMessage).name,
					stickEntity,
					kimCoreMessage
				), (kimCoreMessage.content as KIMCoreVideoMessage)
			)
		}
		// Merged-forward items use the copy text rather than the chat summary used by the text
		// branch.
		kimCoreMessage.isMerge() -> {
			val txt =
				KIM.control.customChatSummaryFormatter.getMsgCopyText(kimCoreMessage)
			val content = kimCoreMessage.content as KIMCoreMergeForwardMessage
			return KIMExpStickMsgMergeItem(
				KStickData(txt, stickEntity, kimCoreMessage),
				content
			)
		}
		else -> null
	}
}

const val MARKDOWN = "html"

const val MSG_TYPE_MEET = "3"

const val MSG_TYPE_PLACARD = "19"

const val KEY_EXTRA_FILE_DOWNLOAD_STATE = "fileDownloadState"

/**
 * The highlight type that `hasDocHighlight` looks for.
 */
const val AT_TYPE_DOC = 2
