/*
 * Static helpers that read from the remote sticker manager, fetched from the application context
 * on every call. getStickers turns the manager's sticker infos for a catalog into EmojisBean
 * objects. The description helpers turn a sticker name into its display name, optionally wrapped
 * in square brackets.
 */
package com.velberia.kim.sticker.emotion;

import android.text.TextUtils;

import com.velberia.kim.sticker.emotion.bean.EmojisResult;
import com.velberia.kim.sticker.emotion.bean.SizeBean;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.sticker.manager.RemoteStickerManager;
import com.norvavio.woa.sdk.sticker.model.BaseStickerInfo;
import com.norvavio.woa.sdk.sticker.util.StickerUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerManager {

    /**
     * 获取指定分类下的表情
     *
     * @param catalog 表情分类
     */
    public static final List<EmojisResult.EmojisBean> getStickers(String catalog) {
        List<BaseStickerInfo> stickers = getRemoteStickerManager().getStickers(catalog);
        // A null from the manager is passed on as null, unlike a catalog with no stickers, which
        // yields an empty list.
        if (stickers == null) {
            return null;
        }
        List<EmojisResult.EmojisBean> list = new ArrayList<>();
        for (BaseStickerInfo info : stickers) {
            // mime becomes type, and the display width and height become the size; ctime and
            // thumbnailKey keep their default values.
            EmojisResult.EmojisBean bean = new EmojisResult.EmojisBean();
            bean.id = info.id;
            bean.type = info.mime;
            bean.catalog = catalog;
            bean.displayName = info.displayName;
            bean.size = new SizeBean(info.displayWidth, info.displayHeight);
            list.add(bean);
        }
        return list;
    }


    private static RemoteStickerManager getRemoteStickerManager() {
        return RemoteStickerManager.getInstance(WAppRuntime.getApplication().getApplicationContext());
    }

    public static String getEmotionContent(String content) {
        // Null or empty content yields an empty string without calling StickerUtil.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return StickerUtil.cutBrackets(content);
    }

    public static String getExpressionDesc(String name, boolean withBracket) {
        String displayName = getRemoteStickerManager().getDisplayName(name);
        // An unknown name gives an empty string even when brackets are requested.
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        if (withBracket) {
            return "[" + displayName + "]";
        }
        return displayName;
    }

    public static String getExpressionDesc(String name) {
        return getExpressionDesc(name, false);
    }


}
