/*
 * One collect menu entry: a string resource title and a click handler whose arguments may both be
 * null.
 */
package com.velberia.kim.api.collect

import android.view.View
import androidx.annotation.StringRes
import com.velberia.kim.core.api.KIMCoreMessage

interface KIMCollectMessageMenuItem {
    @StringRes
    fun title(): Int

    fun onClick(view: View?, data: KIMCoreMessage?)
}
