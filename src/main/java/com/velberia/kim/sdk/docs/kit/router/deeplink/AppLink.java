/*
 * Recognises app-link URIs by comparing their scheme and host against two fixed scheme and host
 * pairs. Every comparison uses Objects.equals, so a URI without a scheme or host simply fails to
 * match rather than throwing.
 */
package com.velberia.kim.sdk.docs.kit.router.deeplink;

import android.net.Uri;

import java.util.Objects;

public class AppLink {
    private static final String SCHEME_KSOXZ = "ksoxz";
    private static final String SCHEME_WOA = "woa";

    private static final String HOST_KSOXZ_CN = "desk.example";
    private static final String HOST_WOA_CN = "office.example";

    public static boolean isAppLinkScheme(Uri uri) {
        String scheme = uri.getScheme();
        return Objects.equals(scheme, SCHEME_KSOXZ) || Objects.equals(scheme, SCHEME_WOA);
    }

    /**
     * This check and isAppLinkScheme test their part independently, so a mismatched pair passes
     * both. For example, the ksoxz scheme with the woa host is accepted by each, yet isAppLink
     * rejects it.
     */
    public static boolean isAppLinkHost(Uri uri) {
        String host = uri.getHost();
        return Objects.equals(host, HOST_KSOXZ_CN) || Objects.equals(host, HOST_WOA_CN);
    }

    /**
     * Matching is exact and case-sensitive on both the scheme and the host.
     */
    public static boolean isKsoxzAppLink(String scheme, String host) {
        return Objects.equals(scheme, SCHEME_KSOXZ) && Objects.equals(host, HOST_KSOXZ_CN);
    }

    public static boolean isWoaAppLink(String scheme, String host) {
        return Objects.equals(scheme, SCHEME_WOA) && Objects.equals(host, HOST_WOA_CN);
    }

    /**
     * An app link is one of the custom schemes together with its matching host.
     */
    public static boolean isAppLink(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return isKsoxzAppLink(scheme, host) || isWoaAppLink(scheme, host);
    }
}
