/*
 * Records when a file's preview is opened and runs the file kind's preparation before the preview
 * loads. dataPrepare stores the open time under a per-file key, which openTime later reads and
 * deleteOpenTime clears. The kind-specific steps run inside the checkGlobalEnable block.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

import cn.norvavio.sdklib.basicability.storage.kdTempPrepareData
import cn.norvavio.sdklib.constant.checkGlobalEnable
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension

class KDDataPreviewPrepareFunction {
    /**
     * 打开预览数据之前执行的准备操作
     */
    fun dataPrepare(kdFile: KDFile) {
        val openTime = System.currentTimeMillis()
        kdTempPrepareData.put("$OPEN_TIME-${kdFile.fileId}", "$openTime")
        checkGlobalEnable {
            if (kdFile.fileKind.extension().supportOfflineRegisterHtml()) {
                kdFile.fileKind.extension().registerHtml(kdFile, true)
            }
            kdFile.fileKind.extension().dataPrepare(kdFile, openTime)
        }
    }

    fun openTime(kdFile: KDFile): Long {
        // If no value was stored or the stored value is not a number, this returns the current
        // time instead.
        return kdTempPrepareData.getValue("$OPEN_TIME-${kdFile.fileId}")?.toLongOrNull()
            ?: System.currentTimeMillis()
    }

    fun deleteOpenTime(kdFile: KDFile) {
        kdTempPrepareData.delete("$OPEN_TIME-${kdFile.fileId}")
    }

    companion object {
        const val OPEN_TIME = "open_time"
    }
}
