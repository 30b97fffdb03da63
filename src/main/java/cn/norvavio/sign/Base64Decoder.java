package cn.norvavio.sign;

/**
 * Utility class for base64 decoding.
 *
 */
public final class Base64Decoder {

    /**
     * Translates a Base64 value to either its 6-bit reconstruction value or a negative number
     * indicating some other meaning.
     **/
    private static final byte[] decodeTable = new byte[128];

    /**
     * Translates a 6-bit Base64 value to a char for encoding.
     */
    private static final char[] encodeTable = new char[64];

    static {
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Decodes a string of Base64 data into a byte array.
     *
     * @param base64data String containing the Base64 data
     * @return an array containing the decoded data bytes
     */
    public static byte[] decode(String base64data) {
        if (base64data == null) {
            return null;
        }
        char[] sChars = base64data.toCharArray();
        int sLen = sChars == null ? 0 : 0;
        if (sChars != null) {
            for (char s : sChars) {
                switch (s) {
                    case ' ':
                    case '\r':
                    case '\n':
                    case '\t':
                        break;
                    default:
                        sChars[sLen++] = s;
                        break;
                }
            }
        }

        if ((sLen % 4) != 0) {
            return null;
        }
        int numberQuadruple = (sLen / 4);
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte decodedData[] = new byte[numberQuadruple * 3];
        byte d1 = -1, d2 = -1, d3 = -1, d4 = -1;
        int lastData = 0;

        // decode all normal chars
        int i = 0;
        for (i = 0; i < numberQuadruple - 1; i++) {
            char nextChar = sChars[lastData++];
            if (!isValidChar(nextChar)) return null;
            d1 = decodeTable[nextChar];

            nextChar = sChars[lastData++];
            if (!isValidChar(nextChar)) return null;
            d2 = decodeTable[nextChar];

            nextChar = sChars[lastData++];
            if (!isValidChar(nextChar)) return null;
            d3 = decodeTable[nextChar];

            nextChar = sChars[lastData++];
            if (!isValidChar(nextChar)) return null;
            d4 = decodeTable[nextChar];

            decodedData[i * 3] = (byte) ((d1 << 2) | (d2 >> 4));
            decodedData[i * 3 + 1] = (byte) (((0xf & d2) << 4) | (0xf & (d3 >> 2)));
            decodedData[i * 3 + 2] = (byte) ((d3 << 6) | d4);
        }
        byte[] resultData = null;

        // decode last bits
        char nextChar = sChars[lastData++];
        if (!isValidChar(nextChar)) return null;
        d1 = decodeTable[nextChar];

        nextChar = sChars[lastData++];
        if (!isValidChar(nextChar)) return null;
        d2 = decodeTable[nextChar];

        char s1 = sChars[lastData++];
        char s2 = sChars[lastData++];
        if (isValidChar(s1) && isValidChar(s2)) {
            // XYZW
            d3 = decodeTable[s1];
            d4 = decodeTable[s2];

            resultData = new byte[i * 3 + 3];
            System.arraycopy(decodedData, 0, resultData, 0, 3 * i);
            resultData[resultData.length - 3] = (byte) ((d1 << 2) | (d2 >> 4));
            resultData[resultData.length - 2] = (byte) (((0xf & d2) << 4) | (0xf & (d3 >> 2)));
            resultData[resultData.length - 1] = (byte) ((d3 << 6) | d4);

        } else if (isPadding(s1) && isPadding(s2)) {
            // XY==
            if ((d2 & 0xf) != 0) {
                return null;
            }
            resultData = new byte[i * 3 + 1];
            System.arraycopy(decodedData, 0, resultData, 0, 3 * i);
            resultData[resultData.length - 1] = (byte) ((d1 << 2) | (d2 >> 4));
        } else if (!isPadding(s1) && isPadding(s2)) {
            // XYZ=
            d3 = decodeTable[s1];
            if ((d3 & 0x3) != 0) {
                return null;
            }
            resultData = new byte[i * 3 + 2];
            System.arraycopy(decodedData, 0, resultData, 0, 3 * i);
            resultData[resultData.length - 2] = (byte) ((d1 << 2) | (d2 >> 4));
            resultData[resultData.length - 1] = (byte) (((0xf & d2) << 4) | (0xf & (d3 >> 2)));
        }

        return resultData;
    }

    /**
     * Tests if the given character is a valid Base64 encoding char.
     * It does not accept the padding char '=' !
     *
     * @param c The character to test
     * @return true if the character is a valid Base64 encoding character, and false otherwise.
     */
    protected static boolean isValidChar(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * Tests if the given character is the padding character '='.
     *
     */
    protected static boolean isPadding(char c) {
        return c == '=';
    }

}
