package com.velberia.kim.sdk.richtext.message.model

import java.io.Serializable

/**
 * 富文本的基类
 */
interface RichTextElementContent : Serializable {

}
