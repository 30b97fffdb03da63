/*
 * Encrypts data with an RSA public key supplied as a Base64 string of X.509-encoded key bytes,
 * using PKCS#1 v1.5 padding in ECB mode. encryptPublicKey does a single doFinal, so its input must
 * fit in one block. publicEncrypt takes a key parsed by getPublicKey2 and encodes the string as
 * UTF-8. It then lets rsaSplitCodec encrypt it block by block and returns the joined ciphertext as
 * Base64.
 */
package cn.norvavio.yunkit.util;

import cn.norvavio.yunkit.exception.YunRSAException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    private static final String RSA_ALGORITHM = "RSA";
    private static final String RSA_ECB_PKCS1PADDING_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Input must be no longer than the modulus size in bytes minus 11 (245 bytes for a 2048-bit
     * key), or doFinal fails. Any failure propagates as a plain Exception.
     */
    public static byte[] encryptPublicKey(byte[] data, String key) throws Exception {
        PublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS1PADDING_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    private static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, 0);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        return publicKey;
    }

    /**
     * Parses the key the same way as getPublicKey, but the result is typed as RSAPublicKey so
     * publicEncrypt can read the modulus. Checked failures are wrapped in YunRSAException.
     */
    public static RSAPublicKey getPublicKey2(String publicKey) throws YunRSAException {
        RSAPublicKey key = null;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            byte[] decodedKey = Base64.decode(publicKey, 0);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
            key = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            return key;
        } catch (GeneralSecurityException e) {
            throw new YunRSAException(e);
        } catch (UnsupportedEncodingException e) {
            throw new YunRSAException(e);
        }
    }

    //根据公钥加密字符串
    public static String publicEncrypt(String data, RSAPublicKey publicKey) throws YunRSAException {

        try {
            Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS1PADDING_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // The modulus bit length sets the block size, so the split adapts to any key size.
            byte[] result = rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE,
                    data.getBytes("UTF-8"), publicKey.getModulus().bitLength());

            return Base64.encodeToString(result, 0);
        } catch (GeneralSecurityException e) {
            throw new YunRSAException(e);
        } catch (UnsupportedEncodingException e) {
            throw new YunRSAException(e);
        } catch (IOException e) {
            throw new YunRSAException(e);
        }
    }

    private static byte[] rsaSplitCodec(Cipher cipher, int operationMode, byte[] datas, int keySize) throws IOException {
        int maxBlock;
        // 2 is Cipher.DECRYPT_MODE. Ciphertext blocks are a full modulus long, while plaintext
        // blocks for encryption leave 11 bytes for PKCS#1 padding.
        if (operationMode == 2) {
            maxBlock = keySize / 8;
        } else {
            maxBlock = keySize / 8 - 11;
        }

        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] resultDatas;
        try {
            int j;
            // Each pass handles at most maxBlock bytes, and doFinal resets the cipher so it can be
            // reused for the next block. With a 2048-bit key, 500 bytes of input give chunks of
            // 245, 245 and 10 bytes, producing three 256-byte blocks, 768 bytes in all. Empty
            // input skips the loop and yields an empty array.
            for (j = 0; datas.length > offSet; offSet = j * maxBlock) {
                if (datas.length - offSet > maxBlock) {
                    resultDatas = cipher.doFinal(datas, offSet, maxBlock);
                } else {
                    resultDatas = cipher.doFinal(datas, offSet, datas.length - offSet);
                }

                out.write(resultDatas, 0, resultDatas.length);
                ++j;
            }
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为[" + maxBlock + "]的数据时发生异常", e);
        }

        resultDatas = out.toByteArray();
        out.close();
        return resultDatas;
    }
}
