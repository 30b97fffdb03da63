/*
 * Runs suspend calls so that callers get values or error objects in place of thrown exceptions.
 * execute returns the block's value, or null after passing the throwable to handlingExceptions.
 * executeHttp sends a thrown error to the overridable handleHttpError. It sends a returned
 * response to handleHttpOk, which splits on isSuccess into a success or a failed response.
 */
package cn.edu.elvevel.base.data.retrofit

import cn.edu.elvevel.base.data.retrofit.entity.ApiEmptyResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiErrorResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.base.data.retrofit.entity.handlingApiExceptions
import cn.edu.elvevel.base.data.retrofit.entity.handlingExceptions
import com.google.gson.Gson
import retrofit2.HttpException

open class BaseRepository {
    suspend fun <T : Any> execute(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: Throwable) {
            handlingExceptions(e)
            null
        }
    }

    suspend fun <T : Any> executeHttp(block: suspend () -> ApiResponse<T>): ApiResponse<T> {
        val response = try {
            block()
        } catch (e: Throwable) {
            return handleHttpError(e)
        }
        return handleHttpOk(response)
    }

    /**
     * For an HttpException it tries to parse the error body as ApiResponse JSON, so the result
     * carries the server's errno and error. A null body, a parse failure or any other throwable
     * gives an ApiErrorResponse holding only the throwable.
     */
    open fun <T : Any> handleHttpError(e: Throwable): ApiErrorResponse<T> {
        if (e is HttpException) {
            val message = e.response()?.errorBody()
            if (message != null) {
                try {
                    val errorBean = Gson().fromJson(message.string(), ApiResponse::class.java)
                    if (errorBean != null) {
                        return ApiErrorResponse(e, errorBean.errno, errorBean.error)
                    }
                } catch (_: Exception) {
                }
            }
        }
        return ApiErrorResponse(e)
    }

    private fun <T : Any> handleHttpOk(data: ApiResponse<T>): ApiResponse<T> {
        return if (data.isSuccess) {
            ApiSuccessResponse(data.entities, data.total) as ApiResponse<T>
        } else {
            // A failure is first reported to handlingApiExceptions and then returned with the same
            // errno and error.
            handlingApiExceptions(data.errno, data.error)
            ApiFailedResponse(data.errno, data.error)
        }
    }

    /**
     * Non-null entities that are not an empty list become a success with total 0. For example, a
     * single object is a success, while null or an empty list becomes ApiEmptyResponse.
     */
    private fun <T : Any> getHttpSuccessResponse(response: ApiResponse<T>): ApiResponse<T> {
        val data = response.entities
        return if (data != null && (data !is List<*> || data.isNotEmpty())) {
            ApiSuccessResponse(data, 0)
        } else {
            ApiEmptyResponse()
        }
    }

}
