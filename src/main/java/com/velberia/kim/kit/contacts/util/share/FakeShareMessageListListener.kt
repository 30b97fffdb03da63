/*
 * Implements KIMMessageShareListener with an empty onMessageShare that ignores the fragment it is
 * given.
 */
package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.api.KIMMessageShareListener

internal class FakeShareMessageListListener : KIMMessageShareListener {
    override fun onMessageShare(fragment: Fragment) {

    }
}
