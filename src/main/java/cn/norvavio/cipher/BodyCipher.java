package cn.norvavio.cipher;

import java.io.IOException;

import cn.norvavio.model.NetConfig;
import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;
import okhttp3.Response;

/**
 * Encrypts a request's URL and body, and decrypts a response's body, by the encryption mode: the
 * request's NetConfig.EncryptMode, the response's Enc-Version header. encrypt_none (version 0) is
 * the only mode, and leaves the data as it is; a response in any other version cannot be read.
 */
public final class BodyCipher {
    private final int version;

    private BodyCipher(int version) {
        this.version = version;
    }

    public static BodyCipher of(NetRequest request) {
        NetConfig config = request == null ? null : request.getConfig();
        NetConfig.EncryptMode mode = config == null || config.getEncryptMode() == null
                ? NetConfig.EncryptMode.encrypt_none : config.getEncryptMode();
        return new BodyCipher(mode.getVersion());
    }

    public static BodyCipher forResponse(Response response) {
        String header = response == null ? null : response.header("Enc-Version");
        int version = 0;
        if (header != null && header.trim().length() > 0) {
            try {
                version = Integer.parseInt(header.trim());
            } catch (NumberFormatException e) {
                version = -1;
            }
        }
        return new BodyCipher(version);
    }

    public String encryptUrl(String url, HttpRequest request) {
        return url;
    }

    public byte[] encryptBody(byte[] body) {
        return body;
    }

    public byte[] decryptBody(byte[] body) throws IOException {
        if (version != NetConfig.EncryptMode.encrypt_none.getVersion()) {
            throw new IOException("unsupported Enc-Version " + version);
        }
        return body;
    }
}
