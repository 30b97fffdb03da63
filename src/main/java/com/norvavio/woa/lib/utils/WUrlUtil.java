/*
 * Checks and converts URL strings: a query lookup that returns null instead of throwing, scheme
 * tests for http(s) and android.resource, UTF-8 encode and decode that return the input when they
 * fail, and regex tests for IPv4 and IPv6 literals.
 */
package com.norvavio.woa.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * URL 工具
 */
public final class WUrlUtil {

    private static final String TAG = "util-WUrlUtil";

    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");
    /**
     * Requires exactly eight groups of one to four hex digits, with no "::".
     */
    private static final Pattern IPV6_STD_PATTERN = Pattern.compile(
            "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");
    /**
     * Allows one "::" with optional groups on each side, such as "::1" or "fe80::1"; an address
     * with a second "::" fails.
     */
    private static final Pattern IPV6_COMPRESSED_PATTERN = Pattern.compile(
            "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    private WUrlUtil() {
    }

    /**
     * 取查询参数；不是分层 URI 或取值出错时返回 null
     */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Uri throws for opaque URIs such as mailto:x; the error is logged and turned into
            // null.
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            WLog.debugErrorLog(TAG, "getQueryParameter error: " + e);
        }
        return null;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isAndroidRes(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("android.resource://");
    }

    /**
     * UTF-8 编码，失败时原样返回
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Spaces become "+" rather than %20, following the form-encoding rule.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * UTF-8 解码，失败时原样返回
     */
    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Malformed escapes like "%zz" throw IllegalArgumentException, which is caught here so
            // the raw value comes back.
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static boolean isIpV4Address(String address) {
        return !TextUtils.isEmpty(address) && IPV4_PATTERN.matcher(address).matches();
    }

    public static boolean isIpV6Address(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String host = address;
        // Bracketed hosts as written in URLs, such as "[::1]", are unwrapped first.
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return IPV6_STD_PATTERN.matcher(host).matches() || IPV6_COMPRESSED_PATTERN.matcher(host).matches();
    }
}
