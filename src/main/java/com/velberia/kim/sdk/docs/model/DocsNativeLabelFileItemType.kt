/*
 * Runtime-retained annotation whose constants pick the row layout in the label file list. Values 1
 * to 3 are file variants.
 */
package com.velberia.kim.sdk.docs.model

/**
 * 原生标签文件列表项类型：
 * 说明
 * 列表的样式
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DocsNativeLabelFileItemType {
    companion object{
        const val NATIVE_LABEL_ITEM_FILE_OTHER_SHARE       = 0x001;
        const val NATIVE_LABEL_ITEM_FILE_SELF_NO_SHARE     = 0x002;
        const val NATIVE_LABEL_ITEM_FILE_NORMAL             = 0x003;

        /**
         * Folder layouts continue the numbering at 4 and 5.
         */
        const val NATIVE_LABEL_ITEM_FOLDER_NORMAL                   = 0x004;
        const val NATIVE_LABEL_ITEM_FOLDER_OTHER_SHARE              = 0x005;
    }
}
