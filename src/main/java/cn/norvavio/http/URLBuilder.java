/*
 * Assembles a URL from a server base, a path and query parameters kept in two parallel lists, with
 * one key and one value added per addParameter call in call order. Keys and values are appended
 * exactly as given.
 */
package cn.norvavio.http;

import cn.norvavio.yunkit.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class URLBuilder {
    private String server;
    private String path;
    private List<String> keys = new ArrayList<>();
    private List<String> values = new ArrayList<>();

    public URLBuilder path(String path) {
        this.path = path;
        return this;
    }

    public URLBuilder server(String server) {
        this.server = server;
        return this;
    }

    public URLBuilder addParameter(String key, String value) {
        this.keys.add(key);
        values.add(value);
        return this;
    }

    public URLBuilder addParameter(String key, long value) {
        this.keys.add(key);
        this.values.add(Long.toString(value));
        return this;
    }

    public URLBuilder addParameter(String key, int value) {
        this.keys.add(key);
        this.values.add(Integer.toString(value));
        return this;
    }

    public URLBuilder addParameter(String key, boolean value) {
        this.keys.add(key);
        this.values.add(Boolean.toString(value));
        return this;
    }

    public String build() {
        String sv;
        // Drops one trailing slash so it does not double up with the "/" that buildUri starts
        // with; server must be set before build is called.
        if (server.endsWith("/")) {
            sv = server.substring(0, server.lastIndexOf("/"));
        } else {
            sv = this.server;
        }
        return sv + buildUri();
    }

    public String buildUri() {
        if (TextUtil.isEmpty(path) && keys.isEmpty()) {
            return "";
        }
        String url = "/";
        if (path != null && !path.isEmpty()) {
            String tempPath = path.startsWith("/") ? path.substring(1) : path;
            url += tempPath;
        }
        for (int i = 0; i < keys.size(); i++) {
            url += (i == 0 ? "?" : "&") + keys.get(i) + "=" + values.get(i);
        }
        return url;
    }

    /**
     * Builds the same pairs without "?" or a leading slash, for example "k=1&t=true", or "" when
     * there are no parameters.
     */
    public String buildKeyValues(){
        String url = "";
        for (int i = 0; i < keys.size(); i++) {
            url += (i == 0 ? "" : "&") + keys.get(i) + "=" + values.get(i);
        }
        return url;
    }

    public String getPath() {
        return path;
    }
}
