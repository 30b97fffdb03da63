package cn.norvavio.httpdns;

/**
 * One host's HTTP DNS answer: ";"-separated primary and secondary IPs and when it expires (a
 * lifetime in seconds as looked up, an absolute time in ms once cached).
 */
public class DnsItem {
    public String host;
    public String primaryIps;
    public String secondaryIps;
    public long expireTime;

    @Override
    public String toString() {
        return "DnsItem{host='" + host + "', primaryIps='" + primaryIps + "', secondaryIps='" + secondaryIps
                + "', expireTime=" + expireTime + "}";
    }
}
