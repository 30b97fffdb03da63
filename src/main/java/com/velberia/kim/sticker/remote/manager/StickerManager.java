/*
 * Loads every sticker description JSON under the assets folder once, when the single shared
 * instance is first built, and keeps each catalog's sticker list in a map keyed by catalog name.
 * Lookups read only that map: a whole list by catalog, one sticker by catalog and id, or one by id
 * alone across every catalog. Nothing in this class reloads or changes the map after construction.
 */
package com.velberia.kim.sticker.remote.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvavio.woa.sdk.sticker.model.BaseStickerInfo;
import com.norvavio.woa.sdk.sticker.model.StickerModel;
import com.norvavio.woa.sdk.sticker.util.AssetsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickerManager {
    private static final String TAG = StickerManager.class.getName();
    public static String RESOURCE_SUFFIX = "_animated";
    private static StickerManager instatnce ;
    private Context mContext;
    private Gson mGson = new Gson();
    private static final String JSON_ROOT_DIR = "stickers";

    public @interface Catalog {
        String DATOU = "datou";
        String JIANMENG = "jianmeng";
        String JXM = "jxm";
        String JXM_DAILYWORK_GIF = "jxm_dailywork_gif";
        String JXM_GIF = "jxm_gif";
        String JXM_NEWYEAR = "jxm_newyear";
        String JXM_NEWYEAR_GIF = "jxm_newyear_gif";
        String ONLINE = "online";
        String QIUQI = "qiuqi";
        String XBIAOJIE = "xbiaojie";
    }

    /**
     * Filled only by loadJson; a later asset file with the same catalog replaces the earlier list.
     */
    private Map<String, List<BaseStickerInfo>> mStickerCatelogMap = new HashMap<>();

    private StickerManager(Context context) {
        // The application context is kept, so the singleton does not hold on to whatever context
        // first asked for it.
        mContext = context.getApplicationContext();
        loadJson();
    }

    public static StickerManager getInstance(Context context) {
        // Only the first call creates the instance; later calls ignore their context argument.
        if (instatnce == null) {
            instatnce = new StickerManager(context);
        }
        return instatnce;
    }

    @Deprecated
    /**
     * 此方法有漏洞，由于不同分类有可能拥有相同演示（id），所以会出现bug
     */
    public BaseStickerInfo getBaseStickerInfo(String stickerId) {
        // Scans catalogs in HashMap order, so which match wins among equal ids is not fixed.
        Iterator<Map.Entry<String, List<BaseStickerInfo>>> iterator = mStickerCatelogMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<BaseStickerInfo>> next = iterator.next();
            List<BaseStickerInfo> baseStickerInfos = next.getValue();
            for (BaseStickerInfo baseStickerInfo : baseStickerInfos) {
                if (TextUtils.equals(baseStickerInfo.id, stickerId)) {
                    return baseStickerInfo;
                }
            }
        }
        return null;
    }

    public BaseStickerInfo getBaseStickerInfo(String catalog, String stickerId) {
        List<BaseStickerInfo> stickers = getStickers(catalog);

        if (stickers != null) {
            for (BaseStickerInfo info : stickers) {
                if (TextUtils.equals(info.id, stickerId)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Returns null for a catalog that no asset file declared.
     */
    public List<BaseStickerInfo> getStickers(String catalog) {
        return mStickerCatelogMap.get(catalog);
    }

    private void loadJson() {
        try {
            String[] list = mContext.getAssets().list(JSON_ROOT_DIR);
            if (list == null) {
                return;
            }
            // An exception on any file ends the loop, so catalogs from files after it stay missing
            // while earlier ones remain.
            for (String path : list) {
                String jsonPath = JSON_ROOT_DIR + File.separator + path;
                String json = AssetsUtil.getTextFromAssets(mContext, jsonPath);
                StickerModel stickerModel = mGson.fromJson(json, StickerModel.class);
                // Files that parse to nothing or carry no sticker list are skipped rather than
                // stored as empty entries.
                if (stickerModel == null || stickerModel.datas == null) {
                    continue;
                }
                mStickerCatelogMap.put(stickerModel.catalog, stickerModel.datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
