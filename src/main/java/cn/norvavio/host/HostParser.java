/*
 * Builds a host name by appending a fixed suffix to a prefix, so qing.cloudsvc becomes
 * qing.cloudsvc.example, and getServer prefixes that with https.
 */
package cn.norvavio.host;

public class HostParser {
    private static final String DEFAULT_HOST_SUFFIX = "example";

    private String hostPrefix;

    public HostParser(String hostPrefix) {
        this.hostPrefix = hostPrefix;
    }

    public String getHost() {
        return hostPrefix + "." + DEFAULT_HOST_SUFFIX;
    }

    public String getServer() {
        return "https://" + getHost();
    }
}
