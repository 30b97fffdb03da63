/*
 * Holds the origin argument of selectClusterEnv, read by Gson from the "origin" key. checkParams
 * returns a localized message naming the field when it is empty, or null when it is valid.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.priv

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable

data class SelectClusterEnvInvParams(
  @SerializedName("origin") val origin: String
) : Checkable {

  override fun checkParams(): String? {
    if (TextUtils.isEmpty(origin)) {
      return WResourcesUtil.getString(R.string.kim_ui_jssdk_param_is_null, "origin")
    }
    return null
  }
}
