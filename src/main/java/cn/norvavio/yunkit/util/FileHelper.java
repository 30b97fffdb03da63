/*
 * Copies files in chunks and deletes regular files by first renaming them to a random name in the
 * same directory, then deleting that name. If the long random name is refused, a shorter name cut
 * to the original name's length is tried once.
 */
package cn.norvavio.yunkit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FileHelper {

    private static final Random rng = new Random();

    public static void copyFile(File src, File dst) throws IOException {
        // A missing source fails before the destination is opened, so no empty destination is
        // created.
        if (!src.exists()) {
            throw new FileNotFoundException("source file does not exist.");
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            Util.silentlyClose(in);
            Util.closeQuietly(out);
        }

    }


    /**
     * Returns true when nothing exists at the path, false for a directory or other non-regular
     * file, and otherwise the result of rename-then-delete.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (!file.isFile()) {
            return false;
        }
        return _delete(file);
    }

    /**
     * Deletes *file*. Renames *file* before deleting.
     */
    private static boolean _delete(File file) {
        File tempFile = _rename(file);
        if (tempFile != null) {
            return tempFile.delete();
        }
        // When the rename fails, no delete is attempted.
        return false;
    }

    /**
     * Renames *file* to a random temporary name.
     * Returns null if it fails to rename the file.
     */
    private static File _rename(File file) {
        final String NS_PER_TMP = ".tmp";        // NS: name suffix
        final int NL_RDM = 12;                    // NL: name length

        final String dir = file.getParent();
        final String name = file.getName();
        // _randomName(12) plus ".tmp" gives a 16-character name.
        String newName = _randomName(NL_RDM) + NS_PER_TMP;
        File newFile = new File(dir, newName);
        if (file.renameTo(newFile)) {
            return newFile;
        } else if (newName.length() > name.length()) {
            // Truncate the new name to the original name's length and retry.
            newFile = new File(dir, newName.substring(0, name.length()));
            if (file.renameTo(newFile)) {
                return newFile;
            }
        }
        return null;
    }

    private static String _randomName(int length) {
        // For length 12 this draws 7 random bytes, and their hex text is then cut to exactly 12
        // characters.
        byte[] buffer = new byte[length / 2 + 1];
        rng.nextBytes(buffer);
        return Util.byteArrayToHexString(buffer).substring(0, length);
    }

}
