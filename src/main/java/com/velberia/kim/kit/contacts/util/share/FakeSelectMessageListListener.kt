/*
 * Implements KIMMessageSelectListener with an empty onMessageSelected, so the fragment and the
 * selected message list passed to it are ignored.
 */
package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.KIMMessageSelectListener

internal class FakeSelectMessageListListener : KIMMessageSelectListener {
    override fun onMessageSelected(
        fragment: Fragment,
        selectedMsgs: List<KIMCoreMessage>
    ) {

    }
}
