/*
 * Turns JSON requests carrying a "name" and a "data" object into calls on the publish API
 * implementation held by the KDClient singleton, and handles page closing and image sharing the
 * same way. A name maps to one KDNavigationOpt object, which is wrapped with the data in a
 * NavigationReq; the option then reads its own keys from that data before delegating. Synchronous
 * names go through navigation and route, while "fileSelect" alone goes through navigationSuspend
 * and routeSuspend, which returns the implementation's result. With no implementation registered,
 * navigation and valid share requests are dropped, while closePage finishes the activity instead.
 */
package cn.norvavio.sdklib.basicability.navigation

import android.content.Context
import cn.norvavio.sdklib.basicability.clientinfo.IKdcosPublicApi
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.error.KDShareException
import cn.norvavio.sdklib.utils.optStringOrNull
import org.json.JSONObject

class KDNavigationService {
    /**
     * Pairs the chosen option with the request's "data" object; either may be null.
     */
    data class NavigationReq(
        val kdNavigationOpt: KDNavigationOpt?,
        val openData: JSONObject?
    )

    /**
     * A missing or unrecognised name, "fileSelect" included, yields a null option, so the call
     * does nothing. The context is passed through, but no option shown here reads it.
     */
    fun navigation(context: Context?, params: JSONObject?) {
        val name = params?.optStringOrNull("name")
        val kdNavigationOpt: KDNavigationOpt? = when (name) {
            "docTab" -> KDNavigationOpt.DocTab
            "folder" -> KDNavigationOpt.KdocsFolder
            "web" -> KDNavigationOpt.Web
            "file" -> KDNavigationOpt.KdocsFile
            "mainTab" -> KDNavigationOpt.MainTab
            "templateNew" -> KDNavigationOpt.Template
            else -> null
        }

        val navigationParams = NavigationReq(
            kdNavigationOpt, params?.optJSONObject("data")
        )

        navigationParams.kdNavigationOpt?.route(context, navigationParams)
    }

    /**
     * Only "fileSelect" is routed here. Any other name, or a missing implementation, returns null.
     */
    suspend fun navigationSuspend(params: JSONObject?): Any? {
        val name = params?.optStringOrNull("name")
        val kdNavigationOpt: KDNavigationOpt? = when (name) {
            "fileSelect" -> KDNavigationOpt.FileSelect
            else -> null
        }

        val navigationParams = NavigationReq(
            kdNavigationOpt, params?.optJSONObject("data")
        )

        return navigationParams.kdNavigationOpt?.routeSuspend(navigationParams)
    }

    /**
     * The registered implementation takes over closing when present. Otherwise the activity behind
     * the init context is finished, and nothing happens if that activity is null.
     */
    fun closePage(init: KDJsSdkInit) {
        if (KDClient.getInstance().getKdocsPublishApiImpl() != null) {
            KDClient.getInstance().getKdocsPublishApiImpl()?.closePage(init)
        } else {
            init.context.activity?.let { it.finish() }

        }

    }

    /**
     * The type is checked before the platform, so a request where both are invalid fails on the
     * type. Only "image" is an accepted type.
     */
    @Throws(KDShareException::class)
    fun share(shareType: String, shareValue: String, platform: String) {
        val shareData = IKdcosPublicApi.KDShareData(
            sharePlatform(platform),
            shareType(shareType),
            shareValue
        )
        if (shareData.type == IKdcosPublicApi.KDShareType.unknown) {
            throw KDShareException()
        }
        if (shareData.platform == IKdcosPublicApi.KDSharePlatform.unknown) {
            throw KDShareException()
        }
        KDClient.getInstance().getKdocsPublishApiImpl()?.share(shareData)
    }

    /**
     * Each name is converted to its enum, with unknown for unrecognised names, then filtered by
     * the implementation and converted back. For example, ["qq", "foo"] becomes [qq, unknown]. If
     * the implementation returns [qq], the result is ["qq"]. Any unknown it returns is dropped
     * because it has no name. The result is null when no implementation exists.
     */
    fun checkSharePlatform(list: List<String>): List<String>? {
        return KDClient.getInstance().getKdocsPublishApiImpl()?.supportSharePlatform(
            list.map { sharePlatform(it) }
        )?.mapNotNull { sharePlatformToName(it) }
    }

