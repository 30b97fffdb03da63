/*
 * Routes logging to one ILog backend that init creates, with a lazily built crash-log backend and
 * a shared LogFilter list beside it. Until init succeeds the backend is null, so leveled logging,
 * affix, flush, clear and backend queries do nothing and return null or empty defaults. debugLog
 * and debugErrorLog still print, since they call XLogImpl directly.
 */
package com.norvavio.woa.lib.wlog

import android.content.Context
import android.util.Log
import androidx.annotation.IntDef
import com.norvavio.woa.lib.wlog.bean.WLogType
import com.norvavio.woa.lib.wlog.logimp.crash.CrashLogImpl
import com.norvavio.woa.lib.wlog.logimp.xlog.XLogImpl
import com.norvavio.woa.lib.wlog.util.AppUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * des: 通过代理模式，进行log信息打印输出
 */
object WLog {

    /**
     * A repeat call re-runs AppUtil.init but keeps the first backend; if AppUtil.app is null, no
     * backend is made and later log calls are dropped.
     */
    @JvmStatic
    fun init(context: Context) {
        AppUtil.init(context)
        val app = AppUtil.app
        if (app != null && imp == null) {
            imp = XLogImpl(app)
        }
    }

    private var imp: ILog? = null

    /**
     * Cached on first use; if AppUtil.app is null at that moment, the cached null stays for the
     * process and crash files are never written.
     */
    private val crashLogImp by lazy {
        AppUtil.app?.let {
            CrashLogImpl(it)
        }
    }

    /**
     * Log.i
     * @param msg String
     */
    @JvmStatic
    fun log(tag: String?, msg: String?) = log(INFO, tag, msg)

    /**
     * Chains to log(INFO, null, msg); e.g. log("boot") ends as imp.log(true, INFO, "default",
     * "boot"), while a null msg logs nothing and returns null.
     */
    @JvmStatic
    fun log(msg: String?) = log(null, msg)

    /**
     * @param msg String
     */
    @JvmStatic
    fun log(@Priority priority: Int?, tag: String?, msg: String?) =
        msg?.let { imp?.log(true, priority ?: INFO, tag ?: WLogConfig.DEFAULT_TAG, it) }

    /**
     * Each leveled helper below only fixes the priority; a null tag again becomes
     * WLogConfig.DEFAULT_TAG.
     */
    @JvmStatic
    fun logVerbose(tag: String?, msg: String?) = log(VERBOSE, tag, msg)

