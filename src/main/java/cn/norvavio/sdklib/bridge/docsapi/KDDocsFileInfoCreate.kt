/*
 * Forwards a file-ready event from the page to an optional IKDBlankCallBack. The params are parsed
 * into KDDocsInfoChange, and its event is turned into a KDFile that is passed to onKDFileCreated.
 * The handler returns null whether or not this succeeds.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.function.preview.IKDBlankCallBack
import com.google.gson.annotations.SerializedName

class KDDocsFileInfoCreate(
    val onIKDBlankCallBack: IKDBlankCallBack? = null,
) : IKDBridgeV3Command
{
    override val cmdName = "file.create.fileready"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        logD("jordan", "fileready : ${request.paramsObject}")
        try {
            val data = KDGsonUtils.fromJson(request.paramsObject.toString(), KDDocsInfoChange::class.java).event
            onIKDBlankCallBack?.onKDFileCreated(
                KDFile.build(data?.fileId, fileName = data?.fileName, fileKind = data?.fileName?.let {
                    KDFile.kindBuild(it)
                }?: KDFile.Kind.unknown)
            )
        } catch (e: Exception) {
            logD("jordan", "fileready failed : $e")
        }

        return null
    }

    // Shape of the params: a single nullable event object.
    private data class KDDocsInfoChange(
        @SerializedName("event")
        val event: Event?
    )


    private data class Event(
        @SerializedName("fileId")
        val fileId: String?,
        @SerializedName("fileName")
        val fileName: String?,
        @SerializedName("fileType")
        val fileType: String?,
        @SerializedName("ur")
        val ur: String?
    )
}
