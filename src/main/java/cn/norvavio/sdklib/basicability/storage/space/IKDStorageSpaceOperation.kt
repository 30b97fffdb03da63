/*
 * Each subclass reports cleanable files, each optionally paired with a key and a callback that
 * clear runs after deletion.
 */
package cn.norvavio.sdklib.basicability.storage.space

import java.io.File

abstract class IKDStorageSpaceOperation {

    /**
     * @param opt 清理文件夹操作项可以和文件对应
     */
    data class FileSpaceOpt(val file: File, val key: String? = "", val opt: ((String?) -> Unit)? = null)

    abstract suspend fun checkFolderPath(): List<FileSpaceOpt>
}
