/*
 * Maps between placeholders of the form $entry(name)$ and real service URLs, and tests whether a
 * URL belongs to a registered service. replacePlaceholder expands placeholders to WpsServiceEntry
 * base URLs, and hostToPlaceHolder reverses this through the host-service map, whose keys are
 * service URLs and values service names. The matching checks compare hosts and path prefixes, and
 * replaceOrigin moves sub-origin URLs onto the main origin.
 */
package com.norvavio.woa.sdk.entry.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WpsUrlUtil {
    /**
     * Captures the service name inside $entry(...)$; the lazy group keeps two placeholders in one
     * string as separate matches instead of one long span.
     */
    private static final Pattern pattern = Pattern.compile("\\$entry\\((.*?)\\)\\$");

    /**
     * 替换占位符
     *
     * @param originUrl 需要替换占位符的url
     * @return 替换后的url
     */
    public static String replacePlaceholder(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        try {
            Matcher matcher = pattern.matcher(originUrl);
            StringBuffer sb = new StringBuffer();
            // Each match is swapped for that service's baseUrl, e.g. "$entry(x)$/v1" becomes the
            // base URL of x followed by "/v1"; appendReplacement copies the text between matches
            // and appendTail the rest.
            while (matcher.find()) {
                String serviceName = matcher.group(1);
                matcher.appendReplacement(sb, WpsServiceEntry.INSTANCE.getService(serviceName).baseUrl());
            }
            matcher.appendTail(sb);
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return originUrl;
    }

    /**
     * True when the input lies under a mapped service URL (same host, path prefix), or else
     * contains a placeholder whose name resolves to a non-null service; errors in either check are
     * swallowed and count as no match.
     */
    public static boolean isServiceUrl(String urlHost) {
        if (TextUtils.isEmpty(urlHost)) {
            return false;
        }
        Map<String, String> hostServiceMap = WpsServiceEntry.INSTANCE.getHostServiceMap();
        try {
            Uri uri = Uri.parse(urlHost);
            for (String host : hostServiceMap.keySet()) {
                if (isSubDirectory(host, uri)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        try {
            Matcher matcher = pattern.matcher(urlHost);
            while (matcher.find()) {
                String serviceName = matcher.group(1);
                if (WpsServiceEntry.INSTANCE.getService(serviceName) != null) {
                    return true;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * 判断url的host是否为某个服务的host，登录Cookie只发往这些host
     */
    public static boolean isServiceHost(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String serviceUrl : WpsServiceEntry.INSTANCE.getHostServiceMap().keySet()) {
            if (host.equalsIgnoreCase(Uri.parse(serviceUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the same host (exact, case-sensitive) and the uri's path starting with the parent's
     * path; a parent path /a matches /a/b and also /ab.
     */
    private static boolean isSubDirectory(String parentHost, Uri uri) {
        Uri parentUri;
        try {
            parentUri = Uri.parse(parentHost);
        } catch (Exception e) {
            return false;
        }
        if (!Objects.equals(parentUri.getHost(), uri.getHost())) {
            return false;
        }
        //判断path是否为子集关系
        return uri.getPath().startsWith(parentUri.getPath());
    }

    private static boolean isHostUnder(String host, String parentHost) {
        // The dot before parentHost keeps "xa.b" from counting as under "a.b", while "a.b" and
        // "x.a.b" both do.
        return host.equals(parentHost) || host.endsWith("." + parentHost);
    }

    /**
     * 把subOrigin替换成origin
     *
     * @param url 需要替换的url
     * @return 替换后的url
     */
    public static String replaceOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return url;
        }
        String[] subOrigins = WpsServiceEntry.INSTANCE.getSubOrigins();
        if (subOrigins == null || subOrigins.length <= 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Default ports are dropped first so a URL with an explicit :80 or :443 still
        // prefix-matches a sub-origin written without one.
        if (Objects.equals(uri.getScheme(), "http") && uri.getPort() == 80) {
            url = removePort(uri);
        }
        if (Objects.equals(uri.getScheme(), "https") && uri.getPort() == 443) {
            url = removePort(uri);
        }
        // The first sub-origin in array order that prefixes the URL wins; sub-origin S with URL S
        // + "/doc" gives getOrigin() + "/doc".
        for (int i = 0; i < subOrigins.length; i++) {
            if (url.startsWith(subOrigins[i])) {
                // Only the leading subOrigin is swapped; later occurrences stay as they are.
                return WpsServiceEntry.INSTANCE.getOrigin() + url.substring(subOrigins[i].length());
            }
        }
        return url;
    }

    private static String removePort(Uri uri) {
        String authority = uri.getAuthority();
        // Only reached when getPort() is 80 or 443, so the authority holds a colon; everything
        // from it on is cut.
        String newAuthority = authority.substring(0, authority.indexOf(":"));
        return uri.buildUpon().authority(newAuthority).build().toString();
    }

    /**
     * 把服务url转换成占位符
     *
     * @param url 原始的服务url
     * @return 占位符url
     */
    public static String hostToPlaceHolder(String url) {
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> hostServiceMap = WpsServiceEntry.INSTANCE.getHostServiceMap();
            Set<String> keySet = hostServiceMap.keySet();
            // Keys are tried in the map's iteration order and only the first that prefixes the URL
            // is used; String.replace then swaps every occurrence of that key.
            for (String key : keySet) {
                if (url.startsWith(key)) {
                    url = url.replace(key, String.format("$entry(%s)$", hostServiceMap.get(key)));
                    break;
                }
            }
        }
        return url;
    }

    /**
     * 判断url是否归属于attributedUrl
     *
     * @param attributedUrl 归属链接
     */
    public static boolean isUrlAttributed(String url, String attributedUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(attributedUrl)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri attributedUri = Uri.parse(attributedUrl);
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(attributedUri.getHost())) {
            return false;
        }
        String parentHost = attributedUri.getHost();
        String kdocsBaseUrl = "";
        try {
            kdocsBaseUrl = WpsServiceEntry.INSTANCE.kdocs().baseUrl();
        } catch (Exception ignored) {
        }
        if (Objects.equals(kdocsBaseUrl, attributedUrl)) {
            // 去掉第一级子域名
            int paramIndex = parentHost.indexOf(".");
            if (paramIndex >= 0) {
                parentHost = parentHost.substring(paramIndex + 1);
            }
        } else {
            parentHost = parentHost.replace("www.", "");
        }
        if (TextUtils.isEmpty(parentHost)) {
            WLog.log("sdkEntry", "isUrlAttributed illegal host");
            return false;
        }
        // With no path on attributedUrl the host check alone decides; otherwise the url's path
        // must also start with that path.
        String path = attributedUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return isHostUnder(uri.getHost(), parentHost);
        }
        return isHostUnder(uri.getHost(), parentHost)
                && !TextUtils.isEmpty(uri.getPath())
                && uri.getPath().startsWith(path);
    }

    /**
     * True only when the first placeholder match begins at index 0, i.e. the string starts with
     * $entry(...)$; the scheme is not looked at.
     */
    public static boolean isHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = pattern.matcher(url);
        return matcher.find() && matcher.start() == 0;
    }
}
