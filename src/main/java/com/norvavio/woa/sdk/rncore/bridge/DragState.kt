package com.norvavio.woa.sdk.rncore.bridge

/**
 * Values for the dragState argument of WBlockOperationCallback.onDragApp.
 */
const val START = 0
const val DRAGGING = 1
const val END = 2
