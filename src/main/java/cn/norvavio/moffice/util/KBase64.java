package cn.norvavio.moffice.util;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 包装了Android系统的Base64提供的编码，解码操作
 */
public final class KBase64 {
    private KBase64() {
        throw new UnsupportedOperationException("Can't instance!");
    }

    /**
     * 解码Base64密文为明文
     *
     * @param content Base64密文字节数组
     * @return 明文字符串的字节数组
     */
    public static byte[] decode2Bytes(final byte[] content) {
        // Every method returns an empty array or "" instead of null for null, empty or failing
        // input, so callers never get null back.
        byte[] result = new byte[0];
        // do nothing when content is null or empty
        if (content != null && content.length != 0) {
            try {
                // NO_WRAP means no line breaks are expected. Malformed Base64 gives an empty array
                // rather than an exception.
                result = Base64.decode(content, Base64.NO_WRAP);
            } catch (final IllegalArgumentException e) {
                // do nothing when content can't Base64.decode
            }
        }
        return result;
    }

    /**
     * 解码Base64密文为明文
     *
     * @param content Base64密文字符串
     * @return 明文字符串的字节数组
     */
    public static byte[] decode2Bytes(final String content) {
        byte[] result = new byte[0];
        // do nothing when content is null or empty
        if (content != null && content.length() != 0) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            result = decode2Bytes(content.getBytes());
        }
        return result;
    }

    /**
     * 加密明文为Base64密文
     *
     * @param content 明文字节数组
     * @return Base64密文字节数组
     */
    public static byte[] encode2Bytes(final byte[] content) {
        byte[] result = new byte[0];
        // do nothing when content is null or empty
        if (content != null && content.length != 0) {
            result = Base64.encode(content, Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * 加密明文为Base64密文
     *
     * @param content 明文字符串
     * @return Base64密文字节数组
     */
    public static byte[] encode2Bytes(final String content) {
        byte[] result = new byte[0];
        // do nothing when content is null or empty
        if (!TextUtils.isEmpty(content)) {
            result = encode2Bytes(content.getBytes());
        }
        return result;
    }


    /**
     * 加密字节数组为Base64，返回的字符串无换行符
     *
     * @param content 需要加密的字节数组
     * @return Base64字符串
     */
    public static String encode2String(final byte[] content) {
        String result = "";
        // do nothing when content is null or empty
        if (content != null && content.length != 0) {
            try {
                // The result has no line breaks. An AssertionError from the encoder yields "".
                result = Base64.encodeToString(content, Base64.NO_WRAP);
            } catch (final AssertionError e) {
                // do nothing when encoding fails
            }
        }
        return result;
    }

    /**
     * 加密字节数组为Base64
     *
     * @param content 需要加密的字节数组
     * @param flag    编码特征掩码，可选配置见具体文档
     * @return Base64字符串
     */
    public static String encode2String(final byte[] content, final int flag) {
        String result = "";
        // do nothing when content is null or empty
        if (content != null && content.length != 0) {
            try {
                // The flag goes to the encoder unchanged, for example Base64.URL_SAFE |
                // Base64.NO_WRAP.
                result = Base64.encodeToString(content, flag);
            } catch (final AssertionError e) {
                // do nothing when encoding fails
            }
        }
        return result;
    }

    /**
     * 加密字符串为Base64字符串，字符串会以{@link String#getBytes}转字节数组，该过程可能损失信息内容
     *
     * @param content 需要加密的字符串
     * @return Base64字符串
     */
    public static String encode2String(final String content) {
        return TextUtils.isEmpty(content) ? "" : encode2String(content.getBytes());
    }
}
