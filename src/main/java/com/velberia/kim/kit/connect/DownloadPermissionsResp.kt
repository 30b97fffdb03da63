/*
 * Gson-mapped response that holds a switch for saving downloads locally and the prompt text shown
 * for it.
 */
package com.velberia.kim.kit.connect

import com.google.gson.annotations.SerializedName

/**
 * 下载权限开关
 */
class DownloadPermissionsResp {
    @SerializedName("permissions_prompts")
    var permissionPrompts: PermissionPrompt? = null

    @SerializedName("permissions")
    var permissions: Permission? = null

    class PermissionPrompt {
        @SerializedName("to_local_prompt")
        var toLocalPrompt: String? = ""
    }

    class Permission {
        /**
         * When the key is absent, the initializer's false remains. An explicit JSON null sets it
         * to null.
         */
        @SerializedName("to_local")
        var toLocal: Boolean? = false
    }
}
