/*
 * Groups message constants: integer message-type codes, plus two sets of string tags, one for
 * rich-text segments and one for common content formats. The string sets are `@StringDef`
 * annotations, so lint can restrict annotated String values to the listed constants. Retention is
 * `SOURCE`, so the annotations do not appear at runtime.
 */
package com.norvavio.woa.sdk.msgtransform

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class KMsgConstant {
    /**
     * These codes are plain Int constants, not an enum, so they can be compared directly with the
     * integer type field of a message.
     */
    object Type {
        const val NEW_RICH_TEXT = 32
        const val COMMON = 0
        const val DOC = 6
        const val REF = 7
        const val MERGE = 16
        const val VIDEO = 17
        const val RICH_TEXT = 18
        const val LAN_FILE = 21
        const val TYPE_TEMPLATE_CARD = 23
        const val TYPE_APP_CUSTOMIZE = 26
        const val VOICE = 15
    }

    /**
     * Only the seven listed tags are accepted where this annotation is applied. Adding a new tag
     * requires listing it here as well as declaring it below.
     */
    @StringDef(RichTextTag.TYPE_HTML,
        RichTextTag.IMAGE,
        RichTextTag.LINK,
        RichTextTag.EXPRESSION,
        RichTextTag.TEXT,
        RichTextTag.IMAGE_GRID,
        RichTextTag.STICKER)
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class RichTextTag {
        companion object {
            const val TYPE_HTML = "html"
            const val IMAGE = "img"
            const val LINK = "link"
            const val EXPRESSION = "emoji"
            const val TEXT = "text"
            const val IMAGE_GRID = "image-grid"
            const val STICKER = "sticker"
        }
    }

    /**
     * Restricts annotated values to the four format constants. `NONE` is part of the accepted set.
     */
    @StringDef(CommonType.HTML, CommonType.MARKDOWN, CommonType.NONE, CommonType.PLAINTEXT)
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class CommonType {
        companion object {
            const val HTML = "html"
            const val PLAINTEXT = "plainText"
            const val MARKDOWN = "markdown"
            const val NONE = ""
        }
    }
}
