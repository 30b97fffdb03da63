/*
 * Turns a Retrofit call into an ApiResponse by running it synchronously on the calling thread. An
 * IOException becomes an error ApiResponse, and any other exception still propagates.
 */
package com.velberia.kim.kit.provider.api.base

import com.velberia.kim.kit.provider.data.base.ApiResponse
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ApiResponseCallAdapter<R>(
    private val responseType: Type
) : CallAdapter<R, ApiResponse<*>> {

    override fun adapt(call: Call<R>): ApiResponse<R> {
        return try {
            // execute() blocks until the response arrives, so adapt must not be called on the main
            // thread.
            val response = call.execute()
            ApiResponse.create(response)
        } catch (e: IOException) {
            ApiResponse.create(e)
        }
    }

    override fun responseType(): Type {
        return responseType
    }

}
