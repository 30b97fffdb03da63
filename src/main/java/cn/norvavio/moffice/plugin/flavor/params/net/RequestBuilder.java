/*
 * Accumulates query parameters in a key-sorted map and headers in a separate map, then encodes the
 * parameters into a GET URL, optionally letting a Signer act on the builder first.
 */
package cn.norvavio.moffice.plugin.flavor.params.net;

import android.text.TextUtils;

import cn.norvavio.moffice.plugin.flavor.params.net.signer.Signer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestBuilder {
    private Map<String, String> body;
    private HashMap<String, String> header;
    private boolean isNeedIgnoreEmptyValue;

    public RequestBuilder() {
    }

    public RequestBuilder(boolean isNeedIgnoreEmptyValue) {
        this.isNeedIgnoreEmptyValue = isNeedIgnoreEmptyValue;
    }

    /**
     * Joins entries as key=value pairs separated by '&', encoding only the values while keys go in
     * as given. Because body is a TreeMap the order follows the keys, e.g. {b=x y, a=1} becomes
     * "a=1&b=x+y". The last '&' is cut off, and any exception, such as an unsupported charset,
     * yields "".
     */
    private String getEncodeParameters(Map<String, String> map, String charsetName) {
        if (map.size() <= 0) {
            return "";
        }
        StringBuilder queryString = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator;
        try {
            iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry;

                entry = iterator.next();
                queryString.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charsetName))
                        .append('&');
            }

            return queryString.toString().substring(0, queryString.length() - 1);
        } catch (Exception e) {
            return "";
        }
    }

    public RequestBuilder addHeader(String key, String value) {
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(key, value);
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        if (body == null) {
            body = new TreeMap<>();
        }
        // A non-empty key with an empty or null value is stored as "" unless the builder was
        // created to ignore empty values; an empty key is always dropped.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            body.put(key, value);
        } else if (!TextUtils.isEmpty(key)) {
            if (!isNeedIgnoreEmptyValue) {
                body.put(key, "");
            }
        }
        return this;
    }


    public String buildGetUrl(String host) {
        String url = getEncodeParameters();
        // With no parameters the host comes back without a trailing "?".
        if (TextUtils.isEmpty(url)) {
            return host;
        }
        return host + "?" + url;
    }

    public String buildGetUrl(String host, Signer signer) {
        // Signing runs before encoding so that whatever the signer changes in this builder appears
        // in the URL.
        signer.sign(this);
        return buildGetUrl(host);
    }

    public Map<String, String> getBody() {
        if (body == null) {
            body = new TreeMap<>();
        }
        return body;
    }

    public String getEncodeParameters() {
        return getEncodeParameters(getBody(), "UTF-8");
    }

    public HashMap<String, String> getHeader() {
        if (header == null) {
            header = new HashMap<>();
        }
        return header;
    }

    /**
     * Unlike addParams, this drops empty values in every case and leaves body unset when nothing
     * is added.
     */
    public RequestBuilder putParams(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (body == null) {
                body = new TreeMap<>();
            }
            body.put(key, value);
        }
        return this;
    }

}
