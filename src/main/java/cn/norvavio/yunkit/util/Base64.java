package cn.norvavio.yunkit.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 with the flag values of android.util.Base64 (DEFAULT wraps lines at 76 characters, NO_WRAP
 * does not, URL_SAFE uses '-' and '_'), so the cloud client does not depend on the Android class.
 */
public class Base64 {
    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int CRLF = 4;
    public static final int URL_SAFE = 8;

    private static final int LINE_LENGTH = 76;

    public static byte[] encode(byte[] input, int flags) {
        try {
            return encodeToString(input, flags).getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0
                ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        if ((flags & NO_PADDING) != 0) {
            encoder = encoder.withoutPadding();
        }
        String s = encoder.encodeToString(input);
        if ((flags & NO_WRAP) != 0) {
            return s;
        }
        String newline = (flags & CRLF) != 0 ? "\r\n" : "\n";
        StringBuilder sb = new StringBuilder(s.length() + s.length() / LINE_LENGTH * 2 + 2);
        for (int i = 0; i < s.length(); i += LINE_LENGTH) {
            sb.append(s, i, Math.min(s.length(), i + LINE_LENGTH)).append(newline);
        }
        return sb.toString();
    }

    /**
     * Encodes the UTF-8 bytes of the text.
     */
    public static String encodeToString(String input, int flags) {
        try {
            return encodeToString(input.getBytes("UTF-8"), flags);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * URL-safe, without padding or line breaks.
     */
    public static String encodeBase64UrlToString(byte[] input) {
        return encodeToString(input, URL_SAFE | NO_PADDING | NO_WRAP);
    }

    public static String encodeBase64UrlToString(String input) {
        return encodeToString(input, URL_SAFE | NO_PADDING | NO_WRAP);
    }

    /**
     * Decodes the ASCII bytes of the text, see decode(byte[], int).
     */
    public static byte[] decode(String input, int flags) throws UnsupportedEncodingException {
        return decode(input.getBytes("US-ASCII"), flags);
    }

    /**
     * Decodes either alphabet; line breaks and other whitespace are skipped and padding is
     * optional. Bad input throws IllegalArgumentException.
     */
    public static byte[] decode(byte[] input, int flags) {
        StringBuilder sb = new StringBuilder(input.length);
        for (byte b : input) {
            char c = (char) (b & 0xff);
            if (c == '-') {
                sb.append('+');
            } else if (c == '_') {
                sb.append('/');
            } else if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return java.util.Base64.getDecoder().decode(trimPadding(sb.toString()));
    }

    private static String trimPadding(String s) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '=') {
            end--;
        }
        String core = s.substring(0, end);
        int rest = core.length() % 4;
        if (rest == 2) {
            return core + "==";
        } else if (rest == 3) {
            return core + "=";
        }
        return core;
    }
}
