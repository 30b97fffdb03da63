/*
 * Wraps a KDocsExtData as the ext field of a message's extra content.
 */
package com.velberia.kim.sdk.docs.hightlight.model

data class KDocsMsgExtraContent(val ext: KDocsExtData)
