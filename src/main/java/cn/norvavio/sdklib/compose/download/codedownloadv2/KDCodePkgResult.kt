/*
 * Outcome of an acquire call: the produced file and success flag.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import java.io.File

data class KDCodePkgResult(val resultFile: File?, val result: Boolean)
