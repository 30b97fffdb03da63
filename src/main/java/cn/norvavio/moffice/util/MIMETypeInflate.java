/*
 * Maps a file name or path to a MIME type string. getMimeType lowercases the extension and renames
 * the WPS extensions to ppt, doc or xls. It then tries the macro-enabled Office table, then the
 * platform's URLConnection file name map, then the text type for source and markup extensions.
 * Finally, if the file exists on disk, it uses the coarse media categories from MimeType. It
 * returns null when no step finds a type.
 */
package cn.norvavio.moffice.util;

import cn.norvavio.strings.StringConcat;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;

public class MIMETypeInflate {
    /**
     * Extensions reported as plain text by isPlainOtherFileType; that method checks this list and
     * COMP the same way.
     */
    public static final String[] OTHER_NOCOMP = {
            "log", "lrc", "c", "cpp", "h", "asm", "s", "java", "asp", "bat", "bas", "prg", "cmd"
    };
    public static final String[] COMP = {
            "xml", "htm", "html", "mht", "mhtm", "mhtml"
    };

    /**
     * Holds only macro-enabled Office types and is consulted before the platform map.
     */
    private static HashMap<String, String> sMimeMap = new HashMap<String, String>();

    static {
        sMimeMap.put("docm", "application/vnd.ms-word.document.macroEnabled.12");
        sMimeMap.put("dotm", "application/vnd.ms-word.template.macroenabled.12");

        sMimeMap.put("xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12");
        sMimeMap.put("xltm", "application/vnd.ms-excel.template.macroenabled.12");
        sMimeMap.put("xlam", "application/vnd.ms-excel.addin.macroEnabled.12");
        sMimeMap.put("xlsb", "application/vnd.ms-excel.sheet.binary.macroenabled.12");

        sMimeMap.put("ppam", "application/vnd.ms-powerpoint.addin.macroEnabled.12");
        sMimeMap.put("pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        sMimeMap.put("potm", "application/vnd.ms-powerpoint.template.macroEnabled.12");
        sMimeMap.put("ppsm", "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");
    }

    public static String getFileMimeType(String extension) {
        return sMimeMap.get(extension);
    }

    public static String getMIMEType(File file) {
        String type = null;
        String extension = pathExtension(file.getName()).toLowerCase();

        if (extension.equals("pdf")) {
            type = "application/pdf";
        } else if (MimeType.Audio.contains(extension)) {
            type = "audio/*";
        } else if (MimeType.Video.contains(extension)) {
            type = "video/*";
        } else if (MimeType.Image.contains(extension)) {
            type = "image/*";
        } else if (MimeType.Archive.contains(extension)) {
            type = StringConcat.concat("application/", extension);
        }
        return type;
    }

    public static String getMimeType(String file) {
        if (file == null) {
            return null;
        }

        String extension = pathExtension(file).toLowerCase();

        // for WPS supported extensions.
        if ("dps".equals(extension) || "dpt".equals(extension)) {
            extension = "ppt";
        } else if ("wps".equals(extension) || "wpt".equals(extension)) {
            extension = "doc";
        } else if ("et".equals(extension) || "ett".equals(extension)) {
            extension = "xls";
        }

        // The platform map keys on a name's extension, so a placeholder base name is prefixed; for
        // example, "report.wps" is looked up as "Share.doc".
        String fileDesc = StringConcat.concat("Share.", extension);
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = getFileMimeType(extension);

        if (type == null) {
            type = fileNameMap.getContentTypeFor(fileDesc);
        }

        // isPlainOtherFileType recomputes the extension from the original path, so the WPS
        // renaming above does not affect this test.
        if (type == null && isPlainOtherFileType(file)) {
            type = fileNameMap.getContentTypeFor("Share.txt");
        }

        if (type == null) {
            File fi = new File(file);

            if (fi.exists()) {
                type = getMIMEType(fi);
            }
        }
        return type;
    }

    public static boolean isPlainOtherFileType(String file) {
        boolean isOtherPlainFileType = false;
        String extension = pathExtension(file).toLowerCase();

        for (String type : OTHER_NOCOMP) {
            if (type.equals(extension)) {
                isOtherPlainFileType = true;
            }
        }

        for (String type : COMP) {
            if (type.equals(extension)) {
                isOtherPlainFileType = true;
            }
        }

        return isOtherPlainFileType;
    }

    /**
     * Returns the text after the last dot only when that dot comes after the last separator and is
     * not the final character. For example, "/d/f.TXT" gives "TXT", while "/a.b/c" and "x." give
     * "".
     */
    public static String pathExtension(String path) {
        String extension = "";
        int i = path.lastIndexOf('.');
        int p = path.lastIndexOf(File.separator);

        if (i > p) {
            int length = path.length();
            if (i != -1 && i != (length - 1)) {
                extension = path.substring(i + 1, length);
            }
        }
        return extension;
    }
}
