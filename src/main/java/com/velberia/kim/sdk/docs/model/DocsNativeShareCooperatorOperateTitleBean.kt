/*
 * Models a title row of avatar string and name for list diffing.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareCooperatorOperateTitleBean(val avaStar:String,val name: String) : DiffUtilItem{
    /**
     * Both fields must match; other types never match.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is DocsNativeShareCooperatorOperateTitleBean
                && other.avaStar == avaStar
                && other.name == name
    }
}
