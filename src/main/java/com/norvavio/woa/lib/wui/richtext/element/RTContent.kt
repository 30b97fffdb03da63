/*
 * Holds the ordered sections that make up one rich-text document.
 */
package com.norvavio.woa.lib.wui.richtext.element

class RTContent(val elements: Array<RTSection>)
