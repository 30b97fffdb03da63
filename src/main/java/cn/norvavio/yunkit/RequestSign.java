package cn.norvavio.yunkit;

/**
 * The request as an AuthCertificateSign sees it while signing.
 */
public interface RequestSign {
    String getServerName();

    void addHeader(String key, String value);

    void addCookie(String value);

    String getMethod();

    String getUri();
}
