/*
 * Chooses a call adapter for Retrofit service methods returning WResult or WResult2, and returns
 * null for any other return type. For both it unwraps an optional Response<...> layer to find the
 * body type. It also picks the callback executor and extracts the request path from the HTTP
 * annotation. WResult methods additionally get an error mapper from WErrorBinding, while WResult2
 * methods never use one.
 */
package com.norvavio.woa.sdk.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit 
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        val isTarget = rawType == WResult::class.java
        if (isTarget) {
            check(returnType is ParameterizedType) {
                "WResult return type must be parameterized as WResult<Foo> or WResult<? extends Foo>"
            }

            // Example: for WResult<Response<User>>, responseType is first Response<User>, so
            // wrapResponse is true and responseType becomes User. For WResult<User>, it stays User
            // and wrapResponse is false.
            var responseType = getParameterUpperBound(0, returnType)
            val wrapResponse = getRawType(responseType) == Response::class.java
            if (wrapResponse) {
                // A raw Response with no type argument is not a ParameterizedType, so it ends up
                // in the exception.
                responseType = (responseType as? ParameterizedType)?.let {
                    getParameterUpperBound(0, it)
                } ?: throw IllegalStateException(
                    "Response must be parameterized as Response<Foo> or Response<? extends Foo>")
            }

            // WCallbackOnWorkerThread on the method replaces MainThreadExecutor.INSTANCE with
            // null.
            val executor = if (annotations.any { it is WCallbackOnWorkerThread }) {
                null
            } else MainThreadExecutor.INSTANCE

            // This is the mapper class of the first WErrorBinding, or null if there is none.
            val errorMapper = (annotations.firstOrNull { it is WErrorBinding } as? WErrorBinding)?.mapper

            return ResultCallAdapter<Any>(
                responseType, executor, errorMapper, wrapResponse, findPath(annotations)
            )
        }

        val isTarget2 = rawType == WResult2::class.java
        if (isTarget2) {
            check(returnType is ParameterizedType) {
                "WResult2 return type must be parameterized as WResult2<Foo> or WResult2<? extends Foo>"
            }

            var responseType = getParameterUpperBound(0, returnType)
            val wrapResponse = getRawType(responseType) == Response::class.java
            if (wrapResponse) {
                responseType = (responseType as? ParameterizedType)?.let {
                    getParameterUpperBound(0, it)
                } ?: throw IllegalStateException(
                    "Response must be parameterized as Response<Foo> or Response<? extends Foo>")
            }

            val executor = if (annotations.any { it is WCallbackOnWorkerThread }) {
                null
            } else MainThreadExecutor.INSTANCE

            // The Response flag here picks between two adapter classes, whereas the WResult branch
            // passes it as a flag to one class.
            return if (!wrapResponse) {
                Result2CallAdapter<Any>(
                    responseType, executor, findPath(annotations)
                )
            } else {
                ResponseResult2CallAdapter<Any>(
                    responseType, executor, findPath(annotations)
                )
            }
        }

        // Returning null lets Retrofit try its next registered factory.
        return null
    }

    /**
     * Returns the relative path of the first HTTP-method annotation on the method; HTTP
     * contributes its path field.
     */
    private fun findPath(annotations: Array<out Annotation>): String {
        for (annotation in annotations) {
            when(annotation) {
                is DELETE -> return annotation.value
                is GET -> return annotation.value
                is HEAD -> return annotation.value
                is HTTP -> return annotation.path
                is OPTIONS -> return annotation.value
                is PATCH -> return annotation.value
                is POST -> return annotation.value
                is PUT -> return annotation.value
            }
        }
        // Returns an empty path when the method has no HTTP-method annotation.
        return ""
    }
}
