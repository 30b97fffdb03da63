/*
 * One page of label file rows, with the next paging offset, a cache flag and an optional load
 * error.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeLabelFileWrapperBean(val nextOffset:Int,
                                     val isCache:Boolean,
                                     val dataList:List<DocsNativeLabelFileItemBean>,
                                     val errorInfo:Throwable? = null) {
}
