/*
 * Extension functions on KDFile, KDFile.Kind and String that hand document work (preview, listing,
 * creation, deletion, permission checks, attribute reads and writes, preview prefetch) to
 * KDDocumentFunction, KDPreviewFunction, KDDataPreviewPrepareFunction and the
 * KDDocumentAttributesFeature singleton. Most of the logic is in obtainUrl. It turns a file's
 * attributes into an opening link in three steps: it picks a base link, merges in query parameters
 * from the stored URL, then appends fixed and kind-specific parameters, with the last step left to
 * the kind's KDKindExtension. Checks on a kind build an empty KDFile of that kind, so files and
 * kinds share the same can() path. getOfficeType and officeType2Kind map kinds to one-letter
 * office type codes and back.
 */
package cn.norvavio.sdklib.extend

import android.net.Uri
import android.webkit.WebView

import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDDataPreviewPrepareFunction
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDDocumentPath
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileAttributes
import cn.norvavio.sdklib.error.KDFileCreateException
import cn.norvavio.sdklib.error.KDFileUpdateException
import cn.norvavio.sdklib.function.document.KDDocumentFunction
import cn.norvavio.sdklib.function.preview.KDPreviewConstraints
import cn.norvavio.sdklib.function.preview.KDPreviewFunction

fun KDFile.preview(webView: WebView, bearUi: IKDContext<*>, kdPreviewConstraints: KDPreviewConstraints? = null): KDPreviewFunction {
    return KDPreviewFunction(this, webView, bearUi, kdPreviewConstraints)
}

/**
 * Works on attributes returned by swapKDFile, not on the receiver's own fields. A link is built
 * when the stored url is empty or sdkHandlerUrl is true; otherwise the receiver's url is used as
 * the base. For example, with fileId "123", a blank cid and a kind that does not use P-links, the
 * base is the kdocs domain plus /p/123, and the query parameters are appended after it.
 */
fun KDFile.obtainUrl(openTime: Long = System.currentTimeMillis(), sdkHandlerUrl: Boolean, hashCodePath: Boolean = false): String? {
    val attr = KDDocumentAttributesFeature.getInstance().swapKDFile(this)
    val uriStr = if (attr.url.isNullOrEmpty() || sdkHandlerUrl) {//装配一个URL
        // The order of the checks sets priority: a P-link kind prefers fileId, and the other kinds
        // prefer cid, then fail over to fileId.
        if (!attr.fileId.isNullOrEmpty() && fileKind.extension().usePLink()) {
            "${KDDomainManager.kdocs()}/p/${attr.fileId}"
        } else {//正常逻辑
            if (!attr.cid.isNullOrBlank() && fileKind.extension().usePLink()) {
                "${KDDomainManager.kdocs()}/l/${attr.cid}"
            } else if (!attr.cid.isNullOrBlank() && !fileKind.extension().usePLink()) {
                "${KDDomainManager.kdocs()}/l/${attr.cid}"
            } else if (!attr.fileId.isNullOrEmpty() && !fileKind.extension().usePLink()) {
                "${KDDomainManager.kdocs()}/p/${attr.fileId}"
            } else {
                // When there is no id and no template there is nothing to open, so null is
                // returned before any parameter is appended.
                if (templateId.isNullOrEmpty()) {//这个时候自动返回null
                    return null
                } else {//创建空文档
                    val baseUrl = Uri.parse("${KDDomainManager.kdocs()}/office/new/").buildUpon()//创建空文档时候为新建文档目录
                    // A templateId of "-1" opens the new-document path with no templateId
                    // parameter; any other value is passed on as it stands.
                    if (templateId != "-1") {
                        baseUrl.appendQueryParameter("templateId", templateId)
                    }
                    baseUrl.toString()
                }
            }
        }
    } else {//直接使用原始链接
        url
    }
    // If the chosen base is null or empty, the stored attr.url is parsed instead.
    val parse = Uri.parse(if (uriStr.isNullOrEmpty()) attr.url else uriStr)
    val builder = parse.buildUpon()
    // Only names that the base lacks are copied from the stored URL, so parameters already in the
    // base keep their values. getQueryParameter carries over only the first value of each copied
    // name.
    if (!attr.url.isNullOrEmpty() && sdkHandlerUrl) {//只有走sdk逻辑才会去检查
        val currentUri = attr.url?.let { Uri.parse(it) }//去列举当前的解析链接
        currentUri?.queryParameterNames?.let { names ->
            names.forEach { name ->
                val queryParameters = parse.getQueryParameters(name)
                if (queryParameters.isNullOrEmpty()) {
                    builder.appendQueryParameter(name, currentUri.getQueryParameter(name))
                }
            }
        }
    }
    builder.appendQueryParameter("hidetitle", "true")
    // The builder is built to read back what it has so far. A startTime that is already present,
    // from the base or copied from the stored URL, wins over openTime.
    val times = builder.build().getQueryParameters("startTime")
    if (times.isNullOrEmpty()) {//添加时间参数
        builder.appendQueryParameter("startTime", openTime.toString())
    }
    //真正打开类型 w文档/excel/ppt/pdf/轻文档...
    builder.appendQueryParameter("officeType", fileKind.getOfficeType())
    // groupId and parentId are added only when the file has a documentPath.
    documentPath?.let {
        builder.appendQueryParameter("groupId", it.groupId)
        builder.appendQueryParameter("parentId", it.parentId)
    }
    builder.appendQueryParameter("sdkversion", "3.1.14-rc01-woa-specified-v3-202411191533")
    // The kind-specific handler runs last, so it sees every parameter appended above.
    fileKind.extension().urlHandler(attr, true, builder)
    return builder.toString()
}

