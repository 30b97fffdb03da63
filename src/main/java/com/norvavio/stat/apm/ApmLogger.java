/*
 * Records timing points under string tags in static maps while logging is switched on by openLog.
 * The gap methods read those maps to log a difference or to fill a DumpModel's stat map. dump2File
 * writes the model as one JSON line appended to a file in the public Downloads directory, then
 * clears the timestamps.
 */
package com.norvavio.stat.apm;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.norvavio.woa.lib.media.utils.image.NoExternalStorageException;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class ApmLogger {
  private static final String TAG = "WoaAPM";
  /**
   * Maps each tag to a System.currentTimeMillis value, except that logMsgId also stores a message
   * id here under the key "msgid".
   */
  private static final Map<String, Long> TIMES = new HashMap<>();
  /**
   * Only logMsgCid writes here, under "msgid", and dump2File never clears it.
   */
  private static final Map<String, String> LOG_TEXT = new HashMap<>();

  /**
   * Starts false, so the recording methods do nothing until openLog(true); the gap, lookup and
   * dump methods are not gated.
   */
  private static boolean sIsApmLogger = false;

  public static void log(String tag) {
    if (!isApmLogger()) return;
    TIMES.put(tag, System.currentTimeMillis());
  }

  public static void logMsgCid(String msgCid) {
    if (!isApmLogger()) return;
    LOG_TEXT.put("msgid", msgCid);
  }

  public static void logMsgId(long msgId) {
    if (!isApmLogger()) return;
    TIMES.put("msgid", msgId);
  }

  public static void logNoOverload(String tag) {
    if (!isApmLogger()) return;
    // Keeps the first timestamp recorded for a tag instead of overwriting it.
    if (TIMES.containsKey(tag)) return;
    TIMES.put(tag, System.currentTimeMillis());
  }

  public static boolean isContain(String tag) {
    return TIMES.containsKey(tag);
  }

  /**
   * Logs from minus startWith, e.g. 1500 and 1200 give "name : 300"; nothing is logged if either
   * tag is missing.
   */
  public static void gap(String name, String from, String startWith) {
    Long fromTime = TIMES.get(from);
    if (fromTime == null) return;
    Long anotherTime = TIMES.get(startWith);
    if (anotherTime == null) return;
    WLog.debugLog(TAG, name + " : " + (fromTime - anotherTime));
  }

  public static void gapMsgId(String from, DumpModel model) {
    if (model == null) return;
    // Creates the stat map on first use so that every later put has a target.
    if (model.stat == null) model.stat = new HashMap<>();
    Long fromTime = TIMES.get(from);
    if (fromTime != null) {
      model.stat.put(from, new StatData(fromTime));
    }
  }

  public static void gapMsgCid(String from, DumpModel model) {
    if (model == null) return;
    if (model.stat == null) model.stat = new HashMap<>();
    String text = LOG_TEXT.get(from);
    if (text != null) {
      model.stat.put(from, new StatData(text));
    }
  }

  /**
   * Text stored under from takes precedence; if both times exist the difference is stored; if only
   * one exists, that raw value is stored.
   */
  public static void gap(String name, String from, String startWith, DumpModel model) {
    if (model == null) return;
    if (model.stat == null) model.stat = new HashMap<>();
    String text = LOG_TEXT.get(from);
    if (text != null) {
      model.stat.put(name, new StatData(text));
      return;
    }
    Long fromTime = TIMES.get(from);
    Long anotherTime = TIMES.get(startWith);
    if (anotherTime == null && fromTime == null) return;
    if (fromTime != null && anotherTime != null) {
      model.stat.put(name, new StatData(fromTime - anotherTime));
    } else if (fromTime != null){
      model.stat.put(name, new StatData(fromTime));
    } else {
      model.stat.put(name, new StatData(anotherTime));
    }
  }

  public static void dump2File(DumpModel model) {
    FileOutputStream out = null;
    try {
      String log = dump2Json(model) + '\n';
      File path = getSignalStorageDir();
      File file = new File(path.getAbsolutePath(), dumpFileName());
      out = new FileOutputStream(file, true);
      out.write(log.getBytes());
      out.flush();
      // Timestamps are cleared only after a successful write, so a failed dump keeps them for
      // another try.
      TIMES.clear();
      WToastUtil.showLong("dump成功：" + file.getAbsolutePath());
    } catch (Exception e) {
      e.printStackTrace();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      e.printStackTrace(new PrintStream(bos));
      // The toast shows the full stack trace text of the failure.
      WToastUtil.showLong("dump异常 请尝试授权文件读写权限：" + new String(bos.toByteArray()));
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Produces {"stat":{...},"dump_time":time}; an entry is skipped if its number is null and its
   * text is empty, and if it had both, the text would replace the number under the same key.
   */
  private static String dump2Json(DumpModel model) {
    JsonObject root = new JsonObject();
    Map<String, StatData> stat = model.stat;
    if (stat != null) {
      JsonObject jsonStat = new JsonObject();
      for (Map.Entry<String, StatData> entry : stat.entrySet()) {
        StatData data = entry.getValue();
        Long num = data.getNumData();
        String str = data.getTextData();
        if (num != null) jsonStat.addProperty(entry.getKey(), num);
        if (!TextUtils.isEmpty(str)) jsonStat.addProperty(entry.getKey(), str);
      }
      root.add(DumpModel.STAT, jsonStat);
    }
    root.addProperty(DumpModel.DUMP_TIME, model.time);
    return root.toString();
  }

  private static File getSignalStorageDir() throws NoExternalStorageException {
    // 公共下载目录
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // Thrown when Downloads is not writable; dump2File catches it and reports it through its
    // toast.
    if (!path.canWrite()) throw new NoExternalStorageException();
    return path;
  }

  public static String dumpFileName() {
    // A fixed name, so every dump appends to the same file.
    return "dump.txt";
  }

  public static class DumpModel {
    public static final String DUMP_TIME = "dump_time";
    public static final String STAT = "stat";
    public Map<String, StatData> stat;
    public String time;
  }

  /**
   * Each constructor sets only one of the two fields, leaving the other null.
   */
  public static class StatData {
    private Long numData = null;
    private String textData = null;

    public StatData(String text) {
      textData = text;
    }

    public StatData(long num) {
      numData = num;
    }

    public Long getNumData() {
      return numData;
    }

    public String getTextData() {
      return textData;
    }
  }

  public static boolean isApmLogger() {
    return sIsApmLogger;
  }

  public static void openLog(boolean isApmLogger) {
    ApmLogger.sIsApmLogger = isApmLogger;
  }

}
