package cn.norvavio.meta;

/**
 * Request tag that carries how often a call was issued again, for the retry interceptor and the
 * call statistics.
 */
public class RequestMetadata {
    public int retryCount;
    public boolean isIpv6Retry;

    public RequestMetadata(int retryCount, boolean isIpv6Retry) {
        this.retryCount = retryCount;
        this.isIpv6Retry = isIpv6Retry;
    }
}
