/*
 * Resolves a content type for a file name and offers a case-insensitive header lookup. getMimeType
 * tries the JDK's name-based guess first, then the extension table filled in the static
 * initializer, and finally falls back to text/plain, so it never returns null. The table is filled
 * once at class load and only read afterwards. The header helper copies the given map with
 * lowercased keys and looks the lowercased key up in that copy.
 */
package cn.norvavio.yunkit.util;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtil {

    /**
     * Extension-to-type table consulted only after URLConnection fails to guess. Keys are stored
     * in lowercase without a dot, so a lookup hits only when the extension passed in matches a key
     * exactly.
     */
    private static final Map<String, String> CONTENT_TYPE_MAP = new HashMap<>();

    public static String getMimeType(String fileName) {
        // Names that TextUtil.isEmpty rejects return text/plain before either table is consulted.
        if (TextUtil.isEmpty(fileName)) {
            return "text/plain";
        }

        String type = URLConnection.guessContentTypeFromName(fileName);
        if (type != null) {
            return type;
        }

        // Only reached when the JDK has no mapping, so entries here never override a type the JDK
        // already knows for the same extension.
        type = CONTENT_TYPE_MAP.get(FileUtil.getFileExtension(fileName));

        if (type != null) {
            return type;
        } else {
            return "text/plain";
        }
    }

    /**
     * 此处做大小写忽略的取值
     */
    public static String getHeaderWithoutCase(Map<String, String> headers, String key) {
        // The lowercased copy is rebuilt on every call, so each lookup costs one pass over all
        // headers. If two keys differ only in case, whichever the source map yields last wins.
        Map<String, String> lowerCaseHeader = toLowerCaseHeader(headers);
        return headers != null && key != null
                ? lowerCaseHeader.get(key.toLowerCase())
                : null;
    }


    /**
     * A null map yields an empty map rather than null, so the caller can call get on the result
     * without a null check.
     */
    private static Map<String, String> toLowerCaseHeader(Map<String, String> headers) {
        Map<String, String> lowerCaseHeaders = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                lowerCaseHeaders.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
        return lowerCaseHeaders;
    }

    static {
        // WPS Office
        CONTENT_TYPE_MAP.put("wps", "application/wps");
        CONTENT_TYPE_MAP.put("wpss", "application/wpss");
        CONTENT_TYPE_MAP.put("wpt", "application/wpt");
        CONTENT_TYPE_MAP.put("et", "application/et");
        CONTENT_TYPE_MAP.put("ett", "application/ett");
        CONTENT_TYPE_MAP.put("ets", "application/ets");
        CONTENT_TYPE_MAP.put("dps", "application/dps");
        CONTENT_TYPE_MAP.put("dpss", "application/dpss");
        CONTENT_TYPE_MAP.put("dpt", "application/dpt");

        // Word
        CONTENT_TYPE_MAP.put("mht", "message/rfc822");
        CONTENT_TYPE_MAP.put("mhtm", "message/rfc822");
        CONTENT_TYPE_MAP.put("mhtml", "message/rfc822");
        CONTENT_TYPE_MAP.put("docm", "application/vnd.ms-word.document.macroEnabled.12");
        CONTENT_TYPE_MAP.put("dotm", "application/vnd.ms-word.template.macroEnabled.12");

        // Excel
        CONTENT_TYPE_MAP.put("xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12");
        CONTENT_TYPE_MAP.put("xltm", "application/vnd.ms-excel.template.macroEnabled.12");
        CONTENT_TYPE_MAP.put("xlsb", "application/vnd.ms-excel.sheet.binary.macroEnabled.12");

        // PowerPoint
        CONTENT_TYPE_MAP.put("pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        CONTENT_TYPE_MAP.put("potm", "application/vnd.ms-powerpoint.template.macroEnabled.12");
        CONTENT_TYPE_MAP.put("ppsm", "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");

        CONTENT_TYPE_MAP.put("odp", "application/vnd.oasis.opendocument.presentation");

        // Text, script and other files
        CONTENT_TYPE_MAP.put("log", "text/plain");
        CONTENT_TYPE_MAP.put("s", "text/x-asm");
        CONTENT_TYPE_MAP.put("asp", "text/asp");
        CONTENT_TYPE_MAP.put("asm", "text/x-asm");
        CONTENT_TYPE_MAP.put("bas", "text/plain");
        CONTENT_TYPE_MAP.put("bat", "application/bat");
        CONTENT_TYPE_MAP.put("prg", "application/x-c64-program");
        CONTENT_TYPE_MAP.put("cmd", "application/octet-stream");
        CONTENT_TYPE_MAP.put("lrc", "application/octet-stream");
        CONTENT_TYPE_MAP.put("exe", "application/vnd.microsoft.portable-executable");
    }
}
