package cn.norvavio.net2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import cn.wpsx.support.base.net.request.HttpRequest;

/**
 * The key and secret of the request/response checksum: a CRC32 over key + secret + body, sent as
 * "crc32:value" in X-Checksum (the response carries the same header, see
 * OkHttpRequestFactory.verifyChecksum).
 */
public class ResponseChecker {
    private final String key;
    private final String secret;

    public ResponseChecker(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    /** Puts the checksum of the body (empty when there is none) in the request's X-Checksum header. */
    public void signRequest(HttpRequest request, InputStream body, String contentType) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((key + secret).getBytes(StandardCharsets.UTF_8), 0, (key + secret).getBytes(StandardCharsets.UTF_8).length);
        if (body != null) {
            byte[] buf = new byte[4096];
            int n;
            try {
                while ((n = body.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception ignore) {
            }
        }
        CRC32 crc = new CRC32();
        crc.update(out.toByteArray());
        request.getHeaders().put("X-Checksum", "crc32:" + crc.getValue());
    }
}
