/*
 * Wraps an OkHttp MultipartBody and passes the content type, length and writing straight through
 * to it. The nested Builder forwards each call to a MultipartBody.Builder and returns itself for
 * chaining, so parts are written in the order they are added. build wraps the finished body.
 */
package com.velberia.kim.core.utils.okhttp

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * The multipart form body the upload requests send: form fields first, then the file part.
 */
class MultipartBodyFix private constructor(private val body: MultipartBody) : RequestBody() {

    override fun contentType(): MediaType = body.contentType()

    /**
     * OkHttp reports -1 here when any part's length is unknown.
     */
    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        body.writeTo(sink)
    }

    class Builder {
        private val builder = MultipartBody.Builder()

        fun setType(type: MediaType): Builder {
            builder.setType(type)
            return this
        }

        fun addFormDataPart(name: String, value: String): Builder {
            builder.addFormDataPart(name, value)
            return this
        }

        fun addFormDataPart(name: String, filename: String?, body: RequestBody): Builder {
            builder.addFormDataPart(name, filename, body)
            return this
        }

        /**
         * OkHttp's builder throws IllegalStateException if no part was added.
         */
        fun build(): MultipartBodyFix = MultipartBodyFix(builder.build())
    }

    companion object {
        @JvmField
        val FORM: MediaType = MultipartBody.FORM
    }
}
