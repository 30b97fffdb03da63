/*
 * Three drag-phase constants and a source-only IntDef so lint checks Int arguments against them.
 */
package com.norvavio.woa.sdk.rncore.bridge

import androidx.annotation.IntDef

const val START = 0
const val DRAGGING = 1
const val END = 2

@IntDef(START, DRAGGING, END)
@Retention(AnnotationRetention.SOURCE)
annotation class DragState
