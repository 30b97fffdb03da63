/*
 * Encrypts and decrypts request parameters and bodies with AES/CBC/PKCS7Padding, keyed by the
 * privateKey and iv strings held in the object. readEncryption generates a fresh random
 * 32-character key and 16-character iv and puts them into a small JSON object. It encrypts that
 * object with an RSA public key, and the result is exposed through encryptParameters(). Later
 * calls to encryBody and decryBody use the key and iv from the most recent readEncryption. The
 * static block registers the BouncyCastle provider, which supplies the PKCS7Padding
 * transformation.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.exception.YunAESException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.RSA;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryEncryption {

    private static final String BEGIN_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----";
    private static final String END_PUBLIC_KEY = "-----END PUBLIC KEY-----";
    private String algorithm = "AES256";
    /**
     * Decoded as Base64 and then treated as PEM text: readEncryption strips the BEGIN and END
     * markers after decoding. The no-argument readEncryption uses this value.
     */
    private String publicKey = "LS0tLS1CRUdJTiBQVUJMSUMgS0VZLS0tLS0KTUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUF0YzhRRGFjNmM4c0FTQW1qYjBFMwovSU5rbnRXUHcvbGZRSjVZYUlKdHA5QyttQlhaRTFKQjcrSzdMSmJWU2hyQ3h1NnBuU2l4TjYvelo5TXlCVHFCCkRYRVlZQ0JQUDBRM3NUZU9HRzlFZmdqMUc3a1RhT1RCL0hxbGlmSzVtYWoxYVBZVGUzRDNPejcxZURFRHFJaysKNGdnUFBvbStBNzZwUktxMWtyckU1MlkvQ3QwSlRYcTFEaWZUNTVuMzk3dDlUT3JMM25MM3FGY1F0SjlFMFlxMQp6ZVA2TUJZRUpZTzlucE1heURwTlRMTjBrVUxreHBTbWNoMDFPb3NObnNtUHFEWThRemRRSkRESnA0VEhyVG1HCmdzVUY2ZVNQSEtEOTVaK1lpMVAxcmVBKzVCMTFhODRMYVNFWmVnMTJ4eElXanhkczhRQ3ExUDlVdmU1RXdPS0oKalFJREFRQUIKLS0tLS1FTkQgUFVCTElDIEtFWS0tLS0t";
    private String privateKey = "123456789012345678901234567890AA";
    private String iv = "1234567890123456";
    /**
     * Null until one of the readEncryption methods has run.
     */
    private String encryptionParameters = null;

    static {
        // The provider is added only when it is not already registered, so loading this class does
        // not register it a second time.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public EntryEncryption() {
    }

    public String encryAPIParameters(String method, String api, String queryString, String schema) throws YunAESException {
        // The four values are inserted as they are, in the order method, api, query_string,
        // schema.
        String plainPrams = String.format("{\"method\":\"%s\",\"api\":\"%s\",\"query_string\":\"%s\",\"schema\":\"%s\"}", method, api, queryString, schema);
        // Removes any line breaks in the Base64 output so the result is a single line.
        String result = aesEncryptStr(plainPrams).replaceAll("\n", "");
        return result;
    }

    public String encryBody(String content) throws YunAESException {
        String result = aesEncryptStr(content).replaceAll("\n", "");
        return result;
    }

    /**
     * Expects Base64 text produced with the same key and iv as this object currently holds.
     */
    public String decryBody(String content) throws YunAESException {
        String result = aesDecodeStr(content);
        return result;
    }

    public byte[] decryBody(byte[] rawData) throws YunAESException {
        byte[] result = aesDecodeBytes(rawData);
        return result;
    }

    /**
     * A null object leaves every field unchanged. Otherwise "algorithm" and "publicKey" are
     * required, and org.json throws JSONException when either is missing. The key and iv are
     * regenerated on each call, so data encrypted before the call no longer decrypts afterwards.
     */
    public void readEncryption(JSONObject jsonObject) throws JSONException, YunException {
        if (jsonObject == null) {
            return;
        }
        this.algorithm = jsonObject.getString("algorithm");
        this.publicKey = jsonObject.getString("publicKey");
        privateKey  = getRandomKey(32);
        iv = getRandomKey(16);
        String plainPrams = String.format("{\"private_key\":\"%s\",\"iv\":\"%s\"}", privateKey, iv);
        byte[] decodeData = Base64.decode(publicKey.getBytes(), 0);
        String decodeBase64Str = new String(decodeData);
        if (decodeBase64Str.startsWith(BEGIN_PUBLIC_KEY)) {
            // Keeps only the text between the markers. This assumes the decoded text ends exactly
            // with the END marker, since that many characters are cut from the end.
            decodeBase64Str = decodeBase64Str.substring(BEGIN_PUBLIC_KEY.length(), decodeBase64Str.length() - END_PUBLIC_KEY.length());
        }

        String result = RSA.publicEncrypt(plainPrams, RSA.getPublicKey2(decodeBase64Str));
        encryptionParameters = result.replaceAll("\n","");
    }

    /**
     * Behaves like the JSON variant, but keeps the current algorithm and uses the current
     * publicKey field.
     */
    void readEncryption() throws YunException {
        privateKey  = getRandomKey(32);
        iv = getRandomKey(16);
        String plainPrams = String.format("{\"private_key\":\"%s\",\"iv\":\"%s\"}", privateKey, iv);
        byte[] decodeData = Base64.decode(publicKey.getBytes(), 0);
        String decodeBase64Str = new String(decodeData);
        if (decodeBase64Str.startsWith(BEGIN_PUBLIC_KEY)) {
            decodeBase64Str = decodeBase64Str.substring(BEGIN_PUBLIC_KEY.length(), decodeBase64Str.length() - END_PUBLIC_KEY.length());
        }

        String result = RSA.publicEncrypt(plainPrams, RSA.getPublicKey2(decodeBase64Str));
        encryptionParameters = result.replaceAll("\n","");
    }

    private String aesEncryptStr(String content) throws YunAESException {
        try {
            // The key and iv contain only digits and ASCII letters, so the 32 key bytes give a
            // 256-bit AES key and the 16 iv bytes match the AES block size.
            SecretKeySpec secretKey = new SecretKeySpec(privateKey.getBytes(), "AES256");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
            byte[] encryptedData = cipher.doFinal(content.getBytes("UTF-8"));
            byte[] encode = Base64.encode(encryptedData, 0);
            return new String(encode, "utf-8");
        } catch (GeneralSecurityException e) {
            throw new YunAESException(e);
        } catch (UnsupportedEncodingException e) {
            throw new YunAESException(e);
        }
    }

   private String  aesDecodeStr(String encryData) throws YunAESException {
       byte[] result = aesDecodeBytes(encryData.getBytes());
       String resultStr = new String(result);
       return resultStr;
   }

   private byte[] aesDecodeBytes(byte[] content) throws YunAESException {
       try {
           // The input is Base64-decoded before decryption; a wrong key or corrupt data fails the
           // padding check with a GeneralSecurityException, which is wrapped as YunAESException.
           byte[] decodeData = Base64.decode(content, 0);
           SecretKeySpec skeySpec = new SecretKeySpec(privateKey.getBytes(), "AES");
           IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes("UTF-8"));
           Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
           cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
           byte[] result = cipher.doFinal(decodeData);
           return result;
       } catch (GeneralSecurityException e) {
           throw new YunAESException(e);
       } catch (UnsupportedEncodingException e) {
           throw new YunAESException(e);
       }
   }

    // Builds a random string of digits and ASCII letters
    private static String getRandomKey(int length) {
        // Each position first flips a coin between a digit and a letter, then between upper and
        // lower case. Each digit therefore has a 1/20 chance and each letter 1/104, so a length of
        // 4 might give "a7Q2".
        StringBuilder key = new StringBuilder();
        String getRandomType;
        char base;
        SecureRandom random = new SecureRandom();

        for (int index = 0; index < length; index++) {
            if (random.nextInt(2) % 2 == 0) {
                getRandomType = "num";
            } else {
                getRandomType = "char";
            }

            if ("char".equalsIgnoreCase(getRandomType)) {
                String str2 = key.toString();
                if (random.nextInt(2) % 2 == 0) {
                    base = 'A';
                } else {
                    base = 'a';
                }
                //noinspection NumericCastThatLosesPrecision
                char choice = (char) (base + (char) random.nextInt(26));
                key = new StringBuilder(str2 + String.valueOf(choice));
            } else if ("num".equalsIgnoreCase(getRandomType)) {
                key = new StringBuilder(key.toString() + String.valueOf(random.nextInt(10)));
            }
        }

        return key.toString();
    }

    public String algorithm() {
        return algorithm;
    }

    public String encryptParameters() {
        return encryptionParameters;
    }

    public String iv() {
        return iv;
    }

    /**
     * Returns the key generated by the last readEncryption, or the initial value if it has not run
     * yet.
     */
    public String privateKey() {
        return privateKey;
    }

    public String publicKey() {
        return publicKey;
    }
}
