package cn.norvavio.moffice.plugin.app.crash;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Native crash dumps (.dmp) waiting to be reported; a dump is removed once its upload finished.
 */
public final class NativeCrashManager {
    private static final NativeCrashManager INSTANCE = new NativeCrashManager();

    private NativeCrashManager() {
    }

    public static NativeCrashManager getNativeCrashManager() {
        return INSTANCE;
    }

    public boolean match(String regex, String name) {
        return name != null && Pattern.matches(regex, name);
    }

    public void nativeCrashFinsh(String path) {
        new File(path).delete();
    }
}
