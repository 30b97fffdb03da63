/*
 * Callback fired when the cooperator list slides out.
 */
package com.velberia.kim.sdk.docs.widget.decoration

/**
 * 协作者列表滑出监听，由 DocsShareCooperatorContactBehavior 在列表滑出时回调
 */
interface IDocsShareCooperatorSlideListener {
    fun onSlideOut()
}
