/*
 * Declares two Retrofit calls on the "woa" web service for chat category groups. A GET reads the
 * group list and a PUT to the same path saves a new order, returning only the common AbsResponse
 * status.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.CategoryList
import com.velberia.kim.kit.api.model.CategorySortListReq
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ChatCategoryService {

    /**
     * 获取分组列表
     */
    @GET("api/v1/recent/chats/groups")
    fun getCategoryList(): WResult<CategoryList>

    /**
     * 修改分组顺序
     * @param categoryList 分组列表
     */
    @PUT("api/v1/recent/chats/groups")
    fun saveCategory(@Body categoryList: CategorySortListReq): WResult<AbsResponse>
}
