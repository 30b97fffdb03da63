/*
 * Declares what the host app must do for the SDK's public API: close pages, share content, and
 * jump to tabs, folders, files, web pages and templates. It also provides phone and pad template
 * code paths and a publish key object. Only navigationFileSelect has a body; every other member
 * must be implemented.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import org.json.JSONObject

interface IKdcosPublicApi {

    enum class KDSharePlatform {
        qq,
        wechat,
        wechatTimeline,
        album,
        unknown
    }

    enum class KDShareType {
        image, //图片
        unknown
    }

    data class KDShareData(
        val platform: KDSharePlatform?,
        val type: KDShareType?,
        val data: String?
    )

    fun closePage(init: KDJsSdkInit)

    fun share(shareData: KDShareData)

    /**
     * Takes candidate platforms and returns the ones the implementer reports as supported.
     */
    fun supportSharePlatform(list: List<KDSharePlatform>): List<KDSharePlatform>

    fun navigationMainTab()

    fun navigationDocTab()

    fun navigationKdocsFolder(model: NavigationFolderModel)

    fun navigationDocsFile(kdFile: KDFile)

    fun navigationWeb(url: String)

    fun navigationTemplate(url: String)

    fun getPhoneTemplateCodePath(): KDCodeAssetsPath

    fun getPadTemplateCodePath(): KDCodeAssetsPath

    /**
     * The default returns null, so implementers without a file picker need not override it.
     */
    suspend fun navigationFileSelect(query: String): Any? = null

    fun getPublishKaeKey(): JSONObject

    data class NavigationFolderModel(val groupId: String?,
                                     val fileId: String?,
                                     val isOpenPath: Boolean
    )
}
