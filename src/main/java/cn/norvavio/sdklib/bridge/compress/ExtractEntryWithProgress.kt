/*
 * Extracts one matched archive entry to outFile through api.reader, turning the reader's byte
 * callbacks into ProgressInfo via ByteProgressReporter.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.compressapi.KDArchiveReaderEntry
import java.io.File

/**
 * The !! throws NullPointerException when archiveHolder.file is null; the holder's passwords and
 * the sanitizer are passed through as is.
 */
private suspend fun extractEntryWithProgress(
    api: KDCompressRouteApi,
    firstMatch: Pair<File, KDArchiveReaderEntry>,
    outFile: File,
    sanitizeEntryName: (String) -> String,
    emitProgress: (KDCompressRouteApi.ProgressInfo) -> Unit,
) = api.reader.extractFile(
    api.archiveHolder.file!!,
    api.archiveHolder.passwords,
    listOf(firstMatch),
    outFile,
    sanitizeEntryName,
    ByteProgressReporter(emitProgress),
)
