/*
 * Wraps a list of file ids in one request object.
 */
package com.velberia.kim.sdk.docs.model.request

data class DocsNativeDeleteRecentRecordReq(val fileids:List<Long>)
