/*
 * Deletes the split_temp subfolder of a decompress directory; the folder route calls this before
 * listing the files to save.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import java.io.File

private const val SPLIT_TEMP_FOLDER = "split_temp"

internal fun deleteSplitTempFolder(decompressPath: String) {
    KDFileUtils.delete(File(decompressPath, SPLIT_TEMP_FOLDER));
}
