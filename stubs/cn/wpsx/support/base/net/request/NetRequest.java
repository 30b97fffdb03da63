// Replacement for cn.wpsx's NetRequest (no registry serves cn.wpsx.support): what every request of the net stack carries (URL, tag, headers, parameters, settings); cn.norvavio.net's OkHttpStrategy sends it.
package cn.wpsx.support.base.net.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.norvavio.model.NetConfig;
import cn.norvavio.protocol.NetProtocol;
import okhttp3.Dns;

public abstract class NetRequest {

    protected String url;
    protected String tag;
    protected final Map<String, String> headers = new HashMap<>();
    protected final Map<String, String> params = new HashMap<>();
    protected NetConfig netConfig;
    protected boolean urgent;
    protected String rateKey;
    protected boolean customSsl;
    protected Dns extraResolver;
    protected List<NetProtocol> protocols;
    protected boolean setUserAgent = true;
    protected final Map<String, Object> extras = new HashMap<>();

    /** The HTTP method as a number (see HttpRequest). */
    public abstract int getRequestType();

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public NetConfig getNetConfig() {
        return netConfig;
    }

    /** The same settings as getNetConfig(). */
    public NetConfig getConfig() {
        return netConfig;
    }

    /** An urgent request skips the dispatcher's queue. */
    public boolean isUrgent() {
        return urgent;
    }

    /** The key the rate limiter counts this request under; the URL when none was given. */
    public String getRateKey() {
        return rateKey != null ? rateKey : url;
    }

    public boolean isCustomSsl() {
        return customSsl;
    }

    /** A resolver tried after the built-in ones, or null. */
    public Dns getExtraResolver() {
        return extraResolver;
    }

    /** The HTTP protocols to offer, or null for OkHttp's default. */
    public List<NetProtocol> getProtocols() {
        return protocols;
    }

    public boolean shouldSetUserAgent() {
        return setUserAgent;
    }

    /** Keeps a value with the request for the code that handles it later (event listener, IP). */
    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
