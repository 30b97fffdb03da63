/*
 * Visibility values that reuse the Android View constants and add VISIBLE_IN_SUBPAGE. That value
 * is Int.MIN_VALUE, so it cannot equal VISIBLE, INVISIBLE or GONE.
 */
package com.velberia.kim.kit.contacts.constant

import android.view.View
import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(Visibility.VISIBLE, Visibility.INVISIBLE, Visibility.GONE, Visibility.VISIBLE_IN_SUBPAGE)
annotation class Visibility {
    companion object {
        const val VISIBLE = View.VISIBLE
        const val INVISIBLE = View.INVISIBLE
        const val GONE = View.GONE
        const val VISIBLE_IN_SUBPAGE = Int.MIN_VALUE
    }
}
