/*
 * Callbacks for interactions in the message collection list: classify entries, items, long
 * presses, links, expressions, images and at-names. Every method except the two onImageLinkClick
 * overloads has an empty default, so implementers must provide those two.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import android.view.View
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.collect.stick.MsgCollectClassify
import java.util.ArrayList

interface MsgCollectItemListener {
    fun onClassifyItemClick(view: View, @MsgCollectClassify type: Int) {}

    fun onItemClick(view: View, item: KIMExpMessageListItem) {}

    fun onItemLongClick(view: View, item: KIMExpMessageListItem) {}

    fun onWebUrlClick(view: View?, url: String, item: KIMExpMessageListItem?) {}

    fun onExpressionClick(view: View, item: KIMExpMessageListItem) {}

    fun onImageClick(view: View, item: KIMExpMessageListItem) {}

    /**
     * One overload takes a URL array with a type, and the other takes list items.
     */
    fun onImageLinkClick(index: Int, urls: Array<String>, type: Int)

    fun onAtNameClicked(id: Long, chatId: Long) {}

    fun onImageLinkClick(index: Int, items: ArrayList<KIMExpMessageListItem>)
}
