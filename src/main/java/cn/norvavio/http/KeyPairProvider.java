package cn.norvavio.http;

/**
 * The access key and secret key of the v5 request signature.
 */
public interface KeyPairProvider {
    String getAccessKeyV5();

    String getSecretKeyV5();
}
