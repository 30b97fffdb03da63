/*
 * WLog's file logger. log filters a message, echoes it to logcat in debuggable builds, formats it
 * as a timestamped JSON line and appends it to a shared buffer. One writer thread drains the
 * buffer into the current log file, so writing, the startup pruning and clear's deletions run in
 * the order they were queued. flush queues one more drain and can wait for it, and getLogFilesZip
 * does so first so its zips hold every line logged before the call.
 */
package com.norvavio.woa.lib.wlog.logimp.xlog

import android.app.Application
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.WLogConfig
import com.norvavio.woa.lib.wlog.bean.LogInfo
import com.norvavio.woa.lib.wlog.logic.EncryptedSPLogic
import com.norvavio.woa.lib.wlog.logic.SecretLogic
import com.norvavio.woa.lib.wlog.util.AppUtil
import com.norvavio.woa.lib.wlog.util.FileUtil
import com.norvavio.woa.lib.wlog.util.LogConfigUtil
import com.norvavio.woa.lib.wlog.util.StringUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 文件日志：每条日志以 JSON 行追加到 logPath 下当天的文件（超过 MAX_FILE_SIZE 换新文件），
 * 调试包同时输出到控制台。写文件在单独线程进行，flush 可同步等待写完。
 */
internal class XLogImpl(private val app: Application) : WLog.ILog {

    private val config = LogConfigUtil.getInstance(app)

    /**
     * A single thread means file writes never interleave and each queued task sees the files left
     * by earlier ones.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "wlog-writer") }

    /**
     * Guarded by its own lock: log appends to it and writeBuffer takes it all, so several log
     * calls can reach the file in one write.
     */
    private val buffer = StringBuilder()

    /**
     * Read into each LogInfo as it is built, so lines already buffered keep the earlier affix.
     */
    @Volatile
    private var affix: String = ""

    /**
     * 非主进程的日志文件带上进程名，避免多进程写同一个文件
     */
    private val filePrefix: String by lazy {
        AppUtil.getMultiProcessName()?.let { "${WLogConfig.NAME_PRE_FIX}_$it" } ?: WLogConfig.NAME_PRE_FIX
    }

    /**
     * SimpleDateFormat is not thread-safe, so log formats under a lock on this instance.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    init {
        // Queued in init, so it runs on the writer thread before any write queued by log.
        executor.execute {
            // 按天保留 MAX_ALIVE_TIME 内的日志
            FileUtil.deleteLastFile(config.logPath, (WLogConfig.MAX_ALIVE_TIME / (24 * 60 * 60)).toInt())
        }
    }

    override fun log(isFilter: Boolean, priority: Int, tag: String?, msg: String?) {
        // A null message is dropped; a null tag falls back to DEFAULT_TAG.
        if (msg == null) return
        val realTag = tag ?: WLogConfig.DEFAULT_TAG
        val text = if (isFilter) applyFilters(msg) else msg
        if (AppUtil.isDebugable()) {
            printConsole(priority, realTag, text)
        }
        // Each line is the time, a one-letter level, then the JSON of tag, text and affix, ended
        // by a newline.
        val line = "${synchronized(timeFormat) { timeFormat.format(Date()) }} ${levelName(priority)} " +
                StringUtil.toJson(LogInfo(realTag, text, affix)) + "\n"
        synchronized(buffer) {
            buffer.append(line)
        }
        // Each call queues a drain; when an earlier drain already took this line, the later one
        // finds an empty buffer and returns.
        executor.execute { writeBuffer() }
    }

    /**
     * Filters run in order, each on the previous one's output. With no regex a filter gets the
     * whole message; otherwise only each match is passed and replaced, so with "\\d+" on "id 42
     * ok" only "42" is handed over. The regex is compiled on every call.
     */
    private fun applyFilters(msg: String): String {
        var result = msg
        WLog.filters.forEach { filter ->
            val regex = filter.regex
            result = if (regex.isNullOrEmpty()) {
                filter.filter(result)
            } else {
                Regex(regex).replace(result) { filter.filter(it.value) }
            }
        }
        return result
    }

    private fun writeBuffer() {
        // Taking and clearing the text under the lock lets new log calls fill a fresh buffer while
        // the file write runs unlocked.
        val text = synchronized(buffer) {
            if (buffer.isEmpty()) return
            buffer.toString().also { buffer.setLength(0) }
        }
        FileUtil.writeMsgToFile(currentLogFile(), text)
    }

    /**
     * 当天编号最大的文件，写满后编号加一
     */
    private fun currentLogFile(): File {
        // Counts up from index 0 on every call; for example, with file 0 full and file 1 still
        // below MAX_FILE_SIZE, file 1 is chosen. The name uses the date string with its hyphens
        // removed.
        val dir = File(config.logPath)
        if (!dir.exists()) dir.mkdirs()
        val date = StringUtil.getDateString().replace("-", "")
        var index = 0
        var file = File(dir, "${filePrefix}_${date}_$index.log")
        // The size is checked before writing, so a file can end up over MAX_FILE_SIZE by up to one
        // drain's worth of text.
        while (file.exists() && file.length() >= WLogConfig.MAX_FILE_SIZE) {
            index++
            file = File(dir, "${filePrefix}_${date}_$index.log")
        }
        return file
    }

