/*
 * Gson body with a single value, sent under main_custom_service_id; it is 0 unless set.
 */
package app.helpdesk.model

import com.google.gson.annotations.SerializedName

class MainServiceIdRequest {
    /**
     * 主服务商id
     */
    @SerializedName("main_custom_service_id")
    var mainCustomServiceId: Long = 0
}
