/*
 * Wraps an IResponse to give status, header and body access for one request, together with a
 * request identifier. The body string is read once, decrypted with the given EntryEncryption when
 * the server marks it as encrypted, and cached for later calls. The two copyFile methods stream
 * the body either into a file, appending to it, or into a caller's stream. Both report progress to
 * a ProgressListener that can cancel the download, and the stream variant can also compute a SHA-1
 * or MD5 digest.
 */
package cn.norvavio.http;

import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.entry.EntryEncryption;
import cn.norvavio.yunkit.exception.YunAESException;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.company.CHashes;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Response {
    private IResponse response;
    private EntryEncryption encryption;
    private String cacheBodyString;
    private final String requestIdentify;

    public Response(IResponse iresponse, EntryEncryption encryption,String requestIdentify) {
        response = iresponse;
        this.encryption = encryption;
        this.requestIdentify = requestIdentify;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getHeader(String header) {
        return response.header(header);
    }

    public Map<String, List<String>> multiHeaders() {
        return response.headers();
    }

    /**
     * Each header's values are joined with ';', so two values "a" and "b" become "a;b"; a null
     * header map gives an empty result.
     */
    public Map<String, String> headers() {
        Map<String, List<String>> headers = response.headers();
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                List<String> value = e.getValue();
                String[] valueArray = value.toArray(new String[0]);
                result.put(e.getKey(), TextUtil.join(';', valueArray));
            }
        }
        return result;
    }

    public int getHttpCode() {
        return response.code();
    }

    public int code() {
        return response.code();
    }

    public void close() {
        this.response.close();
    }

    public String bodyString() throws IOException {
        if (cacheBodyString == null) {
            cacheBodyString = response.bodyString();
            // Decryption happens only when an EntryEncryption is present and the Encryption header
            // is exactly "1"; an AES failure is rethrown as an IOException.
            if (encryption != null && "1".equals(getHeader("Encryption"))) {
                try {
                    cacheBodyString = encryption.decryBody(cacheBodyString);
                } catch (YunAESException e) {
                    throw new IOException(e);
                }
            }
        }
        return cacheBodyString;
    }

    public InputStream byteStream() throws IOException {
        return response.bodyByteStream();
    }

    public long contentLength() {
        return response.contentLength();
    }

    public String contentType() throws IOException {
        return response.contentType();
    }

    /**
     * Appends to the file, so progress counts include the bytes already there: with a 100-byte
     * file and a 50-byte body, reports run from (100, 150) to (150, 150). A listener returning
     * false stops the copy with YunCancelException. When the body length is unknown (zero or
     * below), nothing is reported inside the loop, and a start report and an end report follow
     * once the copied total is known.
     */
    public void copyFile(File f, ProgressListener pgl) throws IOException, YunException {
        InputStream is = byteStream();
        long originalLen = f.length();
        long contentLength = contentLength();
        if (pgl != null && contentLength > 0)
            pgl.onProgress(originalLen, originalLen + contentLength);

        FileOutputStream os = new FileOutputStream(f, true);
        int length;
        byte[] buffer = new byte[4096];
        long offset = 0;

        try {
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);

                offset += length;
                // Once offset reaches the total, it is no longer reported here; the final report
                // comes after the loop.
                if (pgl != null && offset < contentLength)
                    if (!pgl.onProgress(originalLen + offset, originalLen + contentLength))
                        throw new YunCancelException("download request is canceled.");
            }
            if (pgl != null && contentLength > 0)
                pgl.onProgress(originalLen + contentLength, originalLen + contentLength);

            if (pgl != null && contentLength <= 0 && offset > 0) {
                pgl.onProgress(originalLen, originalLen + offset);
                pgl.onProgress(originalLen + offset, originalLen + offset);
            }
        } finally {
            Util.closeQuietly(os);
        }
    }

    /**
     * Follows the same progress rules as the file variant but counts from 0, and out is neither
     * closed nor flushed here. body must not be null: a non-empty sha1 selects SHA-1, otherwise a
     * non-empty md5 selects MD5. Returns the hex digest of the copied bytes, or null if neither
     * hash is given or the algorithm is unavailable.
     */
    public String copyFile(OutputStream out, CHashes body, ProgressListener pgl) throws IOException, YunException {
        InputStream is = byteStream();
        long contentLength = contentLength();
        if (pgl != null && contentLength > 0)
            pgl.onProgress(0, contentLength);

        byte[] buffer = new byte[4096];
        int length;
        long offset = 0;
        MessageDigest md = null;
        try {
            if (!TextUtil.isEmpty(body.sha1))
                md = MessageDigest.getInstance("SHA-1");
            else if (!TextUtil.isEmpty(body.md5))
                md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
        }
        while ((length = is.read(buffer)) > 0) {
            out.write(buffer, 0, length);
            if (md != null) {
                md.update(buffer, 0, length);
            }
            offset += length;
            if (pgl != null && offset < contentLength)
                if (!pgl.onProgress(offset, contentLength))
                    throw new YunCancelException("download request is canceled.");
        }
        if (pgl != null && contentLength > 0)
            pgl.onProgress(contentLength, contentLength);

        if (pgl != null && contentLength <= 0 && offset > 0) {
            pgl.onProgress(0, offset);
            pgl.onProgress(offset, offset);
        }

        return md != null ? Codec.byteArrayToHexString(md.digest()) : null;
    }

    public String getRequestIdentify() {
        return requestIdentify;
    }
}
