/*
 * Request builder for the "open" service, signed with a fixed access/secret key pair read from
 * YunConfig. The constructor sets the host header from the server URL. Cookies set through
 * addCookies are kept in a map and turned into one Cookie header only when build runs, before the
 * parent builds and signs the request.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.SignKeyPair;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class OpenApiReqBuilder extends SignReqBuilder {

    /**
     * Created once when the class loads, from the keys in the YunConfig instance at that time.
     */
    public static final SignKeyPair KEY_PAIR = new SignKeyPair(YunConfig.instance().getOpenAccessKey(), YunConfig.instance().getOpenSecretKey());
    public final Map<String, String> cookies = new HashMap<>();

    public OpenApiReqBuilder(String server, int requestType) {
        super(server, KEY_PAIR, requestType);
        addI18NHeader(server);
    }

    public void addCookies(String key, String value) {
        cookies.put(key, value);
    }

    /**
     * Uses the host part of the server URL; if the URL cannot be parsed, falls back to
     * YunConfig.OPEN_SERVER_HOST.
     */
    private void addI18NHeader(String server) {
        try {
            URL url = new URL(server);
            addHeader("host", url.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            addHeader("host", YunConfig.OPEN_SERVER_HOST);
        }
    }

    /**
     * Each cookie is written as "key=value;", e.g. a=1 and b=2 give "a=1;b=2;" in HashMap order;
     * no header is added when the map is empty.
     */
    private void buildCookies() {
        if (!cookies.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String key : cookies.keySet()) {
                builder.append(key).append("=").append(cookies.get(key)).append(";");
            }
            addHeader("Cookie", builder.toString());
        }
    }

    @Override
    protected Request build(RequestBody body) throws YunException {
        // Cookies must be added before super.build so the header is on the request when it is
        // signed and sent.
        buildCookies();
        return super.build(body);
    }

    @Override
    protected String getServiceIdentify() {
        return "open";
    }
}
