package com.velberia.kim.kit.userinfo.api

import androidx.annotation.Keep
import com.velberia.kim.kit.userinfo.api.model.DepartmentTitleRsp
import com.velberia.kim.kit.userinfo.api.model.EditDepartmentTitleListReq
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 部门职务的接口
 */
@Keep
@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface IMChatService {

    /**
     * 分页获取部门可选的职务，nextPageToken 为空时取第一页
     */
    @GET("api/v1/departments/{department_id}/fields")
    fun getDepartmentTitles(
        @Path("department_id") departmentId: String,
        @Query("field_name") fieldName: String,
        @Query("page_size") pageSize: Int,
        @Query("next_page_token") nextPageToken: String?
    ): WResult<DepartmentTitleRsp>

    /**
     * 设置自己在部门中的职务
     */
    @PUT("api/v1/users/self/department_field")
    fun setDepartmentTitle(@Body req: EditDepartmentTitleListReq): WResult<CommonResult>
}
