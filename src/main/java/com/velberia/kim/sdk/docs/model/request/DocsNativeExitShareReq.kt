package com.velberia.kim.sdk.docs.model.request

/**
 * 退出分享
 */

data class DocsNativeExitShareReq(val sid:String, val fileid:Long)
