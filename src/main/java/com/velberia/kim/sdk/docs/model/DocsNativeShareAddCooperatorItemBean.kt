/*
 * A cooperator row for a list; its DiffUtilItem content check compares only the mutable name.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareAddCooperatorItemBean(
    var name:String,
) : DiffUtilItem {

    override fun areContentsTheSame(other: Any): Boolean {
        return other is DocsNativeShareAddCooperatorItemBean && other.name == name
    }
}
