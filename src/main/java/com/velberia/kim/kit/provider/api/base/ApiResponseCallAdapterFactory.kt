package com.velberia.kim.kit.provider.api.base

import com.velberia.kim.kit.provider.data.base.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets a service method return ApiResponse<T>: the call runs through ApiResponseCallAdapter with T
 * as the body type. Other return types are left to the next factory.
 */
class ApiResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != ApiResponse::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "ApiResponse must be parameterized as ApiResponse<Foo>" }
        return ApiResponseCallAdapter<Any>(getParameterUpperBound(0, returnType))
    }
}
