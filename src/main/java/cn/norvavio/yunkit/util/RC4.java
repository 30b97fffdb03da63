/*
 * Holds RC4 state across calls: makeKey resets the permutation and both indexes, and each genRC4
 * call continues the same keystream. Decrypting therefore needs a fresh makeKey with the same key
 * and the bytes processed in the same order.
 */
package cn.norvavio.yunkit.util;

import java.security.InvalidKeyException;

/**
 * The RC4 stream cipher: makeKey sets up the state, genRC4 encrypts (or decrypts) bytes in order.
 */
public class RC4 {
    private final int[] state = new int[256];
    private int x;
    private int y;

    public void makeKey(byte[] key) throws InvalidKeyException {
        if (key == null || key.length == 0 || key.length > 256) {
            throw new InvalidKeyException("RC4 key length must be 1 to 256 bytes");
        }
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key bytes are masked to 0..255 because Java bytes are signed; short keys repeat
            // through i % key.length.
            j = (j + state[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        x = 0;
        y = 0;
    }

    public void genRC4(byte[] in, int inOff, int len, byte[] out, int outOff) {
        for (int i = 0; i < len; i++) {
            x = (x + 1) & 0xff;
            y = (y + state[x]) & 0xff;
            int t = state[x];
            state[x] = state[y];
            state[y] = t;
            int k = state[(state[x] + state[y]) & 0xff];
            out[outOff + i] = (byte) (in[inOff + i] ^ k);
        }
    }
}
