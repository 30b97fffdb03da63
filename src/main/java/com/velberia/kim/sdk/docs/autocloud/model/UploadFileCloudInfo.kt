/*
 * Gson target for the reply that says where and how to upload the file. It gives the target url
 * and method, the headers to attach, and under response the args_key and args_etag names with the
 * expected status codes. All setters are private, so instances are filled only by deserialization
 * and are read afterwards.
 */
package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName

/**
 * 文件存储服务提供的关键字段
 */
class UploadFileCloudInfo {

    @SerializedName("upload_id")
    var uploadId: String? = null
        private set

    @SerializedName("drive_id")
    var driveId: Long = 0
        private set

    @SerializedName("parent_id")
    var parentId: Long = 0
        private set

    @SerializedName("file_id")
    var fileId: Long = 0
        private set

    @SerializedName("store")
    var store: String? = null
        private set

    //上传文件地址
    @SerializedName("url")
    var url: String? = null
        private set

    //请求方法
    @SerializedName("method")
    var method: String? = null
        private set

    @SerializedName("request")
    var request: Request?=null
        private set

    @SerializedName("response")
    var response: Response?=null
        private set

    @SerializedName("store_response_keys")
    var storeResponseKeys: StoreResponseKeys?=null
        private set

    /**
     * Stays null, not empty, when rapid_upload_checksums is missing from the reply.
     */
    @SerializedName("rapid_upload_checksums")
    var rapidUploadChecksums: Array<String>? = null
        private set

    class Request{
        @SerializedName("headers")
        var headers: HashMap<String,String>?=null
            private set
    }

    class Response {
        @SerializedName("args_key")
        var argsKey: String? = null
            private set

        @SerializedName("args_etag")
        var argsEtag: String? = null
            private set

        /**
         * The element type is a nullable Int, so single entries in the JSON array may be null.
         */
        @SerializedName("expect_code")
        var expectCode: Array<Int?>? = null
            private set
    }

    class StoreResponseKeys{
        @SerializedName("header_keys")
        var headerKeys: List<String>?=null
            private set
    }
}
