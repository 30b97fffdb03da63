/*
 * Models a JSON page of device folder entries, plus in-memory flags for cache origin and error.
 * Gson fills the page through the SerializedName keys. Each entry carries a device-type constant.
 * A diff helper compares entries by identity fields and by full data-class equality.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeCategoryDocumentAutoBakWrapperBean(
        @SerializedName("next_page_token")
        val nextOffset: String,
        @SerializedName("dataList")
        val dataList: List<DocsNativeCategoryDocumentAutoBakBean>,
        @Transient
        var fromCache: Boolean = false,
        @Transient
        val isError:Boolean = false) {
    data class DocsNativeCategoryDocumentAutoBakBean(
            @DocsNativeCategoryDocumentAutoBakDeviceType
            val deviceType: Int,
            @SerializedName("groupid")
            val groupId: Long,
            @SerializedName("drive_id")
            val driveId: String,
            @SerializedName("folderid")
            val folderId: Long,
            @SerializedName("corpid")
            val cropId: Long,
            @SerializedName("name")
            val name: String,
            @SerializedName("timeDesc")
            val timeDesc: String,
            @Transient
            var iconRes: Int,
            @SerializedName("deviceName")
            val deviceName: String,
            @Transient
            val iconUrl: String?
    ) : DiffUtilItem {

        override fun areItemsTheSame(other: Any): Boolean {
            other as? DocsNativeCategoryDocumentAutoBakBean ?: return false
            // name, iconRes and iconUrl do not affect identity.
            return other.deviceType == deviceType && other.groupId == groupId && other.folderId == folderId && other.timeDesc == timeDesc &&
                    other.deviceName == deviceName && other.cropId == cropId && other.driveId == driveId
        }

        override fun areContentsTheSame(other: Any): Boolean {
            // Data-class equality also compares iconRes and iconUrl.
            return this == other
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryDocumentAutoBakDeviceType {
        companion object {
            const val NATIVE_CATEGORY_DOCUMENT_AUTO_BAK_DEVICE_PC = 1
            const val NATIVE_CATEGORY_DOCUMENT_AUTO_BAK_DEVICE_MOBILE = 2
        }
    }


}
