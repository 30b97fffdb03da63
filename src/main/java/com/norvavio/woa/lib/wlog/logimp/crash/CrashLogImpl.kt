/*
 * Stores crash reports as files in the configured crash directory and lets callers list or delete
 * them. Each file starts with the device and app info from getInfo, then a blank line, then the
 * crash message.
 */
package com.norvavio.woa.lib.wlog.logimp.crash

import android.app.Application
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.WLogConfig
import com.norvavio.woa.lib.wlog.util.FileUtil
import com.norvavio.woa.lib.wlog.util.LogConfigUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每次崩溃写一个单独的文件到 crashLogPath，只保留最近 MAX_RETENTION_SIZE 天的
 */
internal class CrashLogImpl(app: Application) : WLog.ICrashLog {

    private val config = LogConfigUtil.getInstance(app)

    override fun clearCrashLog() {
        FileUtil.deleteDirFile(config.crashLogPath)
    }

    override fun createSingleCrashLogFile(msg: String) {
        val dir = File(config.crashLogPath)
        if (!dir.exists()) dir.mkdirs()
        // Milliseconds in the name keep two crashes in the same second from overwriting each
        // other.
        val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(Date())
        val file = File(dir, "${WLogConfig.DEFAULT_CRASH_TAG}_$time.txt")
        FileUtil.writeMsgToFile(file, config.getInfo() + "\n\n" + msg)
        // Pruning runs after each write, so the new file is counted among the ones kept.
        FileUtil.deleteLastFile(config.crashLogPath, WLogConfig.MAX_RETENTION_SIZE)
    }

    override val crashLogFileList: Array<File>
        get() = FileUtil.getFileList(config.crashLogPath).map { it }.toTypedArray()
}
