/*
 * Sends debug messages to logD, logW or logE and, when print is true, also appends them to a dated
 * text file. Every public overload returns at once while the shared ENABLE flag is false, so
 * nothing is logged anywhere until the flag is set. The overloads differ only in their inputs:
 * forms without a tag use this class's TAG, tagged forms fall back to TAG for logcat when the tag
 * is null, and Throwable forms add text from Log.getStackTraceString. File output goes through
 * outputLog, which opens the file, appends one timestamped line and closes it on each call.
 */
package cn.norvavio.sdklib.utils

import android.util.Log
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDPathUtils
import cn.norvavio.sdklib.commonutils.util.KDTimeUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logE
import cn.norvavio.sdklib.config.logW
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.Date

/**
 * 调试日志
 */
class KDDebugLog private constructor() {

    /**
     * The private constructor means the companion's members are the only way to use this class.
     */
    companion object {
        /** 是否输出调试日志 */
        var ENABLE = false

        private const val TAG = "KDDebugLog"

        /**
         * A null msg is dropped entirely, and any other object is logged through its toString()
         * under TAG.
         */
        fun d(msg: Any?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            if (msg != null) {
                logD(TAG, msg.toString())
                if (print) {
                    outputLog(TAG, msg.toString())
                }
            }
        }

        fun d(tr: Throwable, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                // Kotlin string concatenation turns a null message into the text "null", followed
                // by a newline and the stack trace.
                val log = it.message + "\n" + Log.getStackTraceString(it)
                logD(TAG, log)
                if (print) {
                    outputLog(TAG, log)
                }
            }
        }

        fun d(tag: String?, msg: String?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            // The fallback applies to logcat only; outputLog receives the raw tag, so a file line
            // can start with "null: ".
            val debugTag = tag ?: TAG
            // A null msg reaches logcat as an empty string, and outputLog then writes nothing to
            // the file because msg is null.
            logD(debugTag, msg ?: "")
            if (print) {
                outputLog(tag, msg)
            }
        }

        fun d(tag: String?, msg: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                // A null msg becomes the text "null" before the newline and stack trace.
                val log = msg + "\n" + Log.getStackTraceString(it)
                logD(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        fun d(tag: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                // Only the stack trace text is logged, with no separate message part.
                val log: String = Log.getStackTraceString(it)
                logD(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        fun w(msg: Any?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            if (msg != null) {
                logW(TAG, msg.toString())
                if (print) {
                    outputLog(TAG, msg.toString())
                }
            }
        }

        fun w(tr: Throwable, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val log = it.message + "\n" + Log.getStackTraceString(it)
                logW(TAG, log)
                if (print) {
                    outputLog(TAG, log)
                }
            }
        }

        fun w(tag: String?, msg: String?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            val debugTag = tag ?: TAG
            logW(debugTag, msg ?: "")
            if (print) {
                outputLog(tag, msg)
            }
        }

        fun w(tag: String?, msg: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                val log = msg + "\n" + Log.getStackTraceString(it)
                logW(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        fun w(tag: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                val log: String = Log.getStackTraceString(it)
                logW(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        fun e(msg: Any?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            if (msg != null) {
                logE(TAG, msg.toString())
                if (print) {
                    outputLog(TAG, msg.toString())
                }
            }
        }

        fun e(tr: Throwable, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val log = it.message + "\n" + Log.getStackTraceString(it)
                logE(TAG, log)
                if (print) {
                    outputLog(TAG, log)
                }
            }
        }

        fun e(tag: String?, msg: String?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            val debugTag = tag ?: TAG
            logE(debugTag, msg ?: "")
            if (print) {
                outputLog(tag, msg)
            }
        }

        fun e(tag: String?, msg: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                val log = msg + "\n" + Log.getStackTraceString(it)
                logE(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        /**
         * KDCompressUtils calls e(TAG, e), which resolves to this overload, so extraction errors
         * appear only while ENABLE is true.
         */
        fun e(tag: String?, tr: Throwable?, print: Boolean = false) {
            if (!ENABLE) {
                return
            }
            tr.also {
                val debugTag = tag ?: TAG
                val log: String = Log.getStackTraceString(it)
                logE(debugTag, log)
                if (print) {
                    outputLog(tag, log)
                }
            }
        }

        /**
         * 输出到文件
         */
        private fun outputLog(tag: String?, msg: String?) {
            if (!ENABLE) {
                return
            }
            // Null or empty text adds nothing to the file, even though the logcat call has already
            // happened.
            if (msg.isNullOrEmpty()) {
                return
            }
            try {
                // Files go in an event_log folder under the external app files path, one per day,
                // named from the current date in yyyy-MM-dd form plus .txt, so every call on the
                // same day shares one file.
                val folderPath = KDPathUtils.getExternalAppFilesPath() + File.separator + "event_log"
                val logFile = File(folderPath, KDTimeUtils.date2String(Date(), "yyyy-MM-dd") + ".txt")

                // KDFileUtils.createOrExistsFile is called on the file before the writer opens it.
                KDFileUtils.createOrExistsFile(logFile)
                // Append mode keeps the day's earlier lines, and a new writer per call means no
                // handle stays open between calls.
                val printWriter = PrintWriter(BufferedWriter(FileWriter(logFile, true)))
                // print rather than println keeps the millisecond timestamp and its two trailing
                // spaces on the same line as "tag: msg".
                printWriter.print(KDTimeUtils.millis2String(KDTimeUtils.getNowMills(), "yyyy-MM-dd HH:mm:ss.SSS  "))
                printWriter.println("$tag: $msg")
                // Closing flushes the BufferedWriter; without it the line could stay in memory and
                // never reach the file.
                printWriter.close()
            } catch (e: Exception) {
                // File errors are printed and not rethrown, so a logging call never throws to its
                // caller.
                e.printStackTrace()
            }
        }

    }

}
