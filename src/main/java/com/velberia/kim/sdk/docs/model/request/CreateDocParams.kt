/*
 * Describes a document to create: its type, an optional name, and the platform, which defaults to
 * mobile when not given.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class CreateDocParams(
    @SerializedName("doc_type")
    val docType: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("platform")
    val platform: String = "mobile",
) {

    /**
     * Document type strings that can be passed as docType.
     */
    companion object {
        const val DOCX_DOC_TYPE = "docx"

        const val XLSX_DOC_TYPE = "xlsx"

        const val PPTX_DOC_TYPE = "pptx"

        const val KSHEET_TYPE = "ksheet"

        const val DBT_DOC_TYPE = "dbt"

        const val OTL_DOC_TYPE = "otl"
    }
}
