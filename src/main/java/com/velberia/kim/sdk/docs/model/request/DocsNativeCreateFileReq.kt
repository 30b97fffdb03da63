/*
 * Describes a new file: its doc type, platform, group and parent ids, and an optional drive id,
 * under the annotated JSON keys.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeCreateFileReq(
    @SerializedName("doc_type")
    val docsType :String,
    @SerializedName("platform")
    val platform :String,
    @SerializedName("groupid")
    val groupId :Long,
    @SerializedName("parentid")
    val parentId :Long,
    @SerializedName("drive_id")
    val driveId: String?,
    )
