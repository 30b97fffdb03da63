/*
 * Extension points for the message detail page, all of them no-ops by default. They cover title
 * bar setup, long-click handling, extra items for the more dialog and lifecycle events, each keyed
 * by a source type string.
 */
package com.velberia.kim.kit.extension.msg.list

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment

/**
 *  消息详情
 */
abstract class KIMExpMessageDetail : Meat {
    open fun configureTitleBar(
        sourceType: String,
        titleBar: KCommonTitleBarView,
        fragment: Fragment
    ) {

    }

    open fun onMessageLongClicked(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage,
        view: View,
        menuProcessorType: String
    ): Boolean {
        // The default returns false and does not take over the long click.
        return false
    }

    open fun configureMoreDialog(
        fragment: Fragment,
        sourceType: String,
        message: KIMCoreMessage
    ): List<WBottomSheetDialogFragment.ItemBean>? {
        // Null by default, so no items are supplied for the more dialog.
        return null
    }

    open fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }
}
