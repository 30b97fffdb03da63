package com.norvavio.woa.lib.wui.richtext.element.content

/**
 * Content carried by a rich-text element.
 */
interface IElementContent
