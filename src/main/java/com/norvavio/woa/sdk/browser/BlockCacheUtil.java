/*
 * Returns true for a blank URL, or for one whose placeholder-replaced form starts with either of
 * two fixed prefixes. The replacement runs first, so a URL written with placeholders still matches
 * once they are filled in.
 */
package com.norvavio.woa.sdk.browser;

import android.text.TextUtils;

import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

/**
 * 校验url是否拦截缓存
 */
public class BlockCacheUtil {

    private static final String KDOCS_CREATE_DOCUMENT = "https://www.kdocs.cn/m/create/";
    private static final String KDOCS_CREATE_FORM = "https://f.kdocs.cn/form-template";

    public static boolean isBlockUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        String replacedUrl = WpsUrlUtil.replacePlaceholder(url);
        return replacedUrl.startsWith(KDOCS_CREATE_DOCUMENT)
                || replacedUrl.startsWith(KDOCS_CREATE_FORM);
    }


}
