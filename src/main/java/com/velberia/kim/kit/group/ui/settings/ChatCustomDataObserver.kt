/*
 * Creates a one-shot observer that waits for the first non-null custom data, then detaches and
 * passes that value to the callback.
 */
package com.velberia.kim.kit.group.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.group.settings.custom.ChatCustomData

@Suppress("FunctionName")
internal fun ChatCustomDataObserver(
    liveData: LiveData<ChatCustomData>,
    callback: (ChatCustomData) -> Unit,
): Observer<ChatCustomData> {
    return object : Observer<ChatCustomData> {
        override fun onChanged(chatCustomData: ChatCustomData?) {
            // A null emission leaves the observer attached, so a later non-null value is still
            // delivered.
            if (chatCustomData == null) {
                return
            }
            liveData.removeObserver(this)
            callback(chatCustomData)
        }
    }
}
