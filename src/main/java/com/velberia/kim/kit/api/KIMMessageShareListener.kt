/*
 * Serializable callback for a share action, given only the hosting fragment.
 */
package com.velberia.kim.kit.api

import androidx.fragment.app.Fragment
import java.io.Serializable

interface KIMMessageShareListener : Serializable {
    fun onMessageShare(fragment: Fragment)
}
