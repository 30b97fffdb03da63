package cn.norvavio.buffer;

/***
 *
 * 带分隔符的字符串拼接工具类
 *
 ***/
public final class StringAppender {

    /**
     * 两个字符串之间按照指定的分隔符拼接成字符串
     *
     * @param buffer    操作的字符串 buffer
     * @param strBefore 分隔符前面的字符串
     * @param dot       分隔符
     * @param strAfter  分隔符后面的字符串
     * @return 返回buffer自身
     */
    public static StringBuilder appendSeparated(StringBuilder buffer, String strBefore, char dot, String strAfter) {
        // Appends to the given buffer in place: ("a", '.', "b") adds "a.b". Null strings append as
        // "null".
        return buffer.append(strBefore).append(dot).append(strAfter);
    }
}
