/*
 * Serializable callback given the hosting fragment and the list of selected messages.
 */
package com.velberia.kim.kit.api

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage
import java.io.Serializable

interface KIMMessageSelectListener : Serializable {
    fun onMessageSelected(fragment: Fragment, selectedMsgs: List<KIMCoreMessage>)
}
