/*
 * Turns outgoing file messages into cloud documents when the auto-cloud setting is on. match
 * checks the content type, the setting and file support, then asks the server synchronously
 * whether the file can be stored in the cloud. newSender gives each matched message a fresh
 * DocAutoCloudSender. That sender requests the upload target, uploads the file through a call
 * built by KDocsRepository while reporting progress, and reads the etag from the upload response.
 * It then reports the stored file to the server and, if the reply carries message content,
 * rewrites the message in place into a customize message.
 */
package com.velberia.kim.sdk.docs.autocloud

import android.os.Build
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.config.ICustomMessageSenderFactory
import com.velberia.kim.core.api.config.KIMCoreBaseCustomSender
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.model.CloudDocBody
import com.velberia.kim.sdk.docs.autocloud.model.SendCloudDocResponse
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudInfo
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudReqBody
import com.velberia.kim.sdk.docs.autocloud.progress.ProgressRequestCallback
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import retrofit2.Response

class DocAutoCloudSenderFactory : ICustomMessageSenderFactory {

    override fun match(message: KIMCoreMessage): Boolean {
        // Only file messages can match; any other content falls through to false.
        when (val content: KIMCoreMessageContent = message.content) {
            is KIMCoreFileMessage -> {
                val convert2CloudDocs = KIMSetting.getInstance().convertToCloudDocsAuto
                WLog.log("$TAG convertToCloudDocsAuto=$convert2CloudDocs")
                if (convert2CloudDocs && KDocsFileUtil.supportToCloud(content)) {
                    // A chat id that is not a number makes the message not match instead of
                    // throwing.
                    val chatId = message.chatId.toLongOrNull() ?: return false
                    // This blocks while the whole file is hashed and a network call runs.
                    return cloudStoreSupport(message.assumeId, chatId, content)
                }
            }
        }
        return false
    }

    override fun newSender(): KIMCoreBaseCustomSender {
        return DocAutoCloudSender()
    }

    /**
     * The request carries the file's name, size, device details and SHA-256. The file is accepted
     * only for a 2xx response with a non-null body.
     */
    private fun cloudStoreSupport(assumerId: String, chatId: Long, message: KIMCoreFileMessage): Boolean {
        try {
            val requestBody = UploadFileCloudReqBody(
                fileName = message.name,
                fileSize = message.size,
                deviceType = DEVICE_TYPE,
                deviceId = WDeviceUtil.getDeviceId(),
                deviceName = WBase64Util.encodeUrlSafe(Build.DEVICE),
                algorithm = ALGORITHM_SHA256,
                checksum = IMFileUtil.getFileSha256(File(message.getLocalPath()))
            )
            val response = WWebServiceManager
                .getService(WoaWebService::class.java)
                .requestFileCloud(assumerId, chatId, requestBody)
                .execute()
            WLog.log(TAG, "文档自动上云response=$response")
            return response.isSuccessful && response.body() != null
        } catch (e: Exception) {
            // Any failure, such as an unreadable file or a network error, counts as unsupported
            // rather than propagating.
            WLog.log(TAG, "cloudStoreSupport failed:" + e)
            return false
        }
    }

    class DocAutoCloudSender : KIMCoreBaseCustomSender() {

        /**
         * Holds the in-flight upload call so onCanceled and the progress callback can cancel it.
         * It stays null until uploadViaCloudDoc builds one.
         */
        var uploadCall: Call? = null