    @JvmStatic
    fun logVerbose(msg: String?) = log(VERBOSE, null, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = log(DEBUG, tag, msg)

    @JvmStatic
    fun logDebug(msg: String?) = log(DEBUG, null, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = log(ERROR, tag, msg)

    @JvmStatic
    fun logError(msg: String?) = log(ERROR, null, msg)

    @JvmStatic
    fun logWTF(tag: String?, msg: String?) = log(WTF, tag, msg)

    @JvmStatic
    fun logWTF(msg: String?) = log(WTF, null, msg)

    /**
     * 不经过过滤器记录日志
     * @param msg String
     */
    @JvmStatic
    fun logNoFilter(tag: String?, msg: String?) =
        msg?.let { imp?.log(false, INFO, tag ?: WLogConfig.DEFAULT_TAG, it) }

    /**
     * Like log(msg), but isFilter is false and priority always INFO.
     */
    @JvmStatic
    fun logNoFilter(msg: String?) = logNoFilter(null, msg)


    /**
     * Log.d, only for develop, will not write to log file
     * @param msg String
     */
    @JvmStatic
    fun debugLog(tag: String?, msg: String?) =
        msg?.let {
            // Calls XLogImpl's console printer directly, not imp, so it prints even before init.
            XLogImpl.printConsole(
                DEBUG,
                tag ?: WLogConfig.DEFAULT_TAG,
                it
            )
        }

    @JvmStatic
    fun debugLog(msg: String?) = debugLog(null, msg)

    @JvmStatic
    fun debugErrorLog(tag: String?, msg: String?) =
        msg?.let {
            XLogImpl.printConsole(
                Log.ERROR,
                tag ?: WLogConfig.DEFAULT_TAG,
                it
            )
        }

    @JvmStatic
    fun debugErrorLog(msg: String?) = debugErrorLog(null, msg)

    @JvmStatic
    fun disableLogType(type: WLogType) {
        // Changes the shared WLogType object itself, so it is global, and nothing here sets it
        // back.
        type.enabled = false
    }

    /**
     * 设置前缀
     */
    @JvmStatic
    fun setAffix(affix: String?) = imp?.setAffix(affix ?: "")

    @JvmStatic
    fun clearAffix() = imp?.setAffix("")

    val logKey: Map<String, String> get() = imp?.logKey ?: emptyMap()

    @JvmStatic
    val logFileList get() = imp?.logFileList ?: arrayOf()

    @JvmStatic
    val cacheSize: Long get() = imp?.cacheSize ?: 0L

    @JvmStatic
    fun getLogFilesZip(
        filterTimestampStart: Long, filterTimestampEnd: Long,
        rsaKey: String = "",
        extEncText: String = "",
        extFiles: List<File>? = null,
        zipExtName: String = "",
        splitSizeMB: Int = 0
    ): MutableList<File>? =
        imp?.getLogFilesZip(
            filterTimestampStart, filterTimestampEnd,
            rsaKey, extEncText, extFiles,
            zipExtName, splitSizeMB
        )


    /**
     * 强制刷新日志缓存到文件
     * @param [isSync] 是否同步
     */
    @JvmStatic
    fun flush(isSync: Boolean?) = imp?.flush(isSync ?: false)

    @JvmStatic
    fun clear() = imp?.clear()

    @JvmStatic
    fun createSingleCrashLogFile(msg: String?) =
        msg?.let {
            // Order: the message first goes into the main log at WTF under DEFAULT_CRASH_TAG, then
            // into its own crash file; either step is skipped if its backend is null.
            imp?.log(false, WTF, WLogConfig.DEFAULT_CRASH_TAG, it)
            crashLogImp?.createSingleCrashLogFile(it)
        }

    @JvmStatic
    fun getCrashLogFileList() = crashLogImp?.crashLogFileList ?: arrayOf()

    @JvmStatic
    fun clearCrashLog() = crashLogImp?.clearCrashLog()

    /**
     * add and remove copy the array, so any pass over filters sees a fixed snapshot even if
     * filters change meanwhile.
     */
    internal val filters: CopyOnWriteArrayList<LogFilter> by lazy {
        CopyOnWriteArrayList<LogFilter>()
    }

    /**
     * Null for a null filter, else the add result; duplicates are kept, so adding twice stores it
     * twice.
     */
    @JvmStatic
    fun addLogFilter(filter: LogFilter?): Boolean? = filter?.let { filters.add(it) }

    /**
     * Removes the first match only; false when absent.
     */
    @JvmStatic
    fun removeLogFilter(filter: LogFilter?): Boolean? = filter?.let { filters.remove(it) }

    fun clearLogFilter() = filters.clear()

    /**
     * 日志
     * 合并了官方log的等级
     * [Log.VERBOSE] , [Log.DEBUG] , [Log.INFO] , [Log.ERROR] , [Log.ASSERT]
     */
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        VERBOSE, DEBUG, INFO, ERROR, WTF
    )
    /**
     * Lint limits marked Int values to the five constants below; a null priority in log falls back
     * to INFO.
     */
    internal annotation class Priority

    /**
     * Each constant mirrors an android.util.Log level; WTF is Log.ASSERT, and no WARN level is
     * offered.
     */
    const val VERBOSE = Log.VERBOSE

    /**
     * Priority constant for the println method; use Log.d.
     */
    const val DEBUG = Log.DEBUG

    /**
     * Priority constant for the println method; use Log.i.
     */
    const val INFO = Log.INFO

    /**
     * Priority constant for the println method; use Log.e.
     */
    const val ERROR = Log.ERROR

    /**
     * Priority constant for the println method; use Log.wtf.
     */
    const val WTF = Log.ASSERT


    /**
     * Contract for the backend held in imp; internal, so only this module can implement it.
     */
    internal interface ILog {

        /**
         * 记录日志
         * @param isFilter Boolean
         * @param priority Int
         * @param tag String
         * @param msg String
         */
        fun log(isFilter: Boolean, priority: Int, tag: String?, msg: String?)

        /**
         * 设置前缀信息
         * @param affix String
         */
        fun setAffix(affix: String)

        /**
         * 获取真实的日志 key
         * @return MutableMap<String, String>
         */
        val logKey: MutableMap<String, String>

        /**
         * 获取所有日志文件
         * @return Array<File>
         */
        val logFileList: Array<File>

        /**
         * 获取日志文件总大小
         * @return Long
         */
        val cacheSize: Long

        /**
         * 查询该时间段内的日志文件，压缩为zip文件并返回
         * @param [filterTimestampStart] 过滤的起始时间戳
         * @param [filterTimestampEnd] 过滤的结束时间戳
         * @param [rsaKey] 用于加密zip的rsa key
         * @param [extEncText] 需要加密的附加文本
         * @param [extFiles] 附加的文件
         * @param [zipExtName] 自定义zip的名称
         * @param [splitSizeMB] 单文件拆分的大小（MB）
         * @return List<File>
         */
        fun getLogFilesZip(
            filterTimestampStart: Long,
            filterTimestampEnd: Long,
            rsaKey: String = "",
            extEncText: String = "",
            extFiles: List<File>?,
            zipExtName: String = "",
            splitSizeMB: Int = 0
        ): MutableList<File>

        /**
         * 将日志缓存输出到文件
         * @param isSync Boolean
         */
        fun flush(isSync: Boolean)

        /**
         * 清理所有日志
         */
        fun clear()
    }

    interface ICrashLog {

        fun clearCrashLog()

        fun createSingleCrashLogFile(msg: String)

        val crashLogFileList: Array<File>
    }

    abstract class LogFilter @JvmOverloads constructor(val regex: String? = null) {

        abstract fun filter(target: String): String

    }

}
