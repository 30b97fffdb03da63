/*
 * Adds local static and animated resource ids to a sticker that otherwise mirrors BaseStickerInfo,
 * and can be built by copying an existing base entry.
 */
package com.norvavio.woa.sdk.sticker.model;

public class LocalStickerInfo extends BaseStickerInfo {
    public int localStaticResId = -1;
    public int localAnimatedResId = -1;

    public LocalStickerInfo() {
    }

    /**
     * Copies all nine base fields one by one; the two local resource ids keep their default of -1.
     */
    public LocalStickerInfo(BaseStickerInfo baseStickerInfo) {
        this.id = baseStickerInfo.id;
        this.mime = baseStickerInfo.mime;
        this.resourceName = baseStickerInfo.resourceName;
        this.accessUrl = baseStickerInfo.accessUrl;

        this.realWidth = baseStickerInfo.realWidth;
        this.realHeight = baseStickerInfo.realHeight;
        this.displayWidth = baseStickerInfo.displayWidth;
        this.displayHeight = baseStickerInfo.displayHeight;

        this.displayName = baseStickerInfo.displayName;
    }

    /**
     * Because Java string concatenation turns null into "null", a missing displayName gives
     * "[null]".
     */
    public String getDecorateDisplayName() {
        return "[" + displayName + "]";
    }
}