/**
 * 是否是使用PLink的规则
 */
fun KDFile.Kind.isUserPLink(): Boolean {
    return this.extension().usePLink()
}

/**
 * Appends to the receiver without clearing it; a null or empty result leaves the list unchanged.
 */
suspend fun ArrayList<KDFile>.list(kind: KDFile.Kind? = null, path: KDDocumentPath) {
    val list = KDDocumentFunction().list(kind, path)
    if (!list.isNullOrEmpty()) {
        addAll(list)
    }
}

/**
 * May return null, and is declared to throw KDFileCreateException.
 */
@Throws(KDFileCreateException::class)
suspend fun KDFile.Kind.create(path: KDDocumentPath): KDFile? {
    return KDDocumentFunction().createDocument(this, path)
}

fun KDFile.getDocumentAttributes(): KDFileAttributes? {
    return KDDocumentAttributesFeature.getInstance().getAttributes(this)
}

fun KDFile.setDocumentAttributes(attributes: KDFileAttributes?) {
    KDDocumentAttributesFeature.getInstance().updateAttributes(this, attributes)
}

suspend fun KDFile.attributesSuspend(): KDFileAttributes? {
    return KDDocumentAttributesFeature.getInstance().getAttributesSuspend(this)
}

/**
 * Reads the current attributes, applies the name through setUpdateFileName and writes the result
 * back. When no attributes are stored, null is passed to updateAttributes.
 */
fun KDFile.setFileName(fileName: String?) {
    val attributes = KDDocumentAttributesFeature.getInstance().getAttributes(this)?.setUpdateFileName(fileName)
    KDDocumentAttributesFeature.getInstance().updateAttributes(this, attributes)
}

@Throws(KDFileUpdateException::class)
suspend fun KDFile.delete() {
    KDDocumentFunction().deleteFile(this)
}

/**
 * 预先准备文件的预览数据
 */
fun KDFile.prepare() {
    KDDataPreviewPrepareFunction().dataPrepare(this)
}

/**
 * 根据文件名获取文件类型
 */
fun String.fileName2Kind(): KDFile.Kind {
    return KDFile.kindBuild(this)
}

/**
 * 根据officeType获取文件类型
 */
fun String.kindBuildByOfficeType(): KDFile.Kind {
    return KDFile.kindBuildByOfficeType(this)
}

/**
 * An empty KDFile of this kind stands in for a real file, so the answer depends only on the kind.
 */
fun KDFile.Kind.canOpen(): Boolean {
    return KDDocumentFunction().can(KDFile.empty(this), KDDocumentFunction.KDDocumentOperation.open)
}

fun KDFile.Kind.canCreate(): Boolean {
    return KDDocumentFunction().can(KDFile.empty(this), KDDocumentFunction.KDDocumentOperation.create)
}

fun KDFile.Kind.buildKDFile(fileId: String? = null, cid: String? = null, url: String? = null, fileName: String? = null): KDFile {
    return KDFile.build(fileId, cid, url, fileName, this)
}

fun KDFile.can(operation: KDDocumentFunction.KDDocumentOperation): Boolean {
    return KDDocumentFunction().can(this, operation)
}

