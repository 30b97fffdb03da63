/*
 * Reads hidden system properties through reflection on SystemProperties, and maps a file name to
 * the first assembly whose listed suffix the name ends with.
 */
package cn.norvavio.moffice.util;

import cn.norvavio.moffice.open.sdk.Assembly;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

public final class SystemUtil {

    private SystemUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * A system property, or def when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }

    /**
     * The assembly that shows the file, by its extension; Unknown when none does.
     */
    public static Assembly checkAttachedViewType(File file) {
        if (file == null) {
            return Assembly.Unknown;
        }
        // The name is lower-cased but the suffixes are compared as given, so a suffix matches only
        // if it is itself lower-case.
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Enum order settles overlaps, because the first assembly with a matching suffix wins.
        // Assemblies with no suffix list are skipped.
        for (Assembly assembly : Assembly.values()) {
            String[] support = assembly.getSupport();
            if (support == null) {
                continue;
            }
            for (String ext : support) {
                if (name.endsWith(ext)) {
                    return assembly;
                }
            }
        }
        return Assembly.Unknown;
    }
}
