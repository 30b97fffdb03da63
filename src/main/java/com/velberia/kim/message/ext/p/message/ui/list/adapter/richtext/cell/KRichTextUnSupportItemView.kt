package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.View
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView

/**
 * 不支持的图文项视图，只包一个空 View
 */
class KRichTextUnSupportItemView(itemView: View) : KRichTextBaseItemView<KRichTextUnSupportItem>(itemView)
