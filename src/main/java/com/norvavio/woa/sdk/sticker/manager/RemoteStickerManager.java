/*
 * Gives read access to the sticker catalogs parsed by StickerManager as raw BaseStickerInfo
 * entries, without resolving drawables, and maps a sticker id to its display name. A single
 * instance, created on the first getInstance call, keeps the application context and passes each
 * call on to StickerManager.
 */
package com.norvavio.woa.sdk.sticker.manager;

import android.content.Context;

import com.norvavio.woa.sdk.sticker.model.BaseStickerInfo;

import java.util.List;

/**
 * @param context 上下文，内部方法仅将其applicationContext保存，不存在内存泄漏隐患
 *
 * 远程可用表情
 */
public class RemoteStickerManager {

    private static final String TAG = RemoteStickerManager.class.getCanonicalName();

    private static RemoteStickerManager instatnce;
    private Context mContext;

    private RemoteStickerManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static RemoteStickerManager getInstance(Context context) {

        if (instatnce == null) {
            instatnce = new RemoteStickerManager(context);
        }
        return instatnce;
    }

    /**
     * Returns the same list object StickerManager holds, or null for an unknown catalog.
     */
    public final List<BaseStickerInfo> getStickers(@Catalog String catalog) {

        return StickerManager.getInstance(mContext).getStickers(catalog);
    }

    /**
     * 根据stickerID获取表情displayName
     *
     * @param stickerId 表情id
     * @return 表情displayName
     */
    @Deprecated
    public final String getDisplayName(String stickerId) {
        // Searches every catalog, so which sticker wins when two catalogs share an id depends on
        // StickerManager's map order.
        BaseStickerInfo stickerInfo = StickerManager.getInstance(mContext).getBaseStickerInfo(stickerId);
        return stickerInfo != null ? stickerInfo.displayName : null;
    }

    /**
     * 根据stickerID获取表情displayName
     *
     * @param tag 表情集合标签
     * @param stickerId 表情id
     * @return 表情displayName
     */
    public final String getDisplayName(String tag, String stickerId){
        // Searches only the catalog named by tag; returns null when the catalog or the id is
        // unknown.
        BaseStickerInfo stickerInfo = StickerManager.getInstance(mContext).getBaseStickerInfo(tag, stickerId);
        return stickerInfo != null ? stickerInfo.displayName : null;
    }


    public @interface Catalog {
    }
}
