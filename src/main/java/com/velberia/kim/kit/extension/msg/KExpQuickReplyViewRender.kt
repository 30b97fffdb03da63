/*
 * Declares a Meat that may supply a quick-reply View for a context, or null.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import android.view.View
import com.norvavio.woa.lib.meatframe.Meat

interface KExpQuickReplyViewRender : Meat {

    fun getQuickReplyRender(context: Context) : View?
}
