/*
 * Request body listing the app ids whose badge counts are fetched. By default it serializes as an
 * empty app_ids array.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * 批量获取应用的数量请求
 */
class BatchGetAppBadgesReq {
    @SerializedName("app_ids")
    var appIds: List<String> = ArrayList()
}
