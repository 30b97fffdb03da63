/*
 * Converts emoji names between bracketed and bare forms.
 */
package com.norvavio.woa.sdk.sticker.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StickerUtil {
    private static Pattern pattern = Pattern.compile("\\[(.*?)]");

    /**
     * 剪掉发送表情的中括号
     * @param emotion 带中括号
     * @return 返回去掉中括号的字符
     */
    public static String cutBrackets(String emotion) {
        try {
            Matcher matcher = pattern.matcher(emotion);
            // Only the first pair counts, so "hi[smile][ok]" gives "smile". Input without brackets
            // is returned unchanged, and null comes back as null after the exception is caught.
            if (matcher.find()) {
                emotion = matcher.group(1);
            }
        } catch (Exception ignored) {
        }
        return emotion;
    }

    /**
     * 給发送的表情名称添加中括号
     * @param emotion 不带中括号
     * @return 返回带中括号的字符
     */
    public static String addBracketsIfNone(String emotion) {
        // "[a]" is kept, "a" becomes "[a]", and a half-bracketed "[a" becomes "[[a]".
        if (emotion.startsWith("[") && emotion.endsWith("]")) {
            return emotion;
        } else {
            return "[" + emotion + "]";
        }
    }
}
