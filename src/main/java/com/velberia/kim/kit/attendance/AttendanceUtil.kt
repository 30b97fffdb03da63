/*
 * Produces the header values that sign an attendance report. The AES key and IV come from a double
 * MD5 of the token version, and the token is Base64-decoded and AES/CTR-decrypted into JSON
 * holding an access id and a secret key. A SHA-1 is then taken over the secret key, the body MD5,
 * the content type and a GMT date. Any failed step logs and yields null instead of throwing.
 */
package com.velberia.kim.kit.attendance

import android.util.Base64
import com.velberia.kim.kit.attendance.model.AttendanceKey
import com.velberia.kim.kit.attendance.model.AttendanceReportBody
import com.velberia.kim.kit.attendance.model.Authorization
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 签到上报包体签名生成工具
 */
object AttendanceUtil {
    /**
     * 获取上报包体签名
     */
    fun getBodySignature(
        token: String,
        tokenVersion: String,
        body: AttendanceReportBody
    ): Authorization? {
        // Key material depends only on tokenVersion, so the token must be decrypted with the
        // version it was issued under.
        val iv_key = getKeyIv(tokenVersion)
        if (iv_key == null) return null
        val (key, iv) = iv_key
        val decryptContent = AttendanceUtil.decrypt(
            tokenCiphertext = token,
            key = key,
            iv = iv
        )
        if (decryptContent == null) return null
        WLog.debugLog("attendance signature decryptContent resolved")
        // A null result from the JSON parser aborts signing, as does a missing access_id or
        // secret_key below.
        val attendanceKey = WJsonUtil.fromJson(decryptContent, AttendanceKey::class.java)
        if (attendanceKey == null) {
            WLog.log("attendance signature resolve key json failed!")
            return null
        }
        val accessId = attendanceKey.accessId
        if (accessId == null) {
            WLog.log("attendance signature resolve accessId null!")
            return null
        }
        val secretKey = attendanceKey.secretKey
        if (secretKey == null) {
            WLog.log("attendance signature resolve secretKey null!")
            return null
        }
        val bodyText = WJsonUtil.toJson(body)
        WLog.debugLog("attendance bodyText:$bodyText")
        // The MD5 covers this exact serialized text and is also returned as the Content-MD5 value.
        val bodyMd5 = WMD5Util.encode(bodyText)
        val contentType = "application/json"
        val dateTime = getDateTime()
        if (dateTime == null) {
            WLog.log("attendance signature init server time failed!")
            return null
        }
        // The order of the concatenation matters: secret key, body MD5, content type, then date,
        // with no separators.
        val s = "$secretKey$bodyMd5$contentType$dateTime"
        val s1 = sha1(s)
        if (s1 == null) {
            WLog.log("attendance signature sha1 failed!")
            return null
        }
        // The header carries only the access id and the digest; the secret key itself is not
        // placed in it.
        val authorization = "WPS-2:$accessId:$s1"
        return Authorization(
            contentType = contentType,
            contentMd5 = bodyMd5,
            dateTime = dateTime,
            authorization = authorization
        )
    }

    /**
     * 解密证书
     */
    private fun decrypt(tokenCiphertext: String, key: String, iv: String): String? {
        return try {
            // Both strings become UTF-8 bytes, and with the 16-character halves from getKeyIv this
            // gives a 16-byte key and a 16-byte IV.
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            // CTR mode needs no padding, so the plaintext has the same length as the decoded
            // ciphertext.
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decode = Base64.decode(tokenCiphertext, Base64.NO_WRAP)
            String(
                cipher.doFinal(decode),
                Charsets.UTF_8
            )
        } catch (e: Exception) {
            // Base64, key-size and cipher errors all end here and become null.
            WLog.log("attendance signature decrypt key failed!")
            null
        }
    }

    /**
     * 获取密钥
     */
    private fun getKeyIv(tokenVersion: String): Pair<String, String>? {
        val tokenVersionMd5 = WMD5Util.encode(tokenVersion)
        if (tokenVersionMd5.isNullOrEmpty()) {
            WLog.log("attendance signature tokenVersion decode failed!")
            return null
        }
        // The first digest is hashed again with a fixed suffix appended.
        val tokenPrefixMd5 = WMD5Util.encode("${tokenVersionMd5}attendance")
        // A 32-character digest is required so that it splits evenly: characters 0–15 become the
        // key and 16–31 become the IV.
        if (tokenPrefixMd5.isNullOrEmpty() || tokenPrefixMd5.length != 32) {
            WLog.log("attendance signature tokenVersion md5 with prefix failed!")
            return null
        }
        return Pair(tokenPrefixMd5.substring(0, 16), tokenPrefixMd5.substring(16))
    }

    /**
     * 获取服务器时间
     */
    private fun getDateTime(): String {
        // 获取系统时间
        val cd = Calendar.getInstance()

        // 格式化
        val format =
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        // Locale.US keeps day and month names in English whatever the device locale, and the GMT
        // zone matches the literal GMT suffix; the time comes from the device clock.
        format.timeZone = TimeZone.getTimeZone("GMT")

        // 获取时间
        val serverTime = format.format(cd.time)
        return serverTime
    }

    private fun sha1(input: String): String? {
        return try {
            val md = MessageDigest.getInstance("SHA-1")
            md.update(input.toByteArray(Charsets.UTF_8))
            val digest = md.digest()

            // 将字节数组转换为十六进制字符串
            val hexString = StringBuilder()
            for (byte in digest) {
                // For a byte of -1 the Formatter treats the Byte as unsigned and prints ff, so the
                // 20-byte digest becomes 40 lowercase hex characters.
                val hex = String.format("%02x", byte)
                hexString.append(hex)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }
}
