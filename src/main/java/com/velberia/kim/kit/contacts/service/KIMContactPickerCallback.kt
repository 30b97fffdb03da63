/*
 * Serializable callback that delivers the picker's results or an error string, together with the
 * Bundle, Context, FragmentManager and an IContactable used to exit.
 */
package com.velberia.kim.kit.contacts.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import java.io.Serializable

interface KIMContactPickerCallback : Serializable {
    fun onSelectCompleted(
        selectedResult: MutableList<KIMContactSelectedResult>?,
        error: String?,
        data: Bundle,
        context: Context,
        fragmentManager: FragmentManager,
        exitCallback: IContactable
    )
}
