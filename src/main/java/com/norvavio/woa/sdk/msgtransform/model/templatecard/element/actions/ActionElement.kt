/*
 * Adds to Element an availability state shared by every action element, one of three constants.
 * Subclasses may assign it directly, while other callers go through updateState, which writes only
 * on change and reports whether it did.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import androidx.annotation.IntDef
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.Element

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

abstract class ActionElement : Element() {
    companion object {
        //可用
        const val STATE_ENABLED = 0

        //禁用中
        const val STATE_LOADING = 1

        //不可用
        const val STATE_DISABLE = 2
    }
    /*STATE*/
    /**
     * 当前元素是否可用
     * [STATE_ENABLED]
     * [STATE_LOADING]
     * [STATE_DISABLE]
     */
    var state : Int = STATE_ENABLED
        protected set


    /**
     * 更新当前可用状态
     * @param state 可用状态
     * @return true 更新有效
     *         false 更新无效
     */
    fun updateState(@State state: Int) : Boolean {
        // Equal values return false with no write. For example, ENABLED to ENABLED gives false,
        // while ENABLED to LOADING gives true.
        return if(this.state == state) {
            false
        } else {
            this.state = state
            return true
        }
    }

    @IntDef(
        STATE_ENABLED,
        STATE_LOADING,
        STATE_DISABLE
    )
    @Retention(RetentionPolicy.RUNTIME)
    annotation class State
}