    override fun setAffix(affix: String) {
        this.affix = affix
    }

    /**
     * 本机日志密钥对：首次使用时生成并保存在加密的 SharedPreferences 中
     */
    override val logKey: MutableMap<String, String>
        get() {
            // Keys from generateKeys are saved before being returned; when either key is still
            // empty, the map comes back empty.
            val spLogic = EncryptedSPLogic()
            var (publicKey, privateKey) = spLogic.getKey(app)
            if (publicKey.isNullOrEmpty() || privateKey.isNullOrEmpty()) {
                val keys = SecretLogic().generateKeys()
                spLogic.saveKey(app, keys.first, keys.second)
                publicKey = keys.first
                privateKey = keys.second
            }
            val map = mutableMapOf<String, String>()
            if (!publicKey.isNullOrEmpty() && !privateKey.isNullOrEmpty()) {
                map[WLogConfig.NAME_PRE_EAK2] = privateKey
                map["${WLogConfig.NAME_PRE_EAK2}_pub"] = publicKey
            }
            return map
        }

    override val logFileList: Array<File>
        get() = FileUtil.getFileList(config.logPath).map { it }.toTypedArray()

    override val cacheSize: Long
        get() = FileUtil.getDirSize(config.logPath)

    override fun getLogFilesZip(
        filterTimestampStart: Long,
        filterTimestampEnd: Long,
        rsaKey: String,
        extEncText: String,
        extFiles: List<File>?,
        zipExtName: String,
        splitSizeMB: Int
    ): MutableList<File> {
        // Waits for the writer thread so lines still in the buffer are in the log files before
        // they are picked.
        flush(true)
        val zipDir = File(config.zipLogPath)
        if (!zipDir.exists()) zipDir.mkdirs()
        FileUtil.clearDirs(config.zipLogPath)
        val rootFiles = mutableListOf<File>()
        extFiles?.filter { it.exists() && it.isFile }?.let { rootFiles.addAll(it) }
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
        // 附加文本用调用方给的 RSA 公钥加密后随日志一起打包
        if (extEncText.isNotEmpty() && rsaKey.isNotEmpty()) {
            // When encryptData returns null, no text file is added.
            SecretLogic().encryptData(extEncText, rsaKey)?.let { enc ->
                val encFile = File(zipDir, "appLog_$date.txt")
                FileUtil.writeMsgToFile(encFile, enc)
                rootFiles.add(encFile)
            }
        }
        val logFiles = FileUtil.filterFileList(config.logPath, filterTimestampStart, filterTimestampEnd)
        // A splitSizeMB of 0 or below gives one zip holding all the picked log files.
        val batches = if (splitSizeMB > 0) FileUtil.splitFilesBySize(logFiles, splitSizeMB) else listOf(logFiles)
        // An empty zipExtName becomes "L0", giving names like L0_<time>_0.zip, L0_<time>_1.zip.
        val name = zipExtName.ifEmpty { "L0" }
        val result = mutableListOf<File>()
        batches.forEachIndexed { index, batch ->
            val zipFile = File(zipDir, "${name}_${date}_$index.zip")
            // 附加文件只放进第一个压缩包
            if (FileUtil.compressFilesToZip(if (index == 0) rootFiles else emptyList(), batch, zipFile)) {
                // A zip whose compression fails is left out, so the indices in the returned names
                // can skip.
                result.add(zipFile)
            }
        }
        return result
    }

    override fun flush(isSync: Boolean) {
        // submit queues behind every earlier write, so waiting on it waits for them too; an error
        // from writing is printed to logcat, not thrown.
        val future = executor.submit { writeBuffer() }
        if (isSync) {
            try {
                future.get()
            } catch (e: Exception) {
                printConsole(Log.ERROR, WLogConfig.DEFAULT_TAG, e.stackTraceToString())
            }
        }
    }

    override fun clear() {
        // The buffer empties at once; the deletion is queued behind earlier writes, so those lines
        // are deleted as well, while lines logged after clear are queued after it and survive.
        synchronized(buffer) {
            buffer.setLength(0)
        }
        executor.execute {
            FileUtil.deleteDirFile(config.logPath)
            FileUtil.deleteDirFile(config.zipLogPath)
        }
    }

    companion object {

        /**
         * 输出到控制台，超过 MAX_LOG_LENGTH 的内容分段输出
         */
        @JvmStatic
        fun printConsole(priority: Int, tag: String, msg: String) {
            StringUtil.partToList(msg, WLogConfig.MAX_LOG_LENGTH).forEach {
                Log.println(priority, tag, it)
            }
        }

        /**
         * Log.ASSERT and any unknown priority show as "A".
         */
        private fun levelName(priority: Int): String = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            else -> "A"
        }
    }
}
