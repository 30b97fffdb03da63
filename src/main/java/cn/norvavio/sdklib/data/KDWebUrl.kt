/*
 * Describes a web page to open by pairing a URL with a UrlKind and a proxy that decides whether
 * offline proxying is allowed. Each UrlKind turns the stored URL into the address actually loaded,
 * for example by adding a hash fragment, and can rewrite that address for offline use. The
 * companion factories build instances. phoneTemplate can build its URL from a TemplateUrlCreate
 * and attaches a proxy that checks the URL against new-document paths. canOpen returns false only
 * for the UnKnow kind.
 */
package cn.norvavio.sdklib.data

import android.net.Uri
import cn.norvavio.sdklib.compose.download.codedownloadv2.KDDownloadV2Kind
import cn.norvavio.sdklib.extend.isCompressKindSupportOffline
import cn.norvavio.sdklib.function.document.KDDocumentFunction
import cn.norvavio.sdklib.preference.KDNewDocsPreference

data class KDWebUrl(
    val url: String,
    val kind: UrlKind,
    internal val offlineProxy: IKDWebUrlOfflineProxy = DefaultOfflineProxy()
) {
    /**
     * Declared in the body rather than the constructor, so the data class's equals, hashCode and
     * copy ignore it.
     */
    internal var loadWebRes: Boolean = true

    fun canOpen(): Boolean {
        return kind != UrlKind.UnKnow
    }

    interface IKDWebUrlOfflineProxy {
        /**
         * The default allows offline proxying; DefaultOfflineProxy relies on it, and padHome,
         * padTemplate and build all use DefaultOfflineProxy.
         */
        fun canOfflineProxy(): Boolean {
            return true
        }
    }

    class DefaultOfflineProxy : IKDWebUrlOfflineProxy {
    }

    class PhoneTemplateOfflineProxy(val url: String) : IKDWebUrlOfflineProxy {
        override fun canOfflineProxy(): Boolean {
            // With quick preview turned off, no phone template is proxied offline.
            if (!KDNewDocsPreference.newDocsQuickPreview) {
                return false
            }
            val x = arrayOf(
                KDFile.Kind.otl, KDFile.Kind.dbt, KDFile.Kind.aisheet, KDFile.Kind.doc,
                KDFile.Kind.xls, KDFile.Kind.ppt
            )
            // The first kind in the array whose new-document path occurs in the URL wins. A null
            // path falls back to "kd_unkown", which matches only if the URL contains that text.
            val debugX: KDFile.Kind? = x.find {
                url.contains(KDDocumentFunction().createNewUrlPath(it) ?: "kd_unkown")
            }
            if (debugX == null) {
                return false
            }
            return KDNewDocsPreference.kindSupportCreate(debugX)
        }
    }

    class CompressOfflineProxy : IKDWebUrlOfflineProxy {

        override fun canOfflineProxy(): Boolean {
            return isCompressKindSupportOffline()
        }
    }

    class TemplateUrlCreate(
        private val groupId: String, private val parentId: String, private val kdKind: KDFile.Kind,
        private val startTime: Long
    ) : IKDWebUrlCreator {
        override fun createUrl(): String {
            // Example: kind path p, groupId "g1" and parentId "p2" give ".../new/p/g1-p2", and
            // startTime is then added as a query parameter.
            val uri = Uri.parse(
                "https://templates.docs.example/new/" + KDDocumentFunction().createNewUrlPath(kdKind) +
                    "/" + groupId + "-" + parentId
            )

            return uri.buildUpon()
                .appendQueryParameter("startTime", startTime.toString())
                .build()
                .toString()
        }

    }

    sealed class UrlKind {
        /**
         * The base version ignores openTime and returns the stored URL unchanged.
         */
        internal open fun obtainUrl(openTime: Long? = System.currentTimeMillis(), webUrl: KDWebUrl): String {
            return webUrl.url
        }

        internal open fun offlineUrl(obtainUrl: String): String {
            return obtainUrl
        }

        internal open fun supportCode(): Boolean {
            return false
        }

        internal fun applyDownloadKind(): KDDownloadV2Kind {
            return KDDownloadV2Kind.createKindByUrlKind(this)
        }

        object PhoneTemplate : UrlKind() {

            override fun obtainUrl(openTime: Long?, webUrl: KDWebUrl): String {
                val uri = Uri.parse(webUrl.url)
                val appendUrl = uri.path?.substringAfter("/new/")

                return webUrl.url + "#" + appendUrl
            }

            override fun supportCode(): Boolean {
                return true
            }
        }


        object PadHome : UrlKind() {
            override fun obtainUrl(openTime: Long?, webUrl: KDWebUrl): String {
                // The home page always opens on the fixed "/latest" fragment.
                return webUrl.url + "#/latest"
            }

            override fun supportCode(): Boolean {
                return true
            }

        }

        object PadTemplate : UrlKind() {
            override fun obtainUrl(openTime: Long?, webUrl: KDWebUrl): String {
                val uri = Uri.parse(webUrl.url)
                val appendUrl = uri.path?.substringAfter("/new/")

                return webUrl.url + "#" + appendUrl
            }

            override fun supportCode(): Boolean {
                return true
            }
        }

        object MobileDecompress : UrlKind() {

            override fun obtainUrl(openTime: Long?, webUrl: KDWebUrl): String {
                return webUrl.url
            }

            override fun offlineUrl(obtainUrl: String): String {
                val originUri = Uri.parse(obtainUrl)
                val newUri = Uri.parse(obtainUrl)
                val builder = newUri.buildUpon()
                builder.authority(originUri.authority)
                builder.path("plublishhbird/docs.example/decompress/index.html")
                val newUrl = builder.build().toString()
                return newUrl
            }

            override fun supportCode(): Boolean {
                return true
            }
        }

        /**
         * Does not override offlineUrl, so its offline address is the same as the loaded one.
         */
        object MobileDecompressOnline : UrlKind() {

            override fun obtainUrl(openTime: Long?, webUrl: KDWebUrl): String {
                return webUrl.url
            }

            override fun supportCode(): Boolean {
                return true
            }
        }

        /**
         * Keeps every default: the raw URL, no code support, and canOpen returns false.
         */
        object UnKnow : UrlKind()

    }

    interface IKDWebUrlCreator {
        fun createUrl(): String
    }

    companion object {
        @JvmStatic
        fun phoneTemplate(
            url: String? = null,
            urlCreator: TemplateUrlCreate? = null
        ): KDWebUrl {
            // An explicit url takes priority over the creator. If both are null, the URL is empty.
            val finalUrl = url ?: urlCreator?.createUrl() ?: ""
            return KDWebUrl(finalUrl, UrlKind.PhoneTemplate, PhoneTemplateOfflineProxy(finalUrl))
        }

        fun padHome(url: String): KDWebUrl {
            return KDWebUrl(url, UrlKind.PadHome)
        }

        fun padTemplate(url: String): KDWebUrl {
            return KDWebUrl(url, UrlKind.PadTemplate)
        }

        /**
         * Without a kind, the result is UnKnow and cannot be opened.
         */
        fun build(
            url: String,
            kind: UrlKind = UrlKind.UnKnow
        ): KDWebUrl {
            return KDWebUrl(url, kind)
        }

    }
}
