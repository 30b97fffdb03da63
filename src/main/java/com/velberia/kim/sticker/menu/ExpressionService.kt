/*
 * Declares the HTTP endpoints for the user's saved emoji collection: adding one from a request
 * body, deleting one by id, and listing them with query parameters. Callers share the single
 * INSTANCE that WWebServiceManager builds from this interface.
 */
package com.velberia.kim.sticker.menu

import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sticker.emotion.bean.EmojisResult
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ExpressionService {

    companion object {
        var INSTANCE: ExpressionService =
            WWebServiceManager.getService(ExpressionService::class.java)
    }

    @POST("api/v1/emojis")
    fun addExpression(@Body body: RequestBody): WResult<AbsResponse>

    @DELETE("api/v1/emojis/{id}")
    fun delEmoji(@Path("id") id: String): WResult<AbsResponse>

    /**
     * Every map entry becomes a query parameter as given, and an empty map sends none.
     */
    @GET("api/v1/emojis")
    fun getEmojis(@QueryMap map: Map<String, String>): WResult<EmojisResult>
}
