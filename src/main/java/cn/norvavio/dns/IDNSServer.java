package cn.norvavio.dns;

import cn.norvavio.yunkit.exception.YunException;

import java.util.List;

/**
 * Resolves a domain to the addresses to try, and learns from how each try went.
 */
public interface IDNSServer {
    List<String> getIpList(String domain, int maxNum, boolean wifi);

    void setDNSIPSuccess(String domain, String ip, boolean wifi);

    void setDNSIPFail(String domain, String ip, YunException e, boolean wifi);

    /**
     * Drops the domain's addresses once they expired, so the next lookup asks again.
     */
    void checkRefreshIpList(String domain);

    /**
     * Milliseconds the last lookup took.
     */
    long getHttpDnsDuration();
}
