/*
 * Formats log entries and appends them to one file per day. createLogContent builds a "LEVEL
 * timestamp tag text" line plus an optional second line. e passes that entry to the write path,
 * which works out the daily file name with createLogFilePath, creates the file if it does not
 * exist, puts the app version line in front and appends the bytes, then flushes, syncs and closes
 * the stream. Date patterns map to SimpleDateFormat instances that are filled once in the static
 * initializer and reused. Access to these instances and to the shared StringBuilder is
 * synchronized.
 */
package cn.norvavio.moffice.plugin.app.crash.util;

import cn.norvavio.moffice.plugin.app.PluginApp;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 日志类
 *
 */
public class KSFileLog {

	public static final String DATE_FORMAT_VERBOSE_WITHOUT_SPACE = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_VERBOSE = "yyyy-MM-dd   HH:mm";
    
    public static final String DATE_FORMAT_DAY = "yyyyMMdd";

    public static final String DATE_FORMAT_DAY_1 = "yyyy-MM-dd";

    public static final String DATE_FORMAT_DAY_2 = "yyyy.MM.dd";
    
    public static final String DATE_FORMAT_DAY_USA = "MM/dd/yyyy   HH:mm";
    
    public static final String DATE_FORMAT_DAY_UK_RUSSIA = "dd/MM/yyyy   HH:mm";
    
    public static final String ERROR = "ERROR";

    private static final String SPACE = " ";
    private static final String LINE_BREAK = "\n";
    
    private static final String LOG_SUFFIX = "log";
    
    /**
     * One builder reused by every createLogContent call; the synchronized modifier on that method
     * keeps concurrent callers from mixing their text in it.
     */
    private static final StringBuilder builder_ = new StringBuilder();
    
    private final static DateFormat smDefaultDateFormat = new SimpleDateFormat(DATE_FORMAT_VERBOSE);
    
    private static final HashMap<String, DateFormat> smDateFormatMap = new HashMap<String, DateFormat>();
    
    static {
        // The verbose pattern maps to the same instance used as the fallback, so formatDate(date)
        // and lookups with unknown patterns share one formatter and one lock.
        smDateFormatMap.put(DATE_FORMAT_VERBOSE, smDefaultDateFormat);

        putMap(DATE_FORMAT_DAY);
        putMap(DATE_FORMAT_DAY_1);
        putMap(DATE_FORMAT_DAY_2);
        putMap(DATE_FORMAT_DAY_USA);
        putMap(DATE_FORMAT_DAY_UK_RUSSIA);
        putMap(DATE_FORMAT_VERBOSE_WITHOUT_SPACE);
    }
    
    /**
     * 生成日志内容
     */
    public static synchronized String createLogContent(String level, String tag, String text1,
                                                       String text2) {
        // The builder is cleared before use and toString copies its text out, so nothing from the
        // previous entry leaks into the result.
        final StringBuilder builder = builder_;
        builder.setLength(0);
        builder.append(level);
        builder.append(SPACE);
        builder.append(getNowData());
        builder.append(SPACE);
        builder.append(tag);
        builder.append(SPACE);
        builder.append(text1);
        builder.append(LINE_BREAK);
        // The second text line is written only when it is non-null and non-empty; otherwise the
        // entry ends after the first line break.
        if (text2 != null && text2.length() > 0) {
            builder.append(text2);
            builder.append(LINE_BREAK);
        }
        return builder.toString();
    }

    /**
     * 生成本地化log name format:yyyyMMdd.log
     */
    public static final String createLogFilePath(String path) {
        // A null prefix yields an empty string instead of a file name.
        if (path == null) {
            return "";
        }
        // 生成文件名
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        // 格式yyyyMMdd
        builder.append(KSFileLog.formatDate(new Date(), KSFileLog.DATE_FORMAT_DAY));
        builder.append(".");
        builder.append(LOG_SUFFIX);
        return builder.toString();
    }
    
    private static void doWriteToFile(final String path, final String content) {
        // Null or empty paths are silently ignored, so nothing is written.
        if (path == null || path.length() <= 0) {
            return;
        }
        String log_file = createLogFilePath(path); 
        File file = new File(log_file);
        // Parent directories and the file are created on first use each day; a failure is only
        // printed, and the append below still runs.
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 记录客户版本号
        StringBuilder builder = new StringBuilder();
        // Every write is preceded by the app version line, so each appended entry records which
        // version produced it.
        final String versionInfo = PluginApp.getInstance().getVersionInfo();
        builder.append(versionInfo);
        String lineBreak = LINE_BREAK;
        builder.append(lineBreak);
        builder.append(content);

        writeToFile(log_file, builder.toString(), true);
    }
    
    /**
     * 将错误写入文件
     */
    public static void e(String fileName, String text1, String text2, String text3) {
        // Arguments shift by one position: text1 becomes the tag, text2 the first line and text3
        // the optional second line, all at ERROR level.
        String content = createLogContent(ERROR, text1, text2, text3);
        writeToFile(fileName, content);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT_VERBOSE);
    }

    public static String formatDate(Date date, String pattern) {
        // Patterns not registered in the static block fall back to the verbose format rather than
        // building a new formatter.
        DateFormat format = smDateFormatMap.get(pattern);
        if (format == null) {
            format = smDefaultDateFormat;
        }
        // A SimpleDateFormat must not be used by two threads at once, so formatting locks on the
        // instance itself.
        synchronized (format) {
            return format.format(date);
        }
    }
    
    private static String getNowData() {
        // A new formatter is created on each call, so this timestamp needs no lock; it uses two
        // spaces and keeps milliseconds.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss.SSS");
        Date now = new Date();
        return format.format(now);
    }

    private static void putMap(String pattern) {
        smDateFormatMap.put(pattern, new SimpleDateFormat(pattern));
    }
    
    private static void writeToFile(final String path, final String content) {
        doWriteToFile(path, content);
    }
    
    private static boolean writeToFile(String name, String content, boolean append) {
        FileOutputStream fos = null;
        try {
            // The stream opens in append mode when append is true, so earlier entries in the day's
            // file are kept.
            fos = new FileOutputStream(name, append);
            fos.write(content.getBytes());
        } catch (IOException e1) {
            e1.printStackTrace();
            // On an I/O error the stack trace is printed and false is returned; the finally block
            // still closes the stream.
            return false;
        } finally {
            closeQuietly(fos);
        }
        return true;
    }
    
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // For file streams, buffered data is flushed and synced to the storage device before
            // closing, so entries written just before a crash are on disk.
            if (closeable instanceof FileOutputStream) {
                FileOutputStream fos = (FileOutputStream) closeable;
                fos.flush();
                fos.getFD().sync();
            }
        } catch (IOException ioe) {
            // ignore
        }
        // Close runs even if the flush or sync failed; errors from either step are swallowed.
        try {
            closeable.close();
        } catch (IOException ioe) {
            // ignore
        }
    }
}
