/*
 * Reads the store key of the image in the first element of a rich text JSON message, and returns
 * "" when the JSON, the elements, the image or its key is missing or empty.
 */
package com.norvavio.woa.sdk.msgtransform.parser

import android.text.TextUtils
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.RichTextMsg
import com.norvavio.woa.sdk.msgtransform.model.tag.TagBaseImage

object KRickTextMsgParser {
	/**
	 * 处理 RichMsg 形式图片消息
	 */
	fun getRichMsgPicKey(content: String?): String {
		WJsonUtil.fromJson(
			content,
			RichTextMsg::class.java
		)?.elements?.takeIf { it.isNotEmpty() }
			?.get(0)
			?.getContent(TagBaseImage::class.java)?.run {
				if (!TextUtils.isEmpty(this.storeKey) ) {
					return this.storeKey!!
				}
			}
		return ""
	}
}
