/*
 * Uploads a local file to an S3 bucket in one PUT signed in the AWS Signature Version 2 style,
 * using the temporary access key, secret key and session token in S3UploadAuthInfo. upload hashes
 * the file with computeMD5Hash, builds the string to sign with makeS3CanonicalString, signs it
 * with HmacSHA and sends the request through the inherited execute2. After a failed response, a
 * Date header from the server replaces the signing time before the next attempt. Every outcome is
 * reported to YunEventRecord, and the value returned is the Etag header with its quotes removed.
 */
package cn.norvavio.yunkit.store.amazonaws;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qing.S3UploadAuthInfo;
import cn.norvavio.yunkit.util.MimeTypeUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class S3V2Api extends ApiRequest {
    /**
     * The check retry > RETRY_COUNT lets attempts run at retry 0 and retry 1, so at most two PUTs
     * are sent.
     */
    private static final int RETRY_COUNT = 1;

    public String upload(S3UploadAuthInfo authInfo, File file, ProgressListener progressListener) throws YunException {
        long startTime = System.currentTimeMillis();
        Date date = new Date();
        try {
            String etag;
            // Base64 of the binary MD5 digest, computed once; the same value is both signed and
            // sent as Content-MD5, and the two must match for the signature to verify.
            String md5 = cn.norvavio.dns.Base64.encode(computeMD5Hash(file));
            String key = authInfo.key;
            String bucketName = authInfo.bucket;
            String session_token = authInfo.sessiontoken;
            Response response = null;
            int retry = 0;
            while (true) {
                String responseDate;
                if (retry > RETRY_COUNT) {
                    // Reached after two failed responses, so response is set; this exception is
                    // caught below and wrapped in a second YunException.
                    throw new YunException("Upload s3 Fail" + response.code() + response.bodyString());
                }
                // The formatter is fixed to US names and GMT, and the same responseDate string is
                // both signed and sent as the Date header.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                responseDate = format.format(date);
                final String contentType = MimeTypeUtil.getMimeType(file.getName());
                String canonicalString = makeS3CanonicalString("PUT", md5, contentType, responseDate, session_token, bucketName, key);
                // The signature is Base64 of HMAC-SHA1 over the UTF-8 canonical string, keyed with
                // the secret key, and goes out as "AWS accesskey:signature".
                String s3Signature = cn.norvavio.dns.Base64.encode(HmacSHA(canonicalString.getBytes("UTF-8"), authInfo.secretkey.getBytes("UTF-8")));

                RequestBody postBody = new RequestBody(contentType, file, progressListener);
                Request request = new Request()
                        .url("https://" + bucketName + ".s3.amazonaws.com/" + key)
                        .setApiAlias("s3V2Upload")
                        .addHeader("Content-Type", contentType)
                        .addHeader("Date", responseDate)
                        .addHeader("Host", bucketName + ".s3.amazonaws.com")
                        .addHeader("Content-MD5", md5)
                        .addHeader("Authorization", "AWS " + authInfo.accesskey + ":" + s3Signature)
                        .addHeader("x-amz-security-token", session_token)
                        .put(postBody);
                response = execute2(request);
                if (response.isSuccessful()) {
                    etag = response.getHeader("Etag");
                    // Drops the first and last characters, the quotes around the ETag, so
                    // "\"abc\"" becomes abc; a missing or too-short header throws into the catch
                    // below.
                    etag = etag.substring(1, etag.length() - 1);
                    YunEventRecord.uploadFileSuccess(file, "s3", startTime, false, Util.hasProxy(), 0);
                    return etag;
                }
                // Retry with the server's clock to avoid signature time skew
                String dateHeader = response.getHeader("Date");
                if (dateHeader != null && !dateHeader.isEmpty()) {
                    // If the Date header is missing, the previous date is signed again; an
                    // unparseable one throws IllegalArgumentException and ends the upload.
                    date = parseRFC822Date(dateHeader);
                }
                retry++;
            }
        } catch (Exception e) {
            // Signing, I/O, parse and retry-limit failures are all logged with the start time from
            // the local clock, then rethrown as a YunException.
            YunException ex = new YunException(e);
            YunEventRecord.uploadFileFail(file, "s3", ex, "", startTime, false, Util.hasProxy(), 0);
            throw ex;
        }
    }

    /**
     * 使用HMAC-SHA1方法计算签名
     */
    private static byte[] HmacSHA(byte[] encryptText, byte[] encryptKey) throws Exception {
        String MAC_NAME = "HmacSHA1";
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(new SecretKeySpec(encryptKey, MAC_NAME));
        return mac.doFinal(encryptText);
    }

    public static Date parse(String pattern, String date) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(pattern, Locale.US);
            // The 'z' field gives the parsed zone, so the instant doesn't depend on the default
            // zone; a ParseException becomes an unchecked IllegalArgumentException.
            return sdf.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date parseRFC822Date(String dateString) {
        return parse("EEE, dd MMM yyyy HH:mm:ss z", dateString);
    }

    /**
     * Computes the binary MD5 hash of the content of the given file.
     *
     * @param file The file to hash.
     * @return The binary MD5 hash of the content of the given file.
     * @throws IOException When any problems occur while reading from the file.
     */
    private static byte[] computeMD5Hash(File file) throws IOException {
        InputStream fis = new FileInputStream(file);
        BufferedInputStream input = new BufferedInputStream(fis);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            int bytesRead = -1;
            // Only bytesRead bytes of each 16384-byte block are digested, so the last partial
            // block is hashed exactly.
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, bytesRead);
            }
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                // A failure on close is ignored, so a digest that was already computed is still
                // returned.
                input.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lines are the method, Content-MD5, Content-Type and Date, then the one x-amz header, then
     * /bucket/key; e.g. PUT, m, t, d, token s, bucket b, key k gives
     * "PUT\nm\nt\nd\nx-amz-security-token:s\n/b/k".
     */
    private static String makeS3CanonicalString(String method, String md5, String contentType, String date, String secury_token, String bucket, String key) {
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append(method).append("\n");
        stringToSign.append(md5).append("\n");
        stringToSign.append(contentType).append("\n");
        stringToSign.append(date).append("\n");
        stringToSign.append("x-amz-security-token:").append(secury_token).append("\n");
        stringToSign.append("/").append(bucket).append("/").append(key);
        return stringToSign.toString();
    }
}
