/*
 * Declares a linkup service that sets text on a TextView, with a target size for emoji.
 */
package com.velberia.kim.kit.extension.msg

import android.widget.TextView
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMTextHelperService : KIMISdkLinkupService {

    fun setText(content: CharSequence, emojiTargetSize: Int, textView: TextView)
}
