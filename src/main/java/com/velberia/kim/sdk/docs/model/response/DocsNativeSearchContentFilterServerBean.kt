/*
 * Defines the data shapes for document search. Gson-mapped classes read the server's file-type
 * tags and paged result lists, where each result can carry highlight snippets and group details.
 * Client-side filter items and special items share a base that carries conflictId, and wrappers
 * group them under a name. Both item types replace the data-class equals and hashCode with their
 * own, and conflictId takes part in equality, so otherwise identical items in different conflict
 * groups compare unequal.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean
import java.util.Objects

class DocsNativeSearchContentFilterServerBean {

    companion object {
        const val SEARCH_CONTENT_FILTER_ITEM_CHOOSE_FOLDER = "chooseFolder"
        const val SEARCH_CONTENT_FILTER_ITEM_CHOOSE_FOLDER_NAME = "chooseFolderName"
    }

    abstract class DocsNativeSearchContentFilterBaseBean {
        /**
         * This property sits outside the data-class constructors, so copy() does not carry it over
         * and the copy gets the default of 1. Callers must set it again after copying.
         */
        var conflictId: Long = 1
    }

    data class DocsNativeSearchContentFilterItemBean(
        val title: String,
        val desc: String,
        var selected: Boolean = false
    ): DocsNativeSearchContentFilterBaseBean() {
        /**
         * The hash leaves out selected, so toggling selection keeps the hash stable. Equals still
         * compares selected, so two items with the same title, desc and conflictId 1 that differ
         * only in selected hash alike but are unequal.
         */
        override fun hashCode(): Int {
            return Objects.hash(title, conflictId, desc)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using an is-check means an instance of any other
            // class, subclass included, is never equal to this one.
            if (javaClass != other?.javaClass) return false
            other as DocsNativeSearchContentFilterItemBean
            if (conflictId != other.conflictId) return false
            if (title != other.title) return false
            if (desc != other.desc) return false
            if (selected != other.selected) return false
            return true
        }
    }

    data class DocsNativeSearchContentFilterSpecialItemBean(
        val icon: String?,
        val name: String,
        val docType: String,
        var selected: Boolean = false
    ): DocsNativeSearchContentFilterBaseBean() {
        /**
         * The hash uses only name and docType. Equals also compares icon, conflictId and selected,
         * so equal objects still share a hash.
         */
        override fun hashCode(): Int {
            return Objects.hash(name, docType)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DocsNativeSearchContentFilterSpecialItemBean
            if (icon != other.icon) return false
            if (name != other.name) return false
            if (conflictId != other.conflictId) return false
            if (docType != other.docType) return false
            if (selected != other.selected) return false
            return true
        }
    }

    /**
     * The wrapper's conflictId is a separate val, and nothing in this class copies it onto the
     * items in dataList.
     */
    data class DocsNativeSearchContentFilterWrapper(
        val name: String,
        val nameAlias: String,
        val conflictId: Long,
        val dataList: List<DocsNativeSearchContentFilterBaseBean>
    )

    /**
     * Gson fills these fields by reflection, so a missing "search_file_type" key leaves the list
     * null. A missing key under a non-null declared type can also come through as null.
     */
    data class DocsNativeSearchTagServerBean(
        @SerializedName("search_file_type")
        val searchFileTypeList: List<DocsNativeSearchTagServerItemBean>?
    )

    data class DocsNativeSearchTagServerItemBean(
        @SerializedName("include_exts")
        val includeExt: String,
        @SerializedName("desc")
        val desc: String
    )

    /**
     * The files list is mutable, so a caller can change it in place, for example to add the next
     * page.
     */
    data class DocsNativeSearchListServerBean(
        @SerializedName("files")
        val files: MutableList<DocsNativeSearchListServerItemBean>,
        @SerializedName("total")
        val total: Int,
        @SerializedName("next_offset")
        val nextOffset: Int
    )

    data class DocsNativeSearchListServerItemBean(
        @SerializedName("path")
        val path: String,
        @SerializedName("id")
        val id: Long,
        @SerializedName("groupid")
        val groupId: Long,
        @SerializedName("parentid")
        val parentId: Long,
        @SerializedName("fname")
        val fName: String,
        @SerializedName("fsize")
        val fSize: Long,
        @SerializedName("ftype")
        val fType: String,
        @SerializedName("ctime")
        val cTime: Long,
        @SerializedName("mtime")
        val mTime: Long,
        @SerializedName("creator")
        val creator: DocsNativeMoreCreatorBean?,
        @SerializedName("link_id")
        val linkId: String?,
        @SerializedName("link_url")
        val linkUrl: String?,
        @SerializedName("drive_id")
        val driveId: String?,
        @SerializedName("highlight")
        val highLightBean: DocsNativeSearchListServerItemHighLightBean?,
        @SerializedName("group_detail")
        val groupDetailBean: DocsNativeSearchListServerItemGroupDetailBean?
    )

    /**
     * Each list holds snippets for one match target and is null when the server sends no
     * highlights for it.
     */
    data class DocsNativeSearchListServerItemHighLightBean(
        @SerializedName("file_content")
        val fileContent: List<String>?,
        @SerializedName("file_name")
        val fileName: List<String>?,
        @SerializedName("group_name")
        val groupName: List<String>?
    )

    /**
     * The JSON key "corpid" maps to cropId, so renaming the property does not change the wire
     * format.
     */
    data class DocsNativeSearchListServerItemGroupDetailBean(
        @SerializedName("id")
        val id: Long,
        @SerializedName("corpid")
        val cropId: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("user_role")
        val userRole: String
    )
}