fun KDFile.Kind.can(operation: KDDocumentFunction.KDDocumentOperation): Boolean {
    return KDDocumentFunction().can(KDFile.empty(this), operation)
}

/**
 * A value that parses as a Long is treated as a fileId, and any other value as a cid; for example
 * "12345" becomes fileId and "abc" becomes cid. A null or empty input gives null, and the kind is
 * always unknown.
 */
fun fileIdSwapKdFile(fileId: String?): KDFile? {
    if (!fileId.isNullOrEmpty()) {
        val orNull = fileId.toLongOrNull()
        return if (orNull == null) {
            KDFile.build(null, fileId, null, null, KDFile.Kind.unknown)
        } else {
            KDFile.build(fileId, null, null, null, KDFile.Kind.unknown)
        }
    }
    return null
}

/**
 * File是CType, UrlType是PType,
 * KDFileType转换成中台需要的OfficeType/FileType
 */
fun KDFile.Kind.getOfficeType(): String {
    // Kinds outside the eight listed, including the archive kinds, give "unknown", which
    // officeType2Kind maps back to unknown.
    return when (this) {
        KDFile.Kind.doc -> "w"      //Word
        KDFile.Kind.xls -> "s"      //Excel
        KDFile.Kind.ppt -> "p"      //PPT
        KDFile.Kind.pdf -> "f"      //PDF
        KDFile.Kind.otl -> "o"      //文档(原O文档)
        KDFile.Kind.kw -> "b"       //Engine Excel
        KDFile.Kind.dbt -> "d"      //表单
        KDFile.Kind.aisheet -> "k"  //智能表格
        else -> "unknown"
    }
}

/**
 * 除unknown外的类型都支持打开
 */
fun KDFile.Kind.sdkIsSupportOpen(): Boolean {
    return this != KDFile.Kind.unknown
}

fun KDFile.sdkIsSupportOpen(): Boolean {
    return this.fileKind.sdkIsSupportOpen()
}

/**
 * Calls createExtension on every use, so obtainUrl asks for the extension several times.
 */
internal fun KDFile.Kind.extension(): KDKindExtension {
    return KDKindExtension.createExtension(this)
}

/**
 * 获取支持离线的文件部分类型
 */
fun getSdkSupportOfflineKind(): List<KDFile.Kind> {
    // Only otl and xls are candidates; each is kept when its extension reports supportOfflineV1.
    val list = mutableListOf<KDFile.Kind>()
    listOf<KDFile.Kind>(KDFile.Kind.otl, KDFile.Kind.xls).forEach {
        if (it.extension().supportOfflineV1()) {
            list.add(it)
        }
    }
    return list
}

/**
 * 判断是不是 `.zip .rar .7z` 结尾的是否可以离线
 * @return true => 可以离线,反之false
 */
fun isCompressKindSupportOffline(): Boolean{
    // One answer for all three archive kinds: true as soon as any one of them reports
    // supportOfflineV2.
    val list = listOf<KDFile.Kind>(KDFile.Kind.zip,KDFile.Kind.rar,KDFile.Kind._7z).any { it.extension().supportOfflineV2() }
    return list
}

/**
 * 根据officeType获取对应的文件类型
 */
fun officeType2Kind(officeType: String?): KDFile.Kind {
    // Unlike getOfficeType, this also accepts "zip", "rar" and "7z"; null or an unmatched code
    // gives unknown.
    return when (officeType) {
        "w" -> KDFile.Kind.doc      //Word
        "s" -> KDFile.Kind.xls      //Excel
        "p" -> KDFile.Kind.ppt      //PPT
        "f" -> KDFile.Kind.pdf      //PDF
        "o" -> KDFile.Kind.otl      //文档(原O文档)
        "b" -> KDFile.Kind.kw       //Engine Excel
        "d" -> KDFile.Kind.dbt      //表单
        "k" -> KDFile.Kind.aisheet  //智能表格
        "zip" -> KDFile.Kind.zip    // 压缩文件 .zip
        "rar" -> KDFile.Kind.rar    // 压缩文件 .rar
        "7z" -> KDFile.Kind._7z     // 压缩文件 .7z
        else -> KDFile.Kind.unknown
    }
}

/**
 * 是不是本地文件
 */
fun KDFile.isLocalFile(): Boolean {
    // Judged only by a non-empty localFilePath, whatever ids or url the file also carries.
    return !localFilePath.isNullOrEmpty()
}
