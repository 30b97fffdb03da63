/*
 * Uploads a file to S3 in one PUT signed with AWS Signature Version 4 in streaming-chunked mode.
 * The access key, secret key and session token come from the constructor, while S3UploadAuthInfo
 * supplies the region, upload host and object key. On each attempt, upload derives a key through
 * signingKey, signs a canonical request whose payload hash is the streaming marker, and passes the
 * key, timestamp, scope and seed signature to ChunkedEncodingInputStream, which wraps the file.
 * After a failed response, a Date header from the server resets the signing time for the next
 * attempt, and outcomes go to YunEventRecord.
 */
package cn.norvavio.yunkit.store.amazonaws;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.model.qing.S3UploadAuthInfo;
import cn.norvavio.yunkit.util.MimeTypeUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class S3V4Api extends ApiRequest {

    /**
     * Attempts run at retry 0 and retry 1, so at most two PUTs are sent.
     */
    private static final int RETRY_COUNT = 1;
    /**
     * This is added before each attempt, so the first PUT gets a 60000 ms socket timeout and the
     * retry gets 120000 ms.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;
    private String accessKey;
    private String secretKey;
    private String sessionToken;

    public S3V4Api(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    public String upload(S3UploadAuthInfo authInfo, String fileKey, File file, ProgressListener progressListener) throws YunException {
        Date date = new Date();
        int timeout = 0;
        int retry = 0;
        Response response = null;
        String host = "";
        YunException ex;
        String initData = null;
        String responseDate = "";
        try {
            while (true) {
                if (retry > RETRY_COUNT) {
                    throw new YunException("Upload s3 Fail" + response.code() + response.bodyString());
                }
                // Holds the local form of the signing date for the extra failure message sent in
                // the catch.
                initData = date.toString();
                // Both stamps are formatted in GMT from the same Date, so the credential scope,
                // X-Amz-Date and the signing key all agree.
                String dateStamp = getTimeString(date, "yyyyMMdd");
                String fulldate = getTimeString(date, "yyyyMMdd'T'HHmmss'Z'");
                String md5 = Base64.encode(Utils.computeMD5Hash(file));
                // The signing key depends on the date, so it is derived again on each attempt in
                // case the date has moved to the server's time.
                byte[] dateKey = signingKey(dateStamp, authInfo.region);
                String credenTialScope = dateStamp + "/" + authInfo.region + "/s3/aws4_request";

                host = authInfo.uploadhost;
                // Method, path, empty query line, lowercase headers sorted by name, a blank line,
                // the signed-header list, then the payload hash. The streaming marker takes the
                // place of a body hash. The list must equal SignedHeaders in authorization, and
                // each header must be sent with exactly the value signed here.
                String canonicalRequest = "PUT" + "\n"
                        + "/" + authInfo.key + "\n"
                        + "\n"
                        + "content-md5:" + md5 + "\n"
                        + "host:" + host + "\n"
                        + "x-amz-content-sha256:" + "STREAMING-AWS4-HMAC-SHA256-PAYLOAD" + "\n"
                        + "x-amz-date:" + fulldate + "\n"
                        + "x-amz-decoded-content-length:" + file.length() + "\n"
                        + "x-amz-security-token:" + sessionToken + "\n"
                        + "\n"
                        + "content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token"
                        + "\n"
                        + "STREAMING-AWS4-HMAC-SHA256-PAYLOAD";

                // The string to sign is the algorithm, timestamp and scope, followed by the hex
                // SHA-256 of the canonical request.
                String signString = "AWS4-HMAC-SHA256\n"
                        + fulldate + "\n"
                        + credenTialScope + "\n"
                        + Utils.toHex(Utils.hash(canonicalRequest));
                // This seed signature is hex HMAC-SHA256 with the derived key; it goes both into
                // Authorization and to the chunked stream.
                byte[] siguture = Utils.sign(signString, dateKey);
                String signatureString = Utils.toHex(siguture);
                String Credential = "Credential=" + accessKey + "/" + credenTialScope;
                String Signature = "Signature=" + signatureString;
                String authorization = "AWS4-HMAC-SHA256 " + Credential + ", SignedHeaders=content-md5;host;x-amz-content-sha256;x-amz-date;x-amz-decoded-content-length;x-amz-security-token, " + Signature;
                RepeatableFileInputStream repeatableFileInputStream = new RepeatableFileInputStream(file);
                ChunkedEncodingInputStream chunkedInputStream =
                        new ChunkedEncodingInputStream(repeatableFileInputStream, dateKey,
                                fulldate, credenTialScope, signatureString);
                // The body length is computed from the file length, and the raw file length is
                // sent separately as x-amz-decoded-content-length.
                final long uploadLength = ChunkedEncodingInputStream.calculateStreamContentLength(file.length());
                // The MIME type is taken from fileKey, not from the local file name.
                String contentType = MimeTypeUtil.getMimeType(fileKey);
                RequestBody postBody = new RequestBody(contentType, chunkedInputStream, uploadLength, progressListener);
                Request request = new Request()
                        .url("https://" + host + "/" + authInfo.key)
                        .setApiAlias("s3V4upload")
                        .addHeader("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD")
                        .addHeader("Host", host)
                        .addHeader("Authorization", authorization)
                        .addHeader("X-Amz-Date", fulldate)
                        .addHeader("x-amz-decoded-content-length", String.valueOf(file.length()))
                        .addHeader("Content-Type", contentType)
                        .addHeader("Content-MD5", md5)
                        .addHeader("x-amz-security-token", sessionToken)
                        .put(postBody);
                // Each retry gets a longer socket timeout
                timeout += DEFAULT_TIMEOUT;
                request.setSocketTimeOut(timeout);
                response = execute2(request);
                if (response.isSuccessful()) {
                    String etag = response.getHeader("Etag");
                    // Removes the surrounding quotes; a missing or too-short header throws into
                    // the catch.
                    etag = etag.substring(1, etag.length() - 1);
                    // After a retry that took the server's Date header, date.getTime() is the
                    // server's time.
                    YunEventRecord.uploadFileSuccess(file, "s3", date.getTime(), false, Util.hasProxy(), 0);
                    return etag;
                }
                // Retry with the server's clock to avoid signature time skew
                String dateHeader = response.getHeader("Date");
                if (dateHeader != null && !dateHeader.isEmpty()) {
                    responseDate = dateHeader;
                    // An unparseable header throws IllegalArgumentException, which ends the upload
                    // through the catch.
                    date = parseRFC822Date(dateHeader);
                }
                retry++;
            }
        } catch (Exception e) {
            // A YunHttpIOException is passed through as it is; anything else, including the
            // retry-limit exception, is wrapped.
            if (e instanceof YunHttpIOException) {
                ex = (YunHttpIOException) e;
            } else {
                ex = new YunException(e);
            }

            String reason = YunEventRecord.getFailType(ex);
            // For this failure type only, the log also gets the local date string and the server's
            // raw Date header.
            if (reason.equalsIgnoreCase("StringIndexOutOfBoundsException")) {
                String moreMessage = "initData:" + initData + "," + "responseDate:" + responseDate;
                YunEventRecord.uploadFileFail(file, "s3", ex, host, date.getTime(), false, moreMessage, Util.hasProxy(), 0);
            } else {
                YunEventRecord.uploadFileFail(file, "s3", ex, host, date.getTime(), false, Util.hasProxy(), 0);
            }

            throw ex;
        }
    }

    /**
     * The SigV4 derivation is a chain of HMAC-SHA256 steps: "AWS4"+secret keys the date stamp, and
     * the result keys the region, then "s3", then "aws4_request".
     */
    private byte[] signingKey(String date, String region) throws Exception {
        String key = "AWS4" + secretKey;
        byte[] date_key = Utils.sign(date, key.getBytes("UTF-8"));
        byte[] dk = Utils.sign(region, date_key);
        byte[] ds = Utils.sign("s3", dk);
        byte[] aws4_key = Utils.sign("aws4_request", ds);
        return aws4_key;
    }

    /**
     * A new formatter is built for each call, with US names and GMT so the stamps don't depend on
     * the device's zone.
     */
    private String getTimeString(Date current, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(current);
    }

    /**
     * Reads the RFC 822 form used by HTTP Date headers; failures surface as
     * IllegalArgumentException.
     */
    private static Date parseRFC822Date(String dateString) {
        return parse("EEE, dd MMM yyyy HH:mm:ss z", dateString);
    }

    private static Date parse(String pattern, String date) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(pattern, Locale.US);
            return sdf.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
