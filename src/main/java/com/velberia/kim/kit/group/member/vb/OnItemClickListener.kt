/*
 * Adds a long-press callback, which also gets the press coordinates, to the shared item click
 * listener.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.View

interface OnItemClickListener<T> :com.velberia.kim.kit.group.common.OnItemClickListener<T> {

    fun onLongClick(view:View,x:Float,y:Float,item:T):Boolean

}
