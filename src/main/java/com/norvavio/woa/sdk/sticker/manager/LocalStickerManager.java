/*
 * Maps the sticker lists parsed by StickerManager onto drawable resources of the app package,
 * resolving a static and an animated resource id for each sticker. Catalogs are converted lazily
 * on first lookup and cached in two maps: one list per catalog and one sticker per
 * catalog-and-name key. A single instance, created on the first getInstance call, holds the
 * application context. Resource ids that cannot be resolved are stored as -1, and lookups that
 * find nothing return -1 or null.
 */
package com.norvavio.woa.sdk.sticker.manager;

import android.content.Context;
import android.util.Log;

import com.norvavio.woa.sdk.sticker.model.BaseStickerInfo;
import com.norvavio.woa.sdk.sticker.model.LocalStickerInfo;
import com.norvavio.woa.sdk.sticker.util.StickerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @param context 上下文，内部方法仅将其applicationContext保存，不存在内存泄漏隐患
 *
 * 本地可用表情
 */
public class LocalStickerManager {

    private static final String TAG = LocalStickerManager.class.getCanonicalName();

    /**
     * Process-wide instance; later getInstance calls return it whatever context they pass.
     */
    private static LocalStickerManager instatnce;
    private Context mContext;
    private String mPackName;


    /**
     * Catalog to converted stickers; a catalog stays absent while StickerManager has no list for
     * it, so loading is retried on every lookup.
     */
    private Map<String, List<LocalStickerInfo>> mStickerCatelogMap = new HashMap<>();
    /**
     *  key = catalog + "_" + 表情名的中括号形式,value = sticker
     */
    private Map<String, LocalStickerInfo> mStickerNameMap = new HashMap<>();


    private LocalStickerManager(Context context) {
        this.mContext = context.getApplicationContext();
        mPackName = mContext.getPackageName();

    }

    public static LocalStickerManager getInstance(Context context) {

        if (instatnce == null) {
            instatnce = new LocalStickerManager(context);
        }
        return instatnce;
    }

    /**
     * Returns null for a catalog StickerManager does not know.
     */
    public final List<LocalStickerInfo> getStickers(@Catalog String catalog) {

        if (mStickerCatelogMap.get(catalog) == null) {
            loadByCatalog(catalog);
        }

        return mStickerCatelogMap.get(catalog);
    }

    public LocalStickerInfo getEmojiByName(@Catalog String catalog, String name) {

        if (name == null) {
            return null;
        }

        if (mStickerCatelogMap.get(catalog) == null) {
            loadByCatalog(catalog);
        }

        // The name goes through the same getMapKey step used when the map was filled, so the
        // lookup matches a stored display name.
        return mStickerNameMap.get(getMapKey(catalog, name));
    }

    /**
     * 返回"_"拼接@Catalog和名字
     */
    private String getMapKey(@Catalog String catalog, String name) {

        // Example: catalog "jxm" and name "smile", once brackets are added, give a key like
        // "jxm_[smile]".
        return catalog + "_"
            + StickerUtil.addBracketsIfNone(name);
    }

    public int getAnimatedResIdByName(@Catalog String catalog, String name) {

        LocalStickerInfo sticker = getEmojiByName(catalog, name);
        // -1 means either an unknown sticker or one with no animated drawable.
        return sticker != null ? sticker.localAnimatedResId : -1;
    }

    public int getStaticResIdByName(@Catalog String catalog, String name) {

        LocalStickerInfo sticker = getEmojiByName(catalog, name);
        return sticker != null ? sticker.localStaticResId : -1;
    }

    private void loadByCatalog(@Catalog String catalog) {

        List<BaseStickerInfo> baseStickerInfos = StickerManager.getInstance(mContext)
            .getStickers(catalog);

        if (baseStickerInfos == null) {
            return;
        }

        List<LocalStickerInfo> stickersInfo = new ArrayList<>();
        for (BaseStickerInfo baseStickerInfo : baseStickerInfos) {
            LocalStickerInfo sticker = new LocalStickerInfo(baseStickerInfo);

            // Drawables are looked up by name in the app package: the static one by resourceName,
            // the animated one by resourceName plus RESOURCE_SUFFIX, e.g. "smile" and
            // "smile_animated". getIdentifier returns 0 when no such resource exists.
            int idStatic = mContext.getResources()
                .getIdentifier(baseStickerInfo.resourceName, "drawable", mPackName);
            int idAnimate = mContext.getResources()
                .getIdentifier(baseStickerInfo.resourceName +
                        StickerManager.RESOURCE_SUFFIX,
                    "drawable", mPackName);

            // Only a missing static drawable is logged; a missing animated one is just stored as
            // -1.
            if (idStatic == 0) {
                Log.e(TAG,
                    "请好好检查drawable资源名称和json的名称是否对应得上：" + baseStickerInfo.resourceName + ","
                        + baseStickerInfo.displayName);
            }
            sticker.localStaticResId = idStatic != 0 ? idStatic : -1;
            sticker.localAnimatedResId = idAnimate != 0 ? idAnimate : -1;
            stickersInfo.add(sticker);

            // Keyed by display name, not resource name, so getEmojiByName needs the display name;
            // a display name repeated within one catalog keeps the last sticker.
            mStickerNameMap.put(getMapKey(catalog, baseStickerInfo.displayName),sticker);
        }
        // The list is stored last, so a catalog counts as loaded only after all its stickers have
        // been processed.
        mStickerCatelogMap.put(catalog, stickersInfo);
    }


    public @interface Catalog {
    }

}
