package cn.norvavio.sign;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens the SDK key records of the sign server: base64 RSA blocks made with the server's private
 * key, read with its public key (base64 X.509). Null when the data does not open with that key.
 */
final class RSADecrypt {

    private RSADecrypt() {
        throw new RuntimeException("cannot invoke");
    }

    static String decrypt(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Decoder.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = Base64Decoder.decode(data);
            // One block per key length (64 bytes for a 512-bit key).
            int block = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < bytes.length; offset += block) {
                out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
