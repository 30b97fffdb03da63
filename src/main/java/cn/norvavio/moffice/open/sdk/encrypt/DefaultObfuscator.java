package cn.norvavio.moffice.open.sdk.encrypt;

/**
 * The body encoding of plugin-host requests. The default sends the body as it is.
 */
public class DefaultObfuscator {

    public byte[] encryptBody(byte[] body) {
        return body;
    }
}
