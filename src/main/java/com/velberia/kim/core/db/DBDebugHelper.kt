package com.velberia.kim.core.db

import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteTrace
import com.tencent.wcdb.room.db.WCDBDatabase
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import kotlin.jvm.JvmStatic

object DBDebugHelper {

  @JvmStatic
  fun dumpPragmas(db: SupportSQLiteDatabase) {
      if (!WAppRuntime.isDebugable()) return
      WLog.debugLog("DebugHelper", "dumpPragmaInfo， ${Thread.currentThread()}")
      val cacheSize = queryPragma(db, "cache_size")
      val msg = String.format("cache_size = %s", cacheSize)
      WLog.debugLog("DebugHelper", msg)
      val synchronousMode = queryPragma(db, "synchronous")
      WLog.debugLog("DebugHelper", "synchronous = $synchronousMode")
      val mmapSize = queryPragma(db, "mmap_size")
      WLog.debugLog("DebugHelper", "mmap_size = $mmapSize")
      val tempStore = queryPragma(db, "temp_store")
      WLog.debugLog("DebugHelper", "temp_store = $tempStore")
  }

  private fun queryPragma(db: SupportSQLiteDatabase?, pragmaName: String): String {
    try {
      var cursor = db?.query(String.format("PRAGMA %s;", pragmaName))
      if (cursor != null) {
        try {
          cursor.moveToFirst()
          val pragma = cursor.getString(cursor.getColumnIndex(pragmaName))
          return pragma
        } finally {
          // The cursor is closed even when reading the column throws.
          cursor.close()
        }
      }
    } catch (ignore: Exception) {
    }
    return ""
  }

  @JvmStatic
  fun setDebugTraceCallback(db: SupportSQLiteDatabase) {
      if (!WAppRuntime.isDebugable()) return
      // Other SupportSQLiteDatabase implementations have no inner WCDB database, so no trace is
      // set.
      if (db !is WCDBDatabase) return
      WLog.debugLog("DebugHelper", "setDebugTraceCallback, enter.")
      db.innerDatabase.setTraceCallback(object : SQLiteTrace {

        override fun onConnectionObtained(
          database: SQLiteDatabase?,
          sql: String?,
          timecost: Long,
          success: Boolean
        ) {
          val msg = String.format(
            "onConnectionObtained(%s, %s, %s)", success, timecost, sql
          )
          WLog.debugErrorLog("DebugHelper", msg)
        }

        override fun onConnectionPoolBusy(
          database: SQLiteDatabase?,
          sql: String?,
          time: Long,
          retryStrategyExecuted: Boolean,
          activeTraces: MutableList<out SQLiteTrace.TraceInfo<String>>?,
          waitingTraces: MutableList<out SQLiteTrace.TraceInfo<Array<StackTraceElement>>>?
        ) {
          val msg = String.format(
            "onConnectionPoolBusy(%s, %s, %s)", retryStrategyExecuted, time, sql
          )
          WLog.debugErrorLog("DebugHelper", msg)
        }

        override fun onSQLExecuted(
          db: SQLiteDatabase?, sql: String?, cookie: Int, timecost: Long
        ) {
          // Only statements whose timecost is 30 or more are logged: 29 is skipped, 30 is logged.
          if (timecost < 30) {
            return
          }
          val msg = String.format("onSQLExecuted(%s, %s, %s)", cookie, timecost, sql)
          WLog.debugErrorLog("DebugHelper", msg)
        }

        override fun onDatabaseCorrupted(database: SQLiteDatabase?) {
          WLog.debugErrorLog("DebugHelper", "onDatabaseCorrupted")
        }
      })
  }

}
