/*
 * Contract for a bridge handler that is selected by methodName. Returning null from onMethodInvoke
 * sends no reply to the page.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

/**
 * JS API协议
 */
interface KIMLoginBaseJsSdkMethod {
    val methodName : String

    @Throws(KBaseJsSdkException::class)
    fun onMethodInvoke(request: KIMLoginBaseJsSdkRequest, sdk: KIMLoginBaseJsSdk): KIMLoginBaseJsSdkResponse?
}
