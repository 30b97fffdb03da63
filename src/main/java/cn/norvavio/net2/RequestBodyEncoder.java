/*
 * Encodes a string payload in the charset of the given media type, or in Charsets.DEFAULT_CHARSET
 * when the type is null or names none. It then passes the bytes through the request's BodyCipher.
 */
package cn.norvavio.net2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.MediaType;

import cn.norvavio.codec.Charsets;
import cn.norvavio.cipher.BodyCipher;
import cn.wpsx.support.base.net.request.NetRequest;

public final class RequestBodyEncoder {

    private RequestBodyEncoder() {
        throw new RuntimeException("cannot invoke");
    }

    static byte[] encodeBody(final NetRequest request, final String data, final MediaType mediaType) {
        Charset charset = Charsets.DEFAULT_CHARSET;
        if (mediaType != null) {
            charset = mediaType.charset(charset);
        }
        byte[] body = null;
        try {
            body = data.getBytes(charset.displayName());
        } catch (UnsupportedEncodingException ex) {
            // never do!
        }
        BodyCipher encryptor = BodyCipher.of(request);
        body = encryptor.encryptBody(body);
        // A null from the cipher becomes an empty array, so callers always receive a non-null
        // body.
        return body != null ? body : new byte[0];
    }
}
