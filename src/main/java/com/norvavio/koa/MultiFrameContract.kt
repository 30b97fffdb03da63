/*
 * Declares two shared string constants with multi-frame names.
 */
package com.norvavio.koa

const val MF = "multiframe"
const val MF_CONTROLLER = "multiframe_controller"
