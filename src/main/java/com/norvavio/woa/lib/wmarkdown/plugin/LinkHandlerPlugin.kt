/*
 * Sends link clicks from Markwon-rendered text to a replaceable listener, together with an
 * optional tag supplied by the caller, and turns off link underlining in the theme.
 */
package com.norvavio.woa.lib.wmarkdown.plugin

import android.view.View
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

class LinkHandlerPlugin : AbstractMarkwonPlugin() {

    private var mTag: Any? = null
    private var mListener: LinkClickListener? = null

    fun setListener(listener: LinkClickListener?, tag: Any?){
        setListener(listener)
        mTag = tag
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // The lambda reads mListener and mTag at click time, so both can change after the Markwon
        // instance is built; with no listener set, a click does nothing.
        builder.linkResolver { view, link ->
            mListener?.onLinkClick(view, link, mTag)
        }
    }

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        super.configureTheme(builder)
        builder.isLinkUnderlined(false)
    }

    interface LinkClickListener {
        fun onLinkClick(view: View, link: String, tag: Any?)
    }

    fun setListener(listener: LinkClickListener?) {
        mListener = listener
    }
}
