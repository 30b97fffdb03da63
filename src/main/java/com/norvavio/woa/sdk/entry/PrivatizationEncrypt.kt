/*
 * Builds per-instance symmetric keys for the private-deployment protocol and applies them. A
 * random 32-character key and 16-character IV drive AES/CBC encryption and decryption of payloads.
 * The same pair, wrapped as JSON and RSA-encrypted under the configured public key, is exposed as
 * encryptionParameters so the server can recover it. renew keeps the public key and algorithm but
 * draws a new pair. Key and IV never change within an instance, so data encrypted by one instance
 * can only be decrypted by that same instance.
 */
package com.norvavio.woa.sdk.entry

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 私有化协议加密器
 */
class PrivatizationEncrypt(
    private val publicKey: String,
    val algorithm: String,
    private val privateKey: String,
    private val iv: String
) {
    companion object {
        /**
         * Reads the gateway config; a missing encryption block, or a null public key or algorithm,
         * yields null, while empty strings are passed through.
         */
        internal fun create(config: GatewayConfig): PrivatizationEncrypt? {
            val publicKey = config.encryption?.publicKey
            val encryptionAlgorithm = config.encryption?.algorithm
            return if (publicKey == null || encryptionAlgorithm == null) {
                null
            } else {
                create(
                    publicKey = publicKey,
                    algorithm = encryptionAlgorithm,
                )
            }
        }

        /**
         * Reads the application-wide encryption settings; any Throwable from the lookup, or a null
         * or empty public key or algorithm, yields null instead of an encryptor.
         */
        fun create(): PrivatizationEncrypt? {
            val encryption = try {
                WpsServiceEntry.application().encryption
            } catch (t: Throwable) {
                null
            }
            val publicKey = encryption?.publicKey
            val encryptionAlgorithm = encryption?.algorithm
            return if (publicKey.isNullOrEmpty() || encryptionAlgorithm.isNullOrEmpty()) {
                null
            } else {
                create(
                    publicKey = publicKey,
                    algorithm = encryptionAlgorithm,
                )
            }
        }

        private fun create(
            publicKey: String,
            algorithm: String,
        ): PrivatizationEncrypt {
            // 32 ASCII characters give 32 UTF-8 bytes, the AES-256 key length, and 16 characters
            // give the 16-byte block size that CBC needs for its IV.
            val key: String = getRandomKey(32)
            val iv: String = getRandomKey(16)
            return PrivatizationEncrypt(
                publicKey = publicKey,
                algorithm = algorithm,
                privateKey = key,
                iv = iv,
            )
        }

        /**
         * Each of the n characters is, with equal odds, a digit 0-9 or a letter; a letter picks
         * upper or lower case with equal odds, then is offset by 0-25, so 'A' + 3 gives 'D'. The
         * result is always n ASCII characters.
         */
        private fun getRandomKey(n: Int): String {
            var str = ""
            val r = SecureRandom()
            for (i in 0 until n) {
                if (r.nextInt(2) % 2 == 0) {
                    str += r.nextInt(10) //拼接一个数字
                } else {
                    str += (if (r.nextInt(2) % 2 == 0) 'A' else 'a') + r.nextInt(26)
                }
            }
            return str
        }
    }

    /**
     * A new encryptor with the same public key and algorithm and a fresh random key and IV; the
     * Encryption-Parameters header carries them to the server with each request.
     */
    fun renew(): PrivatizationEncrypt = create(publicKey = publicKey, algorithm = algorithm)

    /**
     * Computed once per instance on first read, so the RSA work happens once per renewed
     * encryptor; with a 32-character key and a 16-character IV the JSON is 74 bytes.
     */
    val encryptionParameters: String by lazy {
        rsaEncrypt("{\"private_key\":\"$privateKey\",\"iv\":\"$iv\"}")
    }

    private fun rsaEncrypt(text: String): String {
        val pubKeyb64 = Base64.decode(publicKey, Base64.DEFAULT).decodeToString()
        // Drops a fixed 27-character prefix and 25-character suffix from the decoded text, leaving
        // base64 that is decoded as an X.509 public key; text framed any other way makes substring
        // or key parsing throw.
        val pubKey = pubKeyb64.substring(27, pubKeyb64.length - 25)

        val keyFactory = KeyFactory.getInstance("RSA")
        val pubCert = X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT))
        val pub = keyFactory.generatePublic(pubCert) as RSAPublicKey

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, pub)
        val text2 = text.toByteArray()
        // The modulus bit length sets the chunk size; for a 2048-bit key the 74-byte JSON fits in
        // one 245-byte chunk and encrypts to 256 bytes.
        val encract = rsaSplitCodec(cipher, text2, pub.modulus.bitLength())
        val str = Base64.encodeToString(encract, Base64.DEFAULT)
        // Base64.DEFAULT wraps lines, so newlines are removed to keep the value usable as a single
        // HTTP header.
        return str.replace("\n", "")
    }

    private fun rsaSplitCodec(cipher: Cipher, datas: ByteArray, keySize: Int): ByteArray {
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 1024-bit key carries at most 128
        // - 11 = 117 plaintext bytes per chunk.
        val maxEncryptBlock = (keySize / 8) - 11
        return ByteArrayOutputStream().use { byteArrayOutputStream ->
            var offset = 0
            // Each doFinal returns the cipher to its initialized state, so one cipher encrypts
            // every chunk; the blocks are concatenated, and empty input yields an empty array.
            while (datas.size > offset) {
                val buff = if (datas.size - offset > maxEncryptBlock)
                    cipher.doFinal(datas, offset, maxEncryptBlock)
                else cipher.doFinal(datas, offset, datas.size - offset)
                byteArrayOutputStream.write(buff, 0, buff.size)
                // Stepping by the full block size can pass the end after the short last chunk,
                // which ends the loop.
                offset += maxEncryptBlock
            }
            byteArrayOutputStream.toByteArray()
        }
    }

    /**
     * The 32-byte key selects AES-256; output is base64 without newlines, and only aes256Decrypt
     * on this same instance reverses it.
     */
    fun aes256Encrypt(content: String): String {
        val key = SecretKeySpec(privateKey.toByteArray(Charsets.UTF_8), "AES256")
        val iv2 = IvParameterSpec(iv.toByteArray())
        val encrypt = Cipher.getInstance("AES/CBC/PKCS7Padding")
        encrypt.init(Cipher.ENCRYPT_MODE, key, iv2)
        val encode: String = Base64.encodeToString(
            encrypt.doFinal(content.toByteArray(Charsets.UTF_8)),
            Base64.DEFAULT
        )
        return encode.replace("\n", "")
    }

    /**
     * Same as the string overload but encrypts raw bytes, which the interceptor uses for request
     * bodies.
     */
    fun aes256Encrypt(content: ByteArray): String {
        val key = SecretKeySpec(privateKey.toByteArray(Charsets.UTF_8), "AES256")
        val iv2 = IvParameterSpec(iv.toByteArray())
        val encrypt = Cipher.getInstance("AES/CBC/PKCS7Padding")
        encrypt.init(Cipher.ENCRYPT_MODE, key, iv2)
        val encode: String = Base64.encodeToString(
            encrypt.doFinal(content),
            Base64.DEFAULT
        )
        return encode.replace("\n", "")
    }

    /**
     * Base64-decodes, decrypts with this instance's key and IV, then decodes UTF-8; input not
     * produced with this key and IV usually fails the padding check and throws from doFinal.
     */
    fun aes256Decrypt(content: String): String {
        val key = SecretKeySpec(privateKey.toByteArray(Charsets.UTF_8), "AES256")
        val iv2 = IvParameterSpec(iv.toByteArray())
        val encrypt = Cipher.getInstance("AES/CBC/PKCS7Padding")
        encrypt.init(Cipher.DECRYPT_MODE, key, iv2)
        val d2 = encrypt.doFinal(Base64.decode(content, Base64.DEFAULT))
        return d2.decodeToString()
    }
}
