/*
 * Models a team folder's "more" menu as a title header and a mutable list of action items, read
 * from JSON by Gson through the SerializedName keys. Both nested beans implement DiffUtilItem.
 * areItemsTheSame matches on chosen fields, and areContentsTheSame falls back to data-class
 * equality. The icon resource fields are marked transient, so Gson leaves them out and they must
 * be set in code.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsCategoryGroupTeamFolderMoreBean(
    @SerializedName("groupItemFolderTitle") val groupTeamFolderBean: DocsCategoryGroupTeamFolderMoreTitleBean,
    @SerializedName("groupItemFolderList") val groupItemFolderList: MutableList<DocsCategoryGroupTeamFolderMoreItemBean>
) {
    //Item Title
    data class DocsCategoryGroupTeamFolderMoreTitleBean(
        @SerializedName("title") val title: String,
        @SerializedName("desc") val desc: String,
        var iconUrl: String?
    ) : DiffUtilItem {
        override fun areItemsTheSame(other: Any): Boolean {
            // Every constructor property is compared here, so for another title bean this gives
            // the same answer as data-class equality in areContentsTheSame.
            return other is DocsCategoryGroupTeamFolderMoreTitleBean && other.title == title && other.desc == desc && other.iconUrl == iconUrl
        }

        override fun areContentsTheSame(other: Any): Boolean {
            return this == other
        }
    }

    //list
    data class DocsCategoryGroupTeamFolderMoreItemBean(
            @SerializedName("itemType")
            @DocsNativeCategoryGroupItemFolderMoreItemType
            val itemType: Int,
            @Transient var resIcon: Int,
            @Transient var selectResIcon: Int,
            @SerializedName("name") var name: String,
            @SerializedName("gray") val gray: Boolean = false,
            @SerializedName("isSelect") var isSelect: Boolean
    ) : DiffUtilItem {
        /**
         * resIcon and selectResIcon are left out of identity, so two items that differ only in
         * icons count as the same item. areContentsTheSame then reports them as different, because
         * data-class equality does compare the icons.
         */
        override fun areItemsTheSame(other: Any): Boolean {
            return other is DocsCategoryGroupTeamFolderMoreItemBean
                    && other.itemType == itemType && other.name == name
                    && other.gray == gray
                    && other.isSelect == isSelect
        }

        override fun areContentsTheSame(other: Any): Boolean {
            return this == other
        }

        //More Item Type 标识
        @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
        annotation class DocsNativeCategoryGroupItemFolderMoreItemType {
            /**
             * itemType is expected to hold one of these values, 1 through 8. The annotation has
             * runtime retention, so it stays readable by reflection.
             */
            companion object {
                //标记收藏
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_STAR = 1
                //分享
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_SHARE = 2
                //复制到
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_COPY_MOVE = 3
                //重命名
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_RENAME = 4
                //文件权限
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_FILE_PERMISSION = 5
                //删除
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_FILE_DELETE = 6
                //退出共享
                const val NATIVE_SEARCH_SHARE_FOLDER_MORE_EXIT = 7
                //移动到 v7
                const val NATIVE_CATEGORY_GROUP_TEAM_FOLDER_MORE_MOVE_v7 = 8
            }
        }
    }
}
