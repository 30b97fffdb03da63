/*
 * Declares the Retrofit endpoints for workbench schemas, block entries, update checks, settings,
 * ordering and entry reports. Each call returns a WResult that wraps the response model Gson maps
 * from the server's JSON. The WWebService annotation binds the interface to CommonWebServiceConfig
 * under the name woa.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface WorkbenchRequestService {

    /**
     * system defaults to android, so callers pass only the workbench id and the client type.
     */
    @GET("api/v1/workbenchs/{id}")
    fun queryWorkbenchSchema(@Path("id") id: String,
                             @Query("client_type") clientType: String,
                             @Query("system") platform: String = "android"): WResult<WorkbenchSchemaResp>

    /**
     * All block ids are sent in one block_ids string, so the caller builds that string itself.
     */
    @GET("api/v1/workbenchs/{id}/blocks/entries")
    fun queryBlocksEntries(@Path("id") id: String,
                           @Query("block_ids") blockIds: String): WResult<List<BlocksEntryResp>>

    @GET("api/v1/workbenchs/{id}/update")
    fun checkWorkbenchUpdate(@Path("id") id: String): WResult<WorkbenchUpdateResp>

    @GET("api/v1/workbenchs/setting")
    fun queryWorkbenchSettings(): WResult<WorkbenchSettingsResp>

    /**
     * Sends the whole id order in the PUT body built from WorkbenchOrderReq.
     */
    @PUT("api/v1/workbenchs/order")
    fun sortWorkbenches(@Body orderInfo: WorkbenchOrderReq): WResult<CommonResult>

    @POST("v1/workbench_block/operation/report")
    fun reportWorkbenches(@Body reportParams: EnterWorkBenchParams): WResult<CommonResult>

    /**
     * Looks up a schema by preview token instead of workbench id and returns the same response
     * type as queryWorkbenchSchema.
     */
    @GET("api/v1/workbenchs/preview")
    fun queryPreviewSchema(@Query("token") token: String,
                           @Query("client_type") clientType: String): WResult<WorkbenchSchemaResp>
}
