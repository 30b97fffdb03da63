package com.norvavio.woa.lib.websocket;

/**
 * Writes and reads unsigned big-endian integers of 1 to 8 bytes in byte arrays, and joins arrays:
 * the helpers the socket frame header is built and parsed with.
 */
public final class BruteForceCoding {

    private static final int BYTEMASK = 0xFF;

    private BruteForceCoding() {
    }

    /**
     * Writes the low {@code size} bytes of {@code val} at {@code offset}, most significant first.
     *
     * @return the offset just after the written bytes
     */
    public static int encodeIntBigEndian(byte[] dst, long val, int offset, int size) {
        for (int i = 0; i < size; i++) {
            dst[offset++] = (byte) (val >> ((size - i - 1) * Byte.SIZE));
        }
        return offset;
    }

    /** Reads {@code size} bytes at {@code offset} as an unsigned big-endian number. */
    public static long decodeIntBigEndian(byte[] val, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            rtn = (rtn << Byte.SIZE) | ((long) val[offset + i] & BYTEMASK);
        }
        return rtn;
    }

    /** A new array with the bytes of {@code a} followed by those of {@code b}; a null array counts as empty. */
    public static byte[] add(byte[] a, byte[] b) {
        byte[] first = a == null ? new byte[0] : a;
        byte[] second = b == null ? new byte[0] : b;
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** The bytes as lowercase hex, two digits each; null gives null. */
    public static String byteArrayToHexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