    private fun sharePlatformToName(platform: IKdcosPublicApi.KDSharePlatform): String? {
        return when (platform) {
            IKdcosPublicApi.KDSharePlatform.wechat -> "wechat"
            IKdcosPublicApi.KDSharePlatform.wechatTimeline -> "wechatTimeline"
            IKdcosPublicApi.KDSharePlatform.qq -> "qq"
            IKdcosPublicApi.KDSharePlatform.album -> "album"
            else -> null
        }
    }

    /**
     * The inverse of sharePlatformToName for the four known names.
     */
    private fun sharePlatform(platform: String): IKdcosPublicApi.KDSharePlatform {
        return when (platform) {
            "wechat" -> IKdcosPublicApi.KDSharePlatform.wechat
            "wechatTimeline" -> IKdcosPublicApi.KDSharePlatform.wechatTimeline
            "qq" -> IKdcosPublicApi.KDSharePlatform.qq
            "album" -> IKdcosPublicApi.KDSharePlatform.album
            else -> IKdcosPublicApi.KDSharePlatform.unknown
        }
    }

    private fun shareType(shareType: String): IKdcosPublicApi.KDShareType {
        return when (shareType) {
            "image" -> IKdcosPublicApi.KDShareType.image
            else -> IKdcosPublicApi.KDShareType.unknown
        }
    }

    /**
     * Each subclass is a stateless singleton. route is the synchronous entry, and routeSuspend
     * defaults to null unless it is overridden.
     */
    sealed class KDNavigationOpt {
        abstract fun route(context: Context?, req: NavigationReq)
        open suspend fun routeSuspend(req: NavigationReq): Any? = null

        object MainTab : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                KDClient.getInstance().getKdocsPublishApiImpl()?.navigationMainTab()
            }
        }

        object DocTab : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                KDClient.getInstance().getKdocsPublishApiImpl()?.navigationDocTab()
            }
        }

        object KdocsFolder : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                val groupId = req.openData?.optStringOrNull("groupId")
                val fileId = req.openData?.optStringOrNull("fileId")
                // Defaults to false when there is no data object, and optBoolean also gives false
                // when the key is absent.
                val isOpenPath = req.openData?.optBoolean("isOpenPath") ?: false

                KDClient.getInstance().getKdocsPublishApiImpl()?.navigationKdocsFolder(
                    IKdcosPublicApi.NavigationFolderModel(
                        groupId, fileId, isOpenPath
                    )
                )
            }
        }

        object FileSelect : KDNavigationOpt() {
            override suspend fun routeSuspend(req: NavigationReq): Any? {
                val query = req.openData?.optStringOrNull("query")
                // A missing query is sent as an empty string rather than null.
                return KDClient.getInstance().getKdocsPublishApiImpl()?.navigationFileSelect(query ?: "")
            }

            /**
             * Navigation by this option only happens through routeSuspend.
             */
            override fun route(context: Context?, req: NavigationReq) {}
        }

        object KdocsFile : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                val fileId = req.openData?.optStringOrNull("id")
                val fname = req.openData?.optStringOrNull("fname")
                val url = req.openData?.optStringOrNull("url")

                // Without a file name, the kind cannot be derived and falls back to unknown. The
                // id and url may still be null.
                val kind = fname?.let { KDFile.kindBuild(it) } ?: KDFile.Kind.unknown
                val kdFile = KDFile.build(fileId = fileId, fileName = fname, url = url, fileKind = kind)

                KDClient.getInstance().getKdocsPublishApiImpl()?.navigationDocsFile(kdFile)
            }
        }

        object Web : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                val url = req.openData?.optStringOrNull("url")
                // With no "url" in the data, nothing is opened.
                url?.let {
                    KDClient.getInstance().getKdocsPublishApiImpl()?.navigationWeb(it)
                }
            }
        }

        object Template : KDNavigationOpt() {
            override fun route(context: Context?, req: NavigationReq) {
                val templateId = req.openData?.optStringOrNull("openData")
                // Navigation is skipped when the value is absent.
                templateId?.let {
                    KDClient.getInstance().getKdocsPublishApiImpl()?.navigationTemplate(it)
                }
            }
        }

    }

}
