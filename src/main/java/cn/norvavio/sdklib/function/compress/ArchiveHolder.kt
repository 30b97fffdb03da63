/*
 * Holds one archive file together with candidate passwords and its entries, where each entry is
 * paired with a File path. The archive's MD5 is computed on demand on the IO dispatcher and cached
 * in the holder. Extension functions turn entry pairs into Gson-serializable FrontEntry records
 * and split the entry list into directories and files.
 */
package cn.norvavio.sdklib.function.compress

import cn.norvavio.compressapi.KDArchiveReaderEntry
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.extensionfunction.decompress.KDArchiveReaderUtil
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveHolder constructor(
    /**
     * 被读取到的压缩包文件
     */
    val file: File?,
    /**
     * 读取到可能的密码
     */
    var passwords: List<String> = emptyList(),
    /**
     * 条目信息
     */
    var entries: List<Pair<File, KDArchiveReaderEntry>>? = null
) {

    val reader: KDArchiveReaderUtil by lazy { KDArchiveReaderUtil() }

    private var md5: String? = null

    /**
     * Returns the cached value when it is non-empty; otherwise it computes the hash on
     * Dispatchers.IO and stores it. An empty or null result counts as not cached, so the next call
     * computes it again.
     */
    suspend fun fileMD5(): String? {
        if (!md5.isNullOrEmpty()) {
            return md5
        }
        return withContext(Dispatchers.IO) {
            if (md5.isNullOrEmpty()) {
                md5 = KDFileUtils.getFileMD5ToString(file)
            }
            return@withContext md5
        }
    }

    data class FrontEntry(
        @SerializedName("uuid")
        val uuid: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("path")
        val path: String,

        @SerializedName("size")
        val size: Long,

        @SerializedName("isDirectory")
        val isDirectory: Boolean,

        @SerializedName("isEncrypted")
        val isEncrypted: Boolean
    )
}

/**
 * The id depends only on the hash of the File's path string, so two entries with equal paths get
 * the same id.
 */
fun Pair<File, KDArchiveReaderEntry>.uniqueId() = "hashCode_${first.path.hashCode()}"

fun Pair<File, KDArchiveReaderEntry>.toFrontEntry() = ArchiveHolder.FrontEntry(
    uuid = uniqueId(),
    name = second.name,
    path = first.path,
    size = second.size,
    isDirectory = second.isDirectory,
    isEncrypted = second.isEncrypted
)

/**
 * Both filters return null for a null list and an empty list when no entry matches.
 */
fun List<Pair<File, KDArchiveReaderEntry>>?.folders() = this?.filter { it.second.isDirectory }

fun List<Pair<File, KDArchiveReaderEntry>>?.files() = this?.filter { !it.second.isDirectory }
