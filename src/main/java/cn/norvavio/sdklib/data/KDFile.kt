/*
 * Describes a document by any of a file id, cid, URL or local path, plus its Kind. The companion
 * factories fill these fields: build takes missing ids from the URL path, blank makes a new
 * unnamed document, buildLocalFile reads the kind from a local file name, and kindBuild maps an
 * extension to a Kind. Kind is Parcelable by constant name, so it can travel in Android intents
 * and bundles.
 */
package cn.norvavio.sdklib.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.error.KDKindUnSupportException
import cn.norvavio.sdklib.extend.officeType2Kind
import cn.norvavio.sdklib.utils.pathExtension
import java.io.File

data class KDFile(
    val fileId: String? = null,
    val cid: String? = null,
    val url: String? = null,
    val fileName: String? = null,
    val templateId: String? = null,
    val documentPath:KDDocumentPath? = null,
    val localFilePath:String? = null,
    val fileKind: Kind
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; every instance,
     * copies included, takes the current time in milliseconds when created.
     */
    internal var eventId:Long = System.currentTimeMillis()
    /**
     * Falls back to an empty string when fileId is null, so callers always get a non-null key.
     */
    fun identifier(): String {
        return fileId ?: ""
    }

    enum class Kind : Parcelable {
        otl,
        aisheet,
        dbt,
        kw,
        xls,
        doc,
        ppt,
        pdf,
        zip,
        rar,
        _7z,
        unknown,
        ;

        override fun describeContents(): Int = 0

        /**
         * Writes only the constant name; CREATOR resolves it with valueOf, which throws
         * IllegalArgumentException if the name matches no constant.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Kind> = object : Parcelable.Creator<Kind> {
                override fun createFromParcel(source: Parcel): Kind {
                    return valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<Kind?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
    companion object {
        fun build(
            fileId: String? = null,
            cid: String? = null,
            url: String? = null,
            fileName: String? = null,
            fileKind: Kind
        ): KDFile {
            // Rejects input where fileId, cid and url are all null or empty.
            if (fileId.isNullOrEmpty() && cid.isNullOrEmpty() && url.isNullOrEmpty()) throw KDKindUnSupportException()
            var urlFileId: String? = null
            var urlLcid: String? = null
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                val path = uri.path
                urlFileId = if (path != null && path.startsWith("/p/")) {
                    path.substringAfterLast("/")
                } else {
                    null
                }
                urlLcid = if (path != null && path.startsWith("/l/")) {
                    path.substringAfterLast("/")
                } else {
                    null
                }
            }
            // A non-empty fileId or cid passed in wins over the value taken from the URL; the URL
            // itself is kept unchanged.
            return KDFile(
                fileId = if (fileId.isNullOrEmpty()) urlFileId else fileId,
                cid = if (cid.isNullOrEmpty()) urlLcid else cid,
                url = url,
                fileName = fileName,
                fileKind = fileKind,
            )
        }
        fun blank(fileKind: Kind, documentPath: KDDocumentPath? = null, templateId: String? = null):KDFile{
            return KDFile(
                fileKind = fileKind,
                documentPath = documentPath,
                fileName = "未命名文档.otl",
                templateId = templateId
            )
        }
        fun kindBuildByOfficeType(officeType: String?): Kind{
            return officeType2Kind(officeType)
        }
        fun kindBuild(fileName: String?): Kind {
            if (fileName == null) return Kind.unknown
            // Many extensions share a Kind, e.g. "csv" gives xls and "ofd" gives pdf; any
            // extension not listed gives unknown.
            return when(fileName.pathExtension()) {
                "otl" -> Kind.otl
                "xls", "et", "ett", "xlt", "ets", "xltx", "xlsx", "xltm", "xlsm", "csv", "eto", "tpxls" -> Kind.xls
                "ppt", "pps", "dpt", "dps", "pptx", "ppsx", "ppsm", "pptm", "pot", "potx", "potm" -> Kind.ppt
                "doc", "docx", "dot", "rtf", "docm", "dotx", "dotm", "wps", "wpt", "txt", "htm", "html", "mht", "mhtml", "xml", "uof" -> Kind.doc
                "pdf" -> Kind.pdf
                "zip" -> Kind.zip
                "rar" -> Kind.rar
                "7z" -> Kind._7z
                "kw" -> Kind.kw
                "ksheet" -> Kind.aisheet
                "dbt" -> Kind.dbt
                "ofd" -> Kind.pdf
                else -> Kind.unknown
            }
        }
        internal fun empty(kind: Kind = Kind.unknown): KDFile{
            return KDFile(
                fileKind = kind,
            )
        }
        fun buildLocalFile(localPath: String? = null): KDFile{
            val file:File? = KDFileUtils.getFileByPath(localPath)
            // When getFileByPath returns null the kind is unknown, yet localFilePath still keeps
            // the path as given.
            val type: Kind = file?.name?.let {
                kindBuild(it)
            } ?: Kind.unknown
            return KDFile(
                fileKind = type,
                localFilePath = localPath
            )
        }
    }
}
