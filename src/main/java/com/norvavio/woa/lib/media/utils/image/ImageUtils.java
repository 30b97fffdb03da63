package com.norvavio.woa.lib.media.utils.image;

import android.text.TextUtils;

/** File name helpers: the extension, and the type a cloud link stands for. */
public final class ImageUtils {

    public static final String UNKNOWN = "unknown";

    private ImageUtils() {
    }

    /**
     * The text after the last dot, "" when there is none or the name starts with its only dot:
     * "a.tar.gz" gives "gz", ".bashrc" and "a." give "".
     */
    public static String getExt(String name) {
        if (name == null) {
            return "";
        }
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex > 0 && dotIndex + 1 <= name.length()) {
            return name.substring(dotIndex + 1);
        }
        return "";
    }

    /** "woanote" for a note link; otherwise the given type, or {@link #UNKNOWN} when null. */
    public static String getFileType(String linkType, String fileType) {
        if (!TextUtils.isEmpty(linkType) && "note".equals(linkType)) {
            return "woanote";
        }
        return fileType == null ? UNKNOWN : fileType;
    }
}
