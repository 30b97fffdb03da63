/*
 * Internal tag strings naming the log library and its parts, visible only inside this module.
 */
package com.norvavio.woa.lib.wlog

internal const val WLOG = "wlog"

internal const val X_LOG_IMPL = "Wlog-XLogImpl"

internal const val CRASH_LOG_IMPL = "Wlog-CrashLogImpl"

internal const val APP_UTIL = "Wlog-AppUtil"

internal const val FILE_UTIL = "Wlog-FileUtil"

internal const val STRING_UTIL = "Wlog-StringUtil"

internal const val ENCRYPTED_SP_LOGIC = "Wlog-EncryptedSPLogic"
