package cn.norvavio.codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Set;

/**
 * Reads the URL prefixes whose requests are not logged, one a line, from a text file.
 */
public final class IgnoreUrlLoader {
    private IgnoreUrlLoader() {
        throw new RuntimeException("cannot invoke");
    }

    /** Adds each non-blank line of the file to urls; a missing or unreadable file adds nothing. */
    public static void load(String path, Set<String> urls) {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.DEFAULT))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    urls.add(line.trim());
                }
            }
        } catch (Exception ignore) {
        }
    }
}
