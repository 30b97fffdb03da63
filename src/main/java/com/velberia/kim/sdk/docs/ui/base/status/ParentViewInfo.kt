/*
 * Status container; viewInsertIndex is -1 unless set just past the content view.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.view.ViewGroup

data class ParentViewInfo(
    val view: ViewGroup,
    val viewInsertIndex: Int = -1
)
