/*
 * Decides whether a local zip, rar or 7z archive can be opened, with zipCanOpen as the entry point
 * that KDDocumentFunction.can uses. The file must exist and be readable and must pass the archive
 * reader format check. Then either the network must be connected or an activated offline code
 * package must be valid. The JvmName annotation fixes the class name that Java callers see.
 */
@file:JvmName("KDDocumentFunctionKt")

package cn.norvavio.sdklib.function.document

import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.utils.KDDebugLog
import java.io.File
import java.io.FileInputStream

/**
 * A missing config makes codePkgState null, and anything but exactly true returns false.
 */
private fun canUseOfflineCode(): Boolean {
    val kind = KDWebUrl.UrlKind.MobileDecompress.applyDownloadKind()
    val codePath = kind.applyCodePathV2()
    val codePkg = codePath.getActivateConfig(kind)
    val codePkgState = codePkg?.codeIsValid()
    if (codePkgState == true) {
        return true
    }
    return false
}

/**
 * Files the reader supports pass. Others pass only up to 400 MiB, which is 419,430,400 bytes. A
 * missing service or file, or any exception, gives false.
 */
private fun KDFile.formatCanUseSdk(): Boolean {
    try {
        val service = KDExtensionApiService.archiveReaderApi ?: return false
        val file: File = KDFileUtils.getFileByPath(this.localFilePath) ?: return false
        if (service.isSupport(file)) {
            return true
        } else {
            if (file.length() <= 400 * 1024 * 1024) {
                return true
            }
        }
    } catch (e: Exception) {
        KDDebugLog.e(e)
    }
    return false
}

internal fun KDFile.zipCanOpen(): Boolean {
    if (!listOf(
            KDFile.Kind.zip, KDFile.Kind.rar, KDFile.Kind._7z
        ).contains(fileKind)
    ) {
        return false
    }
    val localFile = KDFileUtils.getFileByPath(localFilePath)
    if (!KDFileUtils.isFileExists(localFile)) {
        return false
    }
    // Check that the local file can be opened for reading
    try {
        // Opening and closing a stream checks that the file is readable; any failure returns false
        // before the format check.
        FileInputStream(localFile).use {
        }
    } catch (e: Exception) {
        return false
    }
    if (!formatCanUseSdk()) {
        return false
    }
    // Network is checked first, so the offline package is only consulted when disconnected.
    if (KDNetworkUtils.isConnected()) {
        return true
    }
    if (canUseOfflineCode()) {
        return true
    }
    return false
}
