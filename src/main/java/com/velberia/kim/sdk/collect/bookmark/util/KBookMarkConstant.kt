/*
 * Gathers the bookmark type codes, operation strings and count steps, together with the Android
 * IntDef and StringDef annotations that let lint limit parameters to those values. Type codes 0 to
 * 5 and the negative codes -1 to -3 share one annotation. KBookMarkState turns most of these codes
 * into analytics tab names.
 */
package com.velberia.kim.sdk.collect.bookmark.util

import androidx.annotation.IntDef
import androidx.annotation.StringDef

interface KBookMarkConstant {
    @IntDef(
        BOOK_MARK_TYPE_LINK,
        BOOK_MARK_TYPE_FOLD,
        BOOK_MARK_TYPE_TEAM,
        BOOK_MARK_TYPE_NOICE,
        BOOK_MARK_TYPE_FILE,
        BOOK_MARK_TYPE_APPS,
        BOOK_MARK_TYPE_CLOUD_FILE,
        BOOK_MARK_TYPE_STICK,
        BOOK_MARK_TYPE_MORE
    )
    /**
     * RUNTIME retention keeps the annotation readable through reflection, in addition to the lint
     * checks that IntDef drives.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BookMarkType

    @IntDef(
        OPERATION_COUNT_ADD,
        OPERATION_COUNT_DELETE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BookMarkIconState

    @StringDef(
        OPERATION_BOOKMARK_ADD,
        OPERATION_BOOKMARK_DEL,
        OPERATION_BOOKMARK_UPDATE,
        OPERATION_DELETE_FILE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BookMarkOperation

    companion object {
        const val BOOK_MARK_TYPE_LINK = 0 //网站链接
        const val BOOK_MARK_TYPE_FOLD = 1 //文件夹
        const val BOOK_MARK_TYPE_TEAM = 2 //团队文件
        const val BOOK_MARK_TYPE_NOICE = 3 //公告
        const val BOOK_MARK_TYPE_FILE = 4 //水滴文件
        const val BOOK_MARK_TYPE_APPS = 5 //含有自定义的apps参数
        /**
         * The negative codes sit apart from the 0 to 5 range, and KBookMarkState.getAttrValue maps
         * -1, -2 and -3 to cloudfile, top and more.
         */
        const val BOOK_MARK_TYPE_CLOUD_FILE = -1//cloud file
        const val BOOK_MARK_TYPE_STICK = -2 //stick
        const val BOOK_MARK_TYPE_MORE = -3 //more


        const val BOOK_MARK_GONE = 0  //不可点击
        const val BOOK_MARK_VISIBLE = 1

        //操作类型
        const val OPERATION_BOOKMARK_ADD = "bookmark_add"
        const val OPERATION_BOOKMARK_DEL = "bookmark_del"
        const val OPERATION_BOOKMARK_UPDATE = "bookmark_update"
        const val OPERATION_DELETE_FILE = "delete_file"

        /**
         * The count step values are signed, so BookMarkIconState accepts only +1 and -1.
         */
        const val OPERATION_COUNT_ADD = 1
        const val OPERATION_COUNT_DELETE = -1
        const val MAX_STICK_NUM = 15
        /**
         * The backslashes escape Kotlin's template sign, so the text holds literal dollar signs
         * around entry(kdocs) and then /m/folder/.
         */
        const val PRE_URL_TEAM_FILE = "\$entry(kdocs)\$/m/folder/"
        const val HTTP_BASE = "http://"
    }
}
