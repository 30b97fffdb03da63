package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;

/**
 * Builds the body of a crash report from the log, where it came from and extra details.
 */
public abstract class Generator {
    protected Context mContext;

    public abstract String BuildContent(String logs, String cmd, String className);

    public abstract String BuildContent(String logs, String cmd, String className, CrashExtraInfo extra);
}
