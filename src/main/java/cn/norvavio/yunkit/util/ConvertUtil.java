package cn.norvavio.yunkit.util;

import java.math.BigInteger;

public class ConvertUtil {

    /**
     * Parses the text as a long, giving the default for null, empty or non-numeric text.
     */
    public static long string2Long(String value, long defaultValue) {
        if (TextUtil.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The magnitude of a non-negative number without the sign byte BigInteger adds when the top
     * bit is set.
     */
    public static byte[] toBytesUnsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }
}
