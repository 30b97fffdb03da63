/*
 * Holds Gson-mapped beans: a title entry with a title, a description and an icon, and option
 * entries with a type, two icon resources, a name, and gray and select flags. Both implement
 * DiffUtilItem. Each uses a chosen set of fields to decide whether two entries are the same item,
 * and data-class equality over all constructor properties to decide whether their content is
 * unchanged.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeSearchMoreBean {
    data class DocsNativeSearchMoreFolderMoreTitleBean(
        @SerializedName("title") val title: String,
        @SerializedName("desc") val desc: String,
        var iconUrl: String?
    ) : DiffUtilItem {
        /**
         * Compares all three constructor properties, so for this class it gives the same answer as
         * areContentsTheSame.
         */
        override fun areItemsTheSame(other: Any): Boolean {
            if (other is DocsNativeSearchMoreFolderMoreTitleBean) {
                if (other.title == this.title
                    && other.desc == this.desc
                    && other.iconUrl == this.iconUrl
                ) {
                    return true
                }
            }
            return false
        }

        override fun areContentsTheSame(other: Any): Boolean {
            return this == other
        }
    }

    data class DocsNativeSearchMoreFolderMoreItemBean(
        @DocsNativeSearchMoreFolderMoreItemType @SerializedName("itemType") val itemType: Int,
        @Transient var resIcon: Int,
        @Transient var selectResIcon: Int,
        @SerializedName("name") var name: String,
        @SerializedName("gray") val gray: Boolean,
        @SerializedName("isSelect") var isSelect: Boolean
    ) : DiffUtilItem {
        /**
         * Includes isSelect but ignores both icons, so toggling selection makes it a different
         * item, while a change to an icon alone is seen only by areContentsTheSame.
         */
        override fun areItemsTheSame(other: Any): Boolean {
            if (other is DocsNativeSearchMoreFolderMoreItemBean) {
                if (other.itemType == this.itemType
                    && other.name == this.name
                    && other.gray == this.gray
                    && other.isSelect == this.isSelect
                ) {
                    return true
                }
            }
            return false
        }

        override fun areContentsTheSame(other: Any): Boolean {
            return this == other
        }

        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(
            DocsNativeSearchMoreFolderMoreItemType.NATIVE_SEARCH_FOLDER_MORE_STAR,
            DocsNativeSearchMoreFolderMoreItemType.NATIVE_SEARCH_FOLDER_MORE_SHARE
        )
        annotation class DocsNativeSearchMoreFolderMoreItemType {
            companion object {
                const val NATIVE_SEARCH_FOLDER_MORE_STAR = 0x1 //收藏
                const val NATIVE_SEARCH_FOLDER_MORE_SHARE = 0x2 //分享
                const val NATIVE_SEARCH_FOLDER_MORE_EXIT_SHARE = 0x3 //移出共享空间
            }
        }
    }
}
