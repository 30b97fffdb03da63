/*
 * Declares the two attendance endpoints of the woa web service: fetching the settings and posting
 * a signed report.
 */
package com.velberia.kim.kit.attendance.api

import com.velberia.kim.kit.attendance.model.AttendanceConfig
import com.velberia.kim.kit.attendance.model.AttendanceReportBody
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface AttendanceService {
    @GET("api/v1/attendance/reports/setting")
    fun getConfig(): WResult<AttendanceConfig>

    /**
     * The four header values come from the Authorization that AttendanceUtil.getBodySignature
     * built for this same body; Content-Type is passed explicitly because it is part of the signed
     * string.
     */
    @POST("api/v1/attendance/reports")
    fun report(
        @Body body: AttendanceReportBody,
        @Header("Content-Type") contentType: String,
        @Header("Content-MD5") contentMd5: String,
        @Header("Date") date: String,
        @Header("Authorization") signature: String
    ): WResult<AbsResponse>
}
