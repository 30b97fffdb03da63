/*
 * Builds a custom header view for a list inside a given parent.
 */
package com.velberia.kim.kit.api.extension

import android.content.Context
import android.view.View
import android.view.ViewGroup

public interface KIMListViewHeader {
    fun createHeaderView(context: Context, parent: ViewGroup): View
}
