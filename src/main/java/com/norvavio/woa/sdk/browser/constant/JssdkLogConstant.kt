package com.norvavio.woa.sdk.browser.constant

/**
 * Both prefixes end in a space so a message can follow directly.
 */
object JssdkLogConstant {
    /**
     * H5 API 层级
     */
    const val LEVEL_API = "JS-SDK Api "

    /**
     * H5 框架层级
     */
    const val LEVEL_FRAME = "JS-SDK Frame "
}
