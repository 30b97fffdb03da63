/*
 * Retrofit service on the "woa" web service that posts a check-in body and returns the wrapped
 * result. The shared config adds the login headers, and WNetLog annotates the call.
 */
package com.norvavio.woa.sdk.login.internal.api

import com.norvavio.woa.sdk.login.internal.RequestServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CheckInResult
import com.norvavio.woa.sdk.net.WNetLog
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.POST

@WWebService(
    name = "woa",
    config = RequestServiceConfig::class
)
interface KCheckInService {

    @WNetLog
    @POST("api/v2/checkin")
    fun checkInSync(@Body rep: CheckInResult.Rep): WResult<CheckInResult>
}
