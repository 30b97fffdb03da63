/*
 * Extracts the given archive entries into outPath through the route's reader, reporting each
 * progress callback as ProgressInfo.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.compressapi.KDArchiveReaderEntry
import java.io.File

/**
 * archiveHolder.file must be non-null before calling.
 */
internal suspend fun KDCompressRouteApi.extractFilesWithProgress(
    files: List<Pair<File, KDArchiveReaderEntry>>,
    outPath: File,
    emitProgress: (KDCompressRouteApi.ProgressInfo) -> Unit,
) = reader.extractFile(archiveHolder.file!!, archiveHolder.passwords, files, outPath, FileNameSanitizer, progressInfoReporter(emitProgress))
