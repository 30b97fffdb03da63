/*
 * Cell that creates the view holder for CollectUnsupportedItem rows: it inflates the layout
 * binding against the parent and wraps it in KCollectMsgUnsupportedView.
 */
package com.velberia.kim.sdk.collect.collection.view

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.collect.databinding.CollectMsgListUnsupportMessageBinding

class KECollectMsgUnsupportedCell : KIMExpMessageBaseCell<KCollectMsgUnsupportedView, CollectUnsupportedItem>() {
    override fun onCreateView(parent: ViewGroup): KCollectMsgUnsupportedView {
        // attachToParent is false because the list attaches the row itself; passing the parent
        // still supplies the layout params.
        val binding = CollectMsgListUnsupportMessageBinding.inflate(parent.inflater, parent, false)
        return KCollectMsgUnsupportedView(binding)
    }
}
