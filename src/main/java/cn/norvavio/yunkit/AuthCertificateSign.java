package cn.norvavio.yunkit;

/**
 * Signs requests with the host's own certificate. Returns true when it signed the request, which
 * keeps wps_sid out of the request's cookie.
 */
public interface AuthCertificateSign {
    boolean sign(RequestSign request);
}
