/*
 * Runtime-retained annotation whose constants name the action a file row reports: share, the
 * three-dot more menu, or a plain click.
 */
package com.velberia.kim.sdk.docs.model

/**
 * 列表项操作类型点击标识：
 * 跳转分享操作
 * 跳转更多 三点
 * 点击
 */

@Retention(AnnotationRetention.RUNTIME)
annotation class DocsNativeLabelFileItemOperateType {
    companion object{
        const val NATIVE_LABEL_FILE_ITEM_SHARE     = 0x001;
        const val NATIVE_LABEL_FILE_ITEM_MORE      = 0x002;
        const val NATIVE_LABEL_FILE_ITEM_CLICK     = 0x003;
    }
}
