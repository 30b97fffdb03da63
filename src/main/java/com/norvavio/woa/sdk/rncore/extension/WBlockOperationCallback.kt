/*
 * Receives block long-clicks, with tags and app info, and drag phases as DragState values.
 */
package com.norvavio.woa.sdk.rncore.extension

import com.norvavio.woa.sdk.rncore.bridge.DragState

interface WBlockOperationCallback {
    fun onAppLongClick(rootTag:Int,nativeTag:Int,appInfo:String)
    fun onDragApp(@DragState dragState: Int)
}
