/*
 * Holds one endpoint's path, host, scheme, port and flags. url() and host() render the endpoint
 * and leave out the port when it is the default for the scheme.
 */
package cn.norvavio.yunkit.entry;

public class EntryAddress {
    private String path;
    private String host;
    private String scheme;
    private boolean insecure;
    private int port;
    private boolean encryption;

    /**
     * Package-private, so only code in this package builds addresses.
     */
    EntryAddress(String path, String host, String scheme, boolean insecure, int port, boolean encryption) {
        this.path = path;
        this.host = host;
        this.scheme = scheme;
        this.insecure = insecure;
        this.port = port;
        this.encryption = encryption;
    }

    public String url() {
        String url = scheme + "://" + host;
        if (!ignorePort()) {
            url += ":" + Integer.toString(port);
        }
        // A bare "/" path is dropped. Any other path is appended as is, with no separator added.
        if (!"/".equals(this.path)) {
            url += this.path;
        }
        return url;
    }

    public String host() {
        return ignorePort() ? host : host + ":" + port;
    }

    /**
     * https on 443, http on 80 and a missing port (0) count as defaults. Every other scheme and
     * port pair keeps its port in url() and host().
     */
    private boolean ignorePort() {
        return ("https".equals(scheme) && port == 443) || ("http".equals(scheme) && port == 80) || port == 0;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public boolean isInsecure() {
        return insecure;
    }
    public String scheme() {
        return scheme;
    }
}
