/*
 * Generates secp256k1 key pairs as hex strings through the BouncyCastle provider, and RSA-encrypts
 * strings with a Base64-wrapped PEM public key. When a BC provider of another class is registered,
 * generateKeys puts this class's own BouncyCastleProvider at position 1 for the call and restores
 * the previous one in finally. The field originalProvider carries that swapped-out provider from
 * initProvider to restoreDefaultProvider. Failures are logged and yield empty strings or null
 * rather than exceptions.
 */
package com.norvavio.woa.lib.wlog.logic

import android.util.Base64
import com.norvavio.woa.lib.wlog.WLog
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import org.bouncycastle.jce.interfaces.ECPrivateKey
import org.bouncycastle.jce.interfaces.ECPublicKey
import org.bouncycastle.jce.provider.BouncyCastleProvider

class SecretLogic {

    private var originalProvider: Provider? = null
    private val bouncyCastleProvider = BouncyCastleProvider()

    fun generateKeys(): Pair<String, String> {
        try {
            initProvider()
            val keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC")
            val ecSpec = ECGenParameterSpec("secp256k1")
            keyPairGenerator.initialize(ecSpec, SecureRandom())

            val keyPair: KeyPair = keyPairGenerator.generateKeyPair()

            val ecPrivateKey = keyPair.private as ECPrivateKey
            // d is a BigInteger, and toByteArray adds a leading sign byte when the top bit is set,
            // giving 33 bytes for a 32-byte scalar. Dropping that byte yields 64 hex characters,
            // while shorter values are kept as they are.
            val privateKeyBytes = ecPrivateKey.d.toByteArray()
            val privateKeyHex = if (privateKeyBytes.size == 33) {
                // 去掉前导零字节
                bytesToHex(privateKeyBytes.copyOfRange(1, privateKeyBytes.size))
            } else {
                bytesToHex(privateKeyBytes)
            }

            val ecPublicKey = keyPair.public as ECPublicKey
            val ecPoint = ecPublicKey.q
            val xCoord = ecPoint.affineXCoord.encoded
            val yCoord = ecPoint.affineYCoord.encoded
            // The public key is X followed by Y with no prefix byte: two 32-byte coordinates,
            // giving 128 hex characters.
            val publicKeyHex = bytesToHex(xCoord) + bytesToHex(yCoord)

            return Pair(publicKeyHex, privateKeyHex)
        } catch (e: Throwable) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
        } finally {
            restoreDefaultProvider()
        }
        return Pair("", "")
    }

    private fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, so 0x0A gives "0a" and -1 gives "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun initProvider() {
        // With no BC provider registered, nothing is swapped and nothing is restored later.
        val bc = Security.getProvider("BC") ?: return

        if (bc::class.java == BouncyCastleProvider::class.java) {
            return
        }

        originalProvider = Security.getProvider("BC")
        Security.removeProvider("BC")
        Security.insertProviderAt(bouncyCastleProvider, 1)
    }

    private fun restoreDefaultProvider() {
        // BC is removed only after a swap, so a BC provider that was already of this class stays
        // in place.
        if (originalProvider != null && Security.getProvider("BC") != null) {
            Security.removeProvider("BC")
        }
        originalProvider?.let {
            // addProvider appends the original provider at the end of the list rather than at its
            // earlier position.
            Security.addProvider(it)
        }
        originalProvider = null
    }

    fun encryptData(data: String, rsaKey: String): String? {
        WLog.log("rsaKey: $rsaKey")
        return try {
            // 解码 Base64 串行的公钥
            var revised = Base64.decode(rsaKey, Base64.DEFAULT).toString(Charsets.UTF_8)

            revised = revised.replace("-----BEGIN PUBLIC KEY-----", "")
            revised = revised.replace("-----END PUBLIC KEY-----", "")
            revised = revised.replace(Regex("\\n"), "")

            // After the PEM markers and newlines are stripped, the remaining body is
            // Base64-decoded into DER bytes and parsed as an X.509 public key.
            val publicKeyBytes = Base64.decode(revised, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)

            // 使用 "RSA/ECB/PKCS1Padding" 初始化 Cipher
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)

            // 加密数据
            val encryptedData = cipher.doFinal(data.toByteArray())

            // 对加密数据进行 Base64 编码
            Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
            null
        }
    }
}
