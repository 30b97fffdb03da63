/*
 * Builds a thumbnail key for an image by appending scale parameters to its original key, unless a
 * thumbnail key is already supplied.
 */
package com.velberia.kim.kit.contacts.share.util;

import android.text.TextUtils;

public class WoaBussinessUtil {

    /**
     * For example, ("image/jpeg", "abc", 200, 300) gives
     * "abc@base@tag=imgScale&w=200&h=300&m=1&r=1&F=jpeg". GIF keeps the key unchanged, and any
     * other type, null included, gets the suffix without F.
     */
    private static String getThumbnailKey(final String contentType, final String imageKey, int contentWidth, int contentHeight) {
        String thumbnailKey = imageKey;
        if ("image/jpeg".equals(contentType)) {
            String format = "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1&F=%s";
            thumbnailKey = String.format(format, thumbnailKey, contentWidth, contentHeight, "jpeg");
        } else if ("image/png".equals(contentType)) {
            String format = "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1&F=%s";
            thumbnailKey = String.format(format, thumbnailKey, contentWidth, contentHeight, "png");
        } else if ("image/gif".equals(contentType)) {
            //gif不做裁切，保持原图key
        } else {
            String format = "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1";
            thumbnailKey = String.format(format, thumbnailKey, contentWidth, contentHeight);
        }
        return thumbnailKey;
    }

    //获取缩略图key，已有缩略图key时直接返回
    public static String getThumbnailKey(final String contentType, final String imageKey,
                                         int contentWidth, int contentHeight, String thumbnailKey) {
        // TextUtils.isEmpty treats null and "" alike, so both fall through to a built key.
        if (!TextUtils.isEmpty(thumbnailKey)) {
            return thumbnailKey;
        }
        return getThumbnailKey(contentType, imageKey, contentWidth, contentHeight);
    }
}
