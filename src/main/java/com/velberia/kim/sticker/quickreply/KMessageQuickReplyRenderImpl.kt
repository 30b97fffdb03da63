/*
 * Supplies the quick-reply area for a message, returning a new QuickReplyViewWrap built on the
 * given context on each call.
 */
package com.velberia.kim.sticker.quickreply

import android.content.Context
import android.view.View

import com.velberia.kim.kit.extension.msg.KExpQuickReplyViewRender
import com.velberia.kim.kit.p.quickreply.view.QuickReplyViewWrap

class KMessageQuickReplyRenderImpl : KExpQuickReplyViewRender {
    override fun getQuickReplyRender(context: Context): View = QuickReplyViewWrap(context)
}
