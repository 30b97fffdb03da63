/*
 * Declares the upload-apply endpoint of the service registered as "woa" under the common config,
 * and exposes one shared proxy taken from the service manager.
 */
package com.velberia.kim.kit.group.upload

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface UploadService {
  /**
   * Sends distinct as a query parameter and uploadBody as the request body, and returns the reply
   * wrapped in WResult.
   */
  @POST("api/v4/mime/upload/apply")
  fun getUploadInfo(@Query("distinct") distinct: Int,@Body uploadBody: UploadBody): WResult<FileInfoResponse>

  companion object {
    // Fetched once, when the companion is first used.
    val INSTANCE: UploadService = WWebServiceManager.getService(UploadService::class.java)
  }
}
