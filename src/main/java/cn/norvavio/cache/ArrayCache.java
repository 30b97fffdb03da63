package cn.norvavio.cache;

/**
 * Hands out the buffers the coders work in. This one keeps nothing for reuse: each call gives a
 * new zero-filled array.
 */
public class ArrayCache {

    public byte[] getByteArray(int size) {
        return new byte[size];
    }
}