        @Throws(IOException::class)
        override fun onSend(message: KIMCoreMessage): KIMCoreMessage? {
            val messageContent = message.content
            if (messageContent !is KIMCoreFileMessage) {
                WLog.log(TAG, "send message is not file message, is " + messageContent.javaClass)
                throw Exception("message content error")
            }
            // The local file must still exist, since it is hashed and uploaded below.
            val sendFile = File(messageContent.getLocalPath())
            if (!sendFile.exists()) {
                WLog.log(TAG, "send file not exist")
                throw IOException("file not exist")
            }
            val chatId = message.chatId.toLongOrNull() ?: throw Exception("chatId format error!")
            val assumerId = message.assumeId
            // The upload target is requested again here, apart from the check in match, so the
            // file is hashed a second time.
            val requestResponse = requestCloudInfo(assumerId, chatId, messageContent)
            if (!requestResponse.isSuccessful) {
                WLog.log(
                    TAG,
                    "request cloud info failed:" + requestResponse.code() + ", message:" + requestResponse.message()
                )
                throw IOException("request cloud info response code:" + requestResponse.code())
            }
            val cloudInfo = requestResponse.body() ?: throw IOException("request cloud info response null")
            // The response is closed at once; afterwards only its status and headers are read.
            val uploadResponse = uploadViaCloudDoc(assumerId, sendFile, cloudInfo).also { it.close() }
            if (!uploadResponse.isSuccessful) {
                WLog.log(
                    TAG,
                    "upload cloud doc failed code:" + uploadResponse.code + ", message:" + uploadResponse.message
                )
                throw IOException("upload cloud doc failed, code:" + uploadResponse.code)
            }

            // The etag header name may be given as the second part of argsEtag
            val etag =
                if (cloudInfo.response?.argsEtag.isNullOrEmpty()) uploadResponse.headers["etag"]
                    ?: throw IOException("upload result etag is null")
                else (uploadResponse.header(
                    (cloudInfo.response?.argsEtag ?: "").split(".")
                        .run {
                            // Example: argsEtag "a.X-Etag" splits into two parts, so the X-Etag
                            // header is read; "a" alone falls back to ETag.
                            if (this.size >= 2) {
                                this[1]
                            } else "ETag"
                        }
                ).run {
                    // Quotes are stripped only on this branch, so "\"abc\"" becomes abc. When
                    // argsEtag is empty, the etag header is used as sent.
                    this?.replace("\"", "")
                        ?: throw IOException("upload result etag is null")
                })

            // Only the first configured store header key is echoed back with its value from the
            // upload response. Without a key, the item gets an empty name.
            val headerKey = cloudInfo.storeResponseKeys?.headerKeys?.getOrNull(0)
            val headerValue = uploadResponse.headers[(headerKey ?: "").lowercase()]
            val storeRspItem = CloudDocBody.StoreRspItem(headerKey ?: "", headerValue)
            // A missing store block aborts here, after the upload has already finished.
            val storeInfo = cloudInfo.store ?: throw IOException("cloud info store error")
            // The SHA-1 computed here is separate from the SHA-256 sent with the cloud-info
            // request. cid ties the record to the message's local id.
            val cloudDocBody = CloudDocBody(
                sha1 = IMFileUtil.getFileSha1(sendFile),
                etag = etag,
                filesize = messageContent.size,
                store = storeInfo,
                cid = message.localId,
                uploadId = cloudInfo.uploadId,
                driveId = cloudInfo.driveId,
                parentId = cloudInfo.parentId,
                storeRspItemList = listOf(storeRspItem)
            )
            try {
                // The fileId from the cloud info is passed as the fieldId argument.
                val sendCloudDocResponse = sendCloudDoc(assumerId, chatId, cloudInfo.fileId, cloudDocBody)
                val customizeMessageContent = sendCloudDocResponse?.msg?.content
                if (customizeMessageContent != null) {
                    val customizeMessageContentTxt = WJsonUtil.toJson(customizeMessageContent)

                    // The same message object is converted and returned: its type changes and its
                    // content becomes the server's content serialized to JSON.
                    message.msgType = "kim-customize"
                    message.content = KIMCoreCustomizeMessage.create(
                        customizeMessageContentTxt,
                        "6"
                    )
                    return message
                }
                // A reply without message content yields null rather than an error.
                return null
            } catch (e: Exception) {
                WLog.log(TAG, "send cloud doc failed " + e.message)
                // A company share ban also shows a toast before the failure is rethrown like any
                // other.
                if (e is WCommonError && "CompanyForbidShareOutsideCompany" == e.result) {
                    WToastUtil.showLong(R.string.kim_ui_company_forbid_share_company)
                }
                // Every failure here, whatever its type, leaves as an IOException carrying the
                // original message.
                throw IOException("send cloud doc failed " + e.message)
            }
        }

        /**
         * Builds the same request body as cloudStoreSupport and runs it synchronously; unlike
         * there, failures propagate to onSend.
         */
        @Throws(IOException::class)
        private fun requestCloudInfo(assumerId: String, chatId: Long, message: KIMCoreFileMessage): Response<UploadFileCloudInfo?> {
            val requestBody = UploadFileCloudReqBody(
                fileName = message.name,
                fileSize = message.size,
                deviceType = DEVICE_TYPE,
                deviceId = WDeviceUtil.getDeviceId(),
                deviceName = WBase64Util.encodeUrlSafe(Build.DEVICE),
                algorithm = ALGORITHM_SHA256,
                checksum = IMFileUtil.getFileSha256(File(message.getLocalPath()))
            )
            return WWebServiceManager
                .getService(WoaWebService::class.java)
                .requestFileCloud(assumerId, chatId, requestBody)
                .execute()
        }

        @Throws(Exception::class)
        private fun uploadViaCloudDoc(
            assumerId: String,
            sendFile: File,
            cloudInfo: UploadFileCloudInfo
        ): okhttp3.Response {
            // The call is stored before execute, so a cancel that comes during the upload can
            // reach it.
            val uploadCall = KDocsRepository.getInstance().buildUploadCloudCall(
                assumerId,
                cloudInfo,
                sendFile,
                object : ProgressRequestCallback {
                    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
                        val currentCall = this@DocAutoCloudSender.uploadCall
                        // Cancelling from inside the callback also catches a cancel that ran
                        // before uploadCall was stored, once the base class's isCanceled flag is
                        // set.
                        if (isCanceled && currentCall != null && !currentCall.isCanceled()) {
                            currentCall.cancel()
                            return
                        }
                        // Progress is the percentage of bytes written, truncated: 512 of 2048
                        // gives 25.
                        val currentProgress = (bytesWritten * 1.0 / contentLength * 100).toInt()
                        notifier.onProgress(currentProgress, done)
                    }

                }
            )
            this.uploadCall = uploadCall
            return uploadCall.execute()
        }

        @Throws(Exception::class)
        private fun sendCloudDoc(
            assumerId: String,
            chatId: Long,
            fieldId: Long,
            cloudDocBody: CloudDocBody
        ): SendCloudDocResponse? {
            // Any exception thrown while waiting for the result reaches onSend's catch block,
            // where WCommonError is checked.
            return WResultUtil.blockingGet(
                WWebServiceManager
                    .getService(WoaWebService::class.java)
                    .sendCloudDoc(
                        assumerId,
                        chatId,
                        fieldId,
                        cloudDocBody
                    )
            )
        }

        override fun onCanceled() {
            super.onCanceled()
            // Only a call that exists and is not already cancelled is cancelled.
            if (uploadCall != null && !uploadCall!!.isCanceled()) {
                uploadCall!!.cancel()
            }
        }

    }

    companion object {
        const val TAG = "DocAutoCloudSenderFactory"
        const val DEVICE_TYPE = "android"
        const val ALGORITHM_SHA256 = "sha256"
    }

}
