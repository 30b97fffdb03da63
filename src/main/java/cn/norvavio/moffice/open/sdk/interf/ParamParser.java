/*
 * Turns a string map into URL-encoded "key=value" pairs joined by "&". The pairs are either
 * appended to a base URL as a GET query or returned alone as a form body. Both builders share the
 * encode helper, which encodes values only; keys are written as given, in the map's iteration
 * order.
 */
package cn.norvavio.moffice.open.sdk.interf;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class ParamParser {
    private ParamParser() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * "?" is added only if url has none, and a url that already has a query gets "&" before the
     * first new pair, so "a?x=1" with {k: v} gives "a?x=1&k=v". url must be non-null once the map
     * is non-empty.
     */
    public static String buildGetUrl(String url, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return url;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (!url.contains("?") && !url.endsWith("?")) {
            builder.append("?");
        }
        boolean firstParam = builder.toString().endsWith("?");
        for (String key : map.keySet()) {
            String value = map.get(key);
            // A null value is written as "key=".
            if (value == null) value = "";
            value = encode(value);
            if (firstParam) {
                builder.append(key).append("=").append(value);
                firstParam = false;
            } else {
                builder.append("&").append(key).append("=").append(value);
            }
        }
        return builder.toString();
    }


    public static String buildParamForm(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        boolean firstParam = true;
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value == null) value = "";
            value = encode(value);
            if (firstParam) {
                builder.append(key).append("=").append(value);
                firstParam = false;
            } else {
                builder.append("&").append(key).append("=").append(value);
            }
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
