/*
 * Parses every JSON file under assets/stickers into sticker lists keyed by the catalog each file
 * declares, once, when the single instance is created. Later lookups only read this map: a whole
 * catalog, or one sticker by id within one catalog or across all of them. LocalStickerManager and
 * RemoteStickerManager both read catalogs through it.
 */
package com.norvavio.woa.sdk.sticker.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvavio.woa.sdk.sticker.model.BaseStickerInfo;
import com.norvavio.woa.sdk.sticker.model.StickerModel;
import com.norvavio.woa.sdk.sticker.util.AssetsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情包的管理类，目的是找到表情json对象
 * <p>
 * 1）如果需要支持新的表情包，需要在json文件中增加记录，格式复制模版即可
 * <p>
 * 2）如果对某一个表情信息进行修改，请在json文件中进行修改，尽量去除掉json文件中不需要的项
 * <p>
 * 本地逻辑处理，不做任何网络请求
 */
public class StickerManager {

    private static final String TAG = StickerManager.class.getCanonicalName();

    /**
     * Appended to a sticker's resource name to find its animated drawable.
     */
    public static String RESOURCE_SUFFIX = "_animated";

    /**
     * Catalog names matching the catalog field of the asset JSON files.
     */
    public @interface Catalog {

        String JXM = "jxm";
        String DATOU = "datou";
        String JXM_NEWYEAR = "jxm_newyear";
        String JXM_GIF = "jxm_gif";
        String JXM_NEWYEAR_GIF = "jxm_newyear_gif";
        String JXM_DAILYWORK_GIF = "jxm_dailywork_gif";
        String JIANMENG = "jianmeng";

        String QIUQI = "qiuqi";

        String XBIAOJIE = "xbiaojie";

        /**
         * 在线表情包
         */
        String ONLINE = "online";
    }

    private static final String JSON_ROOT_DIR = "stickers";

    private static StickerManager instatnce;
    private Context mContext;
    private Gson mGson = new Gson();

    /**
     * Filled only by loadJson from the constructor; a catalog declared by more than one file keeps
     * the last file read.
     */
    private Map<String, List<BaseStickerInfo>> mStickerCatelogMap = new HashMap<>();


    private StickerManager(Context context) {

        this.mContext = context.getApplicationContext();
        // Loading in the constructor means the first getInstance call reads all sticker assets on
        // the calling thread.
        loadJson();
    }

    public static StickerManager getInstance(Context context) {

        if (instatnce == null) {
            instatnce = new StickerManager(context);
        }
        return instatnce;
    }

    @Deprecated
    public BaseStickerInfo getBaseStickerInfo(String stickerId){

        // Scans catalogs in HashMap order and returns the first match, so an id present in two
        // catalogs may come from either.
        for (Map.Entry<String, List<BaseStickerInfo>> entry : mStickerCatelogMap.entrySet()) {
            for (BaseStickerInfo item : entry.getValue()) {
                if (TextUtils.equals(item.id, stickerId)){
                    return item;
                }
            }
        }

        return null;
    }

    /**
     *  在指定表情集合中根据表情id查询一行表情信息
     *
     * @param tag 表情集合
     * @param stickerId 表情id
     * @return 表情信息，找不到时为 null
     */
    public BaseStickerInfo getBaseStickerInfo(String tag, String stickerId){
        // A null list means tag is not a loaded catalog, and null is returned.
        List<BaseStickerInfo> baseStickerInfoList = getStickers(tag);
        if (null != baseStickerInfoList) {
            for (BaseStickerInfo item : baseStickerInfoList) {
                if (TextUtils.equals(item.id, stickerId)){
                    return item;
                }
            }
        }
        return null;
    }

    public List<BaseStickerInfo> getStickers(@StickerManager.Catalog String catalog) {

        return mStickerCatelogMap.get(catalog);
    }

    /**
     * 读取 assets/stickers 下的 json 文件，将其转化成对应的对象
     */
    private void loadJson() {

        try {
            AssetManager assemanager = mContext.getAssets();
            // File names are joined to the directory, e.g. "jxm.json" becomes "stickers/jxm.json";
            // the catalog key comes from the file's content, not its name.
            String fileNames[] = assemanager.list(JSON_ROOT_DIR);
            if (fileNames == null) {
                return;
            }

            for (String fileName : fileNames) {
                String filePath = JSON_ROOT_DIR + File.separator + fileName;
                String stickerInfoJson = AssetsUtil.getTextFromAssets(mContext, filePath);
                StickerModel stickerModel = mGson.fromJson(stickerInfoJson, StickerModel.class);
                // Files that parse to nothing or have no datas list are skipped.
                if (stickerModel != null && stickerModel.datas != null) {
                    mStickerCatelogMap.put(stickerModel.catalog, stickerModel.datas);
                }
            }

        } catch (Exception e) {
            // Any failure, such as an unreadable file or malformed JSON, stops loading the
            // remaining files; catalogs stored before it stay available.
            e.printStackTrace();
        }

    }
}
