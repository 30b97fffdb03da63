/*
 * Joins a String map into key=value pairs separated by "&", either appended to a URL or on its
 * own. Pairs follow the map's iteration order, and null values become empty strings.
 */
package cn.norvavio.codec;

import java.util.Map;

/**
 * 将Map拼装成查询字符串的工具类
 */
public final class QueryStrings {
    /**
     * Throwing here stops instances being made even through reflection.
     */
    private QueryStrings() {
        throw new RuntimeException("cannot invoke");
    }

    /***
     * 将参数Map拼接到url字符串里
     *
     * @return 拼接后的url字符串
     ***/
    public static String appendQuery(String url, Map<String, String> paramMap) {
        if (paramMap != null && !paramMap.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // The "?" is added only when the URL has none; a null URL with a non-empty map throws
            // NullPointerException here.
            if (url.contains("?") == false && !url.endsWith("?")) {
                builder.append("?");
            }

            boolean first = builder.toString().endsWith("?");
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                // A null value still writes its key, as "key=".
                if (value == null) {
                    value = "";
                }
                if (first) {
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    first = false;
                } else {
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * 将参数列表拼装成查询字符串
     *
     * @param paramMap 参数列表
     */
    public static String toQueryString(Map<String, String> paramMap) {
        String retstr = "";
        // A null or empty map gives the empty string rather than null.
        if (paramMap != null && !paramMap.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            boolean first = true;
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                if (value == null) {
                    value = "";
                }
                if (first) {
                    buffer.append(key);
                    buffer.append("=");
                    buffer.append(value);
                    first = false;
                } else {
                    buffer.append("&");
                    buffer.append(key);
                    buffer.append("=");
                    buffer.append(value);
                }
            }
            retstr = buffer.toString();
        }
        return retstr;
    }

}
