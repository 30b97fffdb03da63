package cn.norvavio.builder;

/**
 * 创建StringBuilder的公共方法
 */
public final class StringBuilders {
    /**
     * 创建新的buffer，默认包含一个字符串
     *
     * @param strDefault buffer默认包含的字符串
     */
    public static StringBuilder newBuilder(String strDefault) {
        // A null argument yields a builder holding the text "null".
        return new StringBuilder().append(strDefault);
    }

    /**
     * The same as newBuilder: a new buffer that starts with the text.
     */
    public static StringBuilder of(String strDefault) {
        return newBuilder(strDefault);
    }
}
