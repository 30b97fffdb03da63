package cn.norvavio.dns;

import cn.norvavio.host.CnHost;
import cn.norvavio.http.Request;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.util.Codec;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the HTTP DNS service (CnHost.HTTP_DNS_API) or the address list on the CDN (CnHost.WPSCND)
 * for a host's addresses. Every failure gives null, so the caller falls back to its defaults.
 */
public class HttpDNSRemote {

    /**
     * The HTTP DNS answer for the host: {"ip": "a;b", "ispip": "c", "ttl": seconds}.
     */
    public static YunDomainItem request(String host) {
        String body = get(CnHost.HTTP_DNS_API + "?host=" + Codec.urlEncode(host), "httpDnsRequest");
        YunDomainItem item = YunDomainItem.parseJson(body);
        if (item == null || item.ip == null || item.ip.isEmpty()) {
            return null;
        }
        return item;
    }

    /**
     * The host's addresses from the CDN list, a JSON object mapping each host to an array of
     * addresses.
     */
    public static ArrayList<String> requestQingDNS(String host) {
        String body = get(CnHost.WPSCND, "qingDnsRequest");
        if (body == null) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(body).optJSONArray(host);
            if (array == null) {
                return null;
            }
            ArrayList<String> ips = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String ip = array.optString(i);
                if (!ip.isEmpty()) {
                    ips.add(ip);
                }
            }
            return ips;
        } catch (Exception e) {
            YunLog.getInstance().e(e, "requestQingDNS %s", host);
            return null;
        }
    }

    private static String get(String url, String alias) {
        Request request = new Request().url(url).setApiAlias(alias).get();
        request.setTimeout(5000);
        Response response = null;
        try {
            response = request.execute();
            return response.isSuccessful() ? response.bodyString() : null;
        } catch (Exception e) {
            YunLog.getInstance().e(e, "http dns request %s", url);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
            request.onSuccess();
        }
    }
}
