package cn.norvavio.codec;

import java.nio.charset.Charset;

/**
 * The charset of the net stack's bodies when a request or response names none.
 */
public final class Charsets {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    public static final Charset DEFAULT = DEFAULT_CHARSET;

    private Charsets() {
        throw new RuntimeException("cannot invoke");
    }
}
