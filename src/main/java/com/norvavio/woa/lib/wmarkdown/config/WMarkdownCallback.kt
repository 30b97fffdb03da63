/*
 * Lets the host app say whether a given link is an at-me link.
 */
package com.norvavio.woa.lib.wmarkdown.config

interface WMarkdownCallback {

    fun isAtMeLink(link:String):Boolean
}
