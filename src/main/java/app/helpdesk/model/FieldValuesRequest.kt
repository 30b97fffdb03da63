/*
 * Gson request body built up through mutable lists. One field with one pair serializes as
 * {"field_values":[{"id":3,"values":[{"key":"k","value":"v"}]}]}.
 */
package app.helpdesk.model

import com.google.gson.annotations.SerializedName

class FieldValuesRequest {
    /**
     * 表单数据
     */
    @SerializedName("field_values")
    var fieldValues: MutableList<FieldValue>? = null

    class FieldValue {
        /**
         * 字段ID
         */
        @SerializedName("id")
        var fieldId: Int = 0
        /**
         * 字段数据
         */
        @SerializedName("values")
        var keyValues: MutableList<KeyValue>? = null
    }

    /**
     * Unlike the list fields, key and value start as empty strings rather than null.
     */
    class KeyValue {
        /**
         * 键
         */
        @SerializedName("key")
        var key: String? = ""
        /**
         * 值
         */
        @SerializedName("value")
        var value: String? = ""
    }

}
