/*
 * Decides whether a file can be opened or created, and reads or writes its attributes through the
 * shared KDDocumentAttributesFeature instance. For opening, zip, rar and 7z archives are judged by
 * zipCanOpen. Other files can be opened only when they are not local and their kind is known.
 * Creation is allowed only for kinds that createNewUrlPath maps to a path segment.
 */
package cn.norvavio.sdklib.function.document

import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.data.KDDocumentPath
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileAttributes
import cn.norvavio.sdklib.error.KDFileCreateException
import cn.norvavio.sdklib.error.KDFileUpdateException
import cn.norvavio.sdklib.extend.isLocalFile

class KDDocumentFunction {

    fun getDocumentAttributes(file: KDFile): KDFileAttributes? {
        return KDDocumentAttributesFeature.instance.getAttributes(file)
    }

    /**
     * Only open and create can return true; delete always yields false. A local zip goes to
     * zipCanOpen, but a local doc returns false.
     */
    fun can(file: KDFile, operation: KDDocumentOperation): Boolean {
        if (operation == KDDocumentOperation.open) {
            if (listOf(
                    KDFile.Kind.zip,
                    KDFile.Kind.rar,
                    KDFile.Kind._7z
                ).contains(file.fileKind)
            ) {
                return file.zipCanOpen()
            }
            if (file.isLocalFile()) {
                return false
            }
            val kind = file.fileKind
            return kind != KDFile.Kind.unknown
        } else if (operation == KDDocumentOperation.create) {
            // For example, xls maps to "et", which gives true, while unknown maps to null, which
            // gives false.
            var path = createNewUrlPath(file.fileKind)
            return !(path.isNullOrEmpty())
        }
        return false
    }

    /**
     * Any kind not listed yields null, which can() treats as not creatable.
     */
    internal fun createNewUrlPath(kind: KDFile.Kind): String? {
        return when (kind) {
            KDFile.Kind.doc -> "wps"
            KDFile.Kind.xls -> "et"
            KDFile.Kind.ppt -> "wpp"
            KDFile.Kind.dbt -> "dbsheet"
            KDFile.Kind.aisheet -> "airsheet"
            KDFile.Kind.otl -> "airpage"
            else -> null
        }
    }

    internal fun setDocumentAttributes(file: KDFile, attributes: KDFileAttributes?) {
        KDDocumentAttributesFeature.instance.updateAttributes(file, attributes)
    }


    @Throws(KDFileCreateException::class)
    suspend fun createDocument(kind: KDFile.Kind, path: KDDocumentPath): KDFile? {
        throw KDFileCreateException()
    }

    @Throws(KDFileUpdateException::class)
    suspend fun deleteFile(file: KDFile): Boolean {
        throw KDFileUpdateException()
    }


    suspend fun list(kind: KDFile.Kind? = null, path: KDDocumentPath): List<KDFile>? {
        return null
    }

    enum class KDDocumentOperation {
        delete, open, create
    }


}
