/*
 * Queries a selection holder about per-user changeability, current selection and single-choice
 * mode.
 */
package com.velberia.kim.sdk.search.ui.listener

interface ISelection {

    fun changeable(userId: Long): Boolean

    fun singleMode(): Boolean

    /**
     * 是否已处于选择
     */
    fun isSelected(userId: Long): Boolean
}
