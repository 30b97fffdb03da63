package com.velberia.kim.kit.contacts.share.util;

import android.text.TextUtils;

import com.velberia.kim.kit.utils.PrivateUtil;

public class MessageUtil {
    /**
     * 加载图片的文本格式，不带缩略图key
     *
     * @param contentWidth  原图宽
     * @param contentHeight 原图高
     * @param contentType   类型
     * @param size          大小
     * @param key           原图的key
     * @return 返回图片消息中的content 字段
     */
    public static String formatImageText(final int contentWidth, final int contentHeight, final String contentType, final long size, final String key) {
        // With no thumbnail key this always produces the plain x-img format.
        return formatImageText(contentWidth, contentHeight, contentType, size, key, null);
    }

    /**
     * 加载图片的文本格式
     *
     * @param contentWidth  原图宽
     * @param contentHeight 原图高
     * @param contentType   类型
     * @param size          大小
     * @param key           原图的key
     * @param thumbnailKey  缩略图的key
     * @return 图片消息中的content 字段
     */
    public static String formatImageText(final int contentWidth, final int contentHeight, final String contentType, final long size, final String key, String thumbnailKey) {
        String imgMsg;
        // On a private deployment any available thumbnail key selects the thumbnail format,
        // whatever the image size.
        if (!PrivateUtil.isPublic() && !TextUtils.isEmpty(thumbnailKey)) {
            //如果是私有云且拿的到缩图
            imgMsg = formMsgThumbnail(contentWidth, contentHeight, contentType, size, key, thumbnailKey);
            return imgMsg;
        }
        //如果宽和高都不小于5000 并且存在缩略图、则发送带缩略图的格式
        if (contentHeight >= 5000 && contentWidth >= 5000 && !TextUtils.isEmpty(thumbnailKey)) {
            imgMsg = formMsgThumbnail(contentWidth, contentHeight, contentType, size, key, thumbnailKey);
            return imgMsg;
        }

        // For example, 100, 80, image/png, 2048, k gives <x-img w='100' h='80' type='image/png'
        // size='2048'>k</x-img>.
        imgMsg = String.format("<x-img w='%s' h='%s' type='%s' size='%s'>%s</x-img>",
                contentWidth, contentHeight, contentType, size, key);
        return imgMsg;
    }

    private static String formMsgThumbnail(final int contentWidth, final int contentHeight, final String contentType, final long size,
                                           final String key, String thumbnailKey) {
        String imgMsg;
        // thumbnail_type repeats contentType, and the original key stays as the element body.
        imgMsg = String.format("<x-img w='%s' h='%s' type='%s' size='%s' thumbnail_key='%s' thumbnail_type='%s'>%s</x-img>",
                contentWidth, contentHeight, contentType, size, thumbnailKey, contentType, key);
        return imgMsg;
    }

    /**
     *
     * 格式化图片消息
     *
     * @param width      原图宽
     * @param height     原图高
     * @param mime       类型
     * @param originKey  原图的key
     * @param thumbKey   缩略图key
     * @return 图片消息中的content 字段
     */
    public static String formatCustomerEmotion(int width, int height, String mime, String originKey,  String thumbKey) {
        String format;
        // This is the same private deployment rule with no size threshold. Emoji content carries
        // no size attribute.
        if (!PrivateUtil.isPublic() && !TextUtils.isEmpty(thumbKey)) {
            //如果是私有云且拿的到缩图
            format = "<x-img w='%s' h='%s' category='emoji' type='%s' thumbnail_key='%s'>%s</x-img>";
            return String.format(format, width, height, mime, thumbKey, originKey);
        }
        format = "<x-img w='%s' h='%s' category='emoji' type='%s'>%s</x-img>";
        return String.format(format, width, height, mime, originKey);
    }
}
