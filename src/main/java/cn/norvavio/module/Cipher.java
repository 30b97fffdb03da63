package cn.norvavio.module;

/**
 * Encodes what comb sends and decodes what it receives or keeps on disk.
 */
public interface Cipher {

    String decrypt(byte[] data);

    byte[] decrypt2Byte(byte[] data);

    byte[] encrypt(String str);
}
