/*
 * Provides a pass-through Cipher, shared as INSTANCE, for callers that need the Cipher interface
 * without encryption.
 */
package cn.norvavio.util;

import cn.norvavio.module.Cipher;

public final class Crypto {

    private Crypto() {
        throw new RuntimeException("cannot invoke");
    }

    public static final PlainCipher INSTANCE = new PlainCipher();

    public static class PlainCipher implements Cipher {

        private PlainCipher() {
        }

        @Override
        public String decrypt(byte[] data) {
            // Decoding and encoding both use the platform default charset, so encrypt followed by
            // decrypt returns the original string; encrypt(null) gives an empty array.
            return new String(data);
        }

        @Override
        public byte[] decrypt2Byte(byte[] data) {
            return data;
        }

        @Override
        public byte[] encrypt(String str) {
            return str != null ? str.getBytes() : new byte[0];
        }
    }
}
