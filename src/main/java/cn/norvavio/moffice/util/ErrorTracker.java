package cn.norvavio.moffice.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects log lines and attributes to attach to an error report.
 */
public interface ErrorTracker {

    void log(String id, String msg);

    void log(String id, String msg, Throwable t, boolean addThreadStackTrace);

    void attributes(String id, String key, String value);

    void report(StringBuffer sb);

    void report(OutputStream stream) throws IOException;
}
