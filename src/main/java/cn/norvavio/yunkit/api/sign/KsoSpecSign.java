/*
 * Builds the "x-kso-" request headers from a KsoHeaderInfo and signs part of them with an ECDSA
 * key pair. getKsoSpecMap collects the raw values. getKsoSpecSign splits them into whitelisted
 * entries and the rest, and signs only the whitelisted ones through signDeviceSecurityRequest.
 * That method adds the public key header, sorts the entries, joins them into a source string and
 * appends a timestamped signature header. The unsigned entries are appended after it, and the last
 * overload copies the whole list onto a Request.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.session.KsoHeaderInfo;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.JsonUtil;
import cn.norvavio.yunkit.util.TextUtil;

import java.security.KeyPair;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KsoSpecSign {

    /**
     * Keys in this set are the ones covered by the signature; every other header from
     * getKsoSpecMap is sent unsigned.
     */
    private static final Set<String> SIGN_WHITE_LIST = new HashSet<>(Arrays.asList(
            "x-kso-device-code",
            "x-kso-device-id",
            "x-kso-platform-type",
            "x-kso-platform-version",
            "x-kso-device-trademark",
            "x-kso-device-version",
            "x-kso-app-name",
            "x-kso-app-version",
            "x-kso-device-security-code"
    ));

    /**
     * Mutates the given list: the security-code entry is added before sorting so it is part of the
     * signed source, and the signature entry is added after, so it never signs itself.
     */
    public static void signDeviceSecurityRequest(List<Map.Entry<String, String>> ksoSpecHeaderList) {
        final long timestamp = System.currentTimeMillis();
        // One key pair serves both the published public key and the signing, so the server can
        // check the signature against the security-code header.
        final KeyPair keyPair = KeyPairLoader.loadEcdsaKeyPair();

        // x-kso-device-security-code
        String jwk = null;
        try {
            final ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            // The P-256 public key becomes a JWK, base64url-encoded; if this throws, the header is
            // still added but with a null value.
            jwk = Base64.encodeBase64UrlToString(JsonUtil.toP256Jwk(publicKey));
        } catch (Exception e) {
            YunLog.getInstance().e("ECPublicKey to jwk", e);
        }
        ksoSpecHeaderList.add(new AbstractMap.SimpleEntry<>("x-kso-device-security-code", jwk));

        // sort
        Collections.sort(ksoSpecHeaderList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Keys are compared ignoring case, so the source order is the same whatever case
                // the keys use.
                return o1.getKey().compareToIgnoreCase(o2.getKey());
            }
        });

        // x-kso-device-signature
        final String source = format(ksoSpecHeaderList);
        // A null signature means signing failed, and the request then goes out without the
        // signature header.
        final String signature = signSecurityCode(keyPair, timestamp, source);
        if (signature != null) {
            ksoSpecHeaderList.add(new AbstractMap.SimpleEntry<>("x-kso-device-signature", signature));
        }
    }

    /**
     * Joins entries as "key=value" pairs separated by '&', in list order, e.g. [a=1, b=2] gives
     * "a=1&b=2"; a null list yields null.
     */
    private static String format(List<Map.Entry<String, String>> ksoSpecHeaderList) {
        String source = null;
        if (ksoSpecHeaderList != null) {
            ArrayList<String> list = new ArrayList<>();
            for (Map.Entry<String, String> item : ksoSpecHeaderList) {
                list.add(item.getKey() + "=" + item.getValue());
            }
            source = TextUtil.join('&', list);
        }
        return source;
    }

    /**
     * Signs the timestamp digits followed directly by the source, e.g. 1000 and "a=1" sign the
     * bytes of "1000a=1"; the result is "1000:" plus the base64url signature, or null on any
     * exception.
     */
    static String signSecurityCode(KeyPair keyPair, long timestamp, String source) {
        String sign = null;
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            signature.update((timestamp + source).getBytes());
            byte[] derSign = signature.sign();
            // The DER signature from the JCA is converted to the fixed-width JOSE form with
            // 32-byte parts before encoding.
            derSign = JsonUtil.derToJose(32, derSign);

            sign = timestamp + ":" + Base64.encodeBase64UrlToString(derSign);
        } catch (Exception e) {
            YunLog.getInstance().e(e, "DeviceSecuritySign.sign");
        }

        return sign;
    }

    /**
     * 获取 kso-spec 规范头
     */
    private static Map<String, String> getKsoSpecMap(KsoHeaderInfo ksoHeaderInfo) {
        // A HashMap gives no fixed order; the signed entries are sorted later, but the unsigned
        // ones keep this map's iteration order.
        Map<String, String> map = new HashMap<>();
        map.put("x-kso-app-name", ksoHeaderInfo.appName);
        map.put("x-kso-app-version", ksoHeaderInfo.appVersion);
        map.put("x-kso-platform-type", ksoHeaderInfo.platformType);
        map.put("x-kso-platform-version", ksoHeaderInfo.platformVersion);
        map.put("x-kso-device-id", ksoHeaderInfo.deviceId);
        // Device name and app channel are Base64-encoded before sending; neither is in the
        // whitelist, so both go unsigned.
        map.put("x-kso-device-name", Base64.encodeToString(ksoHeaderInfo.deviceName, 2));
        map.put("x-kso-device-trademark", ksoHeaderInfo.deviceTrademark);
        map.put("x-kso-device-version", ksoHeaderInfo.deviceVersion);
        map.put("x-kso-app-channel", Base64.encodeToString(ksoHeaderInfo.appChannel, 2));

        // The device code header is only present when a code is set, and when present it is
        // signed.
        if (ksoHeaderInfo.deviceCode != null) {
            map.put("x-kso-device-code", ksoHeaderInfo.deviceCode);
        }
        return map;
    }

    /**
     * 获取加签之后的 x-kso-
     */
    public static List<Map.Entry<String, String>> getKsoSpecSign(KsoHeaderInfo ksoHeaderInfo) {
        Map<String, String> map = getKsoSpecMap(ksoHeaderInfo);
        List<Map.Entry<String, String>> kvList = new ArrayList<>();

        List<Map.Entry<String, String>> list = new ArrayList<>();
        List<Map.Entry<String, String>> tenantList = new ArrayList<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (SIGN_WHITE_LIST.contains(entry.getKey())) {
                list.add(entry);
            } else {
                tenantList.add(entry);
            }
        }
        // Only the whitelisted entries are passed in, so only they are sorted and signed; the
        // tenant entries are added after signing.
        signDeviceSecurityRequest(list);
        list.addAll(tenantList);
        kvList.addAll(list);

        return kvList;
    }

    /**
     * 将加签后的 kso-spec 头添加到请求
     */
    public static void signDeviceSecurityRequest(KsoHeaderInfo ksoHeaderInfo, Request request) {
        // Each entry becomes its own header, added in list order: sorted signed entries, security
        // code and signature, then the unsigned ones.
        List<Map.Entry<String, String>> kvList = getKsoSpecSign(ksoHeaderInfo);
        for (Map.Entry<String, String> item : kvList) {
            request.addHeader(item.getKey(), item.getValue());
        }
    }
}
