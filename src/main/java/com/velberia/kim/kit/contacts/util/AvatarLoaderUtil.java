/*
 * Builds avatar strings for chat search results and loads avatars into an ImageView through
 * WImageLoader, using the default single-avatar drawable as placeholder and fallback. mergeUrl
 * packs an avatar bean into one string, either a single URL or a list serialized by WJsonUtil.
 * autoLoad reverses this after placeholder replacement by classifying the string as empty, http,
 * Android resource, absolute file path, or a serialized list. List loads draw one image directly
 * when allowed and there is exactly one URL; otherwise they wrap all URLs in an AvatarMergedModel.
 * A null fragment falls through to the context-based variants.
 */
package com.velberia.kim.kit.contacts.util;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarLoaderUtil {
    private AvatarLoaderUtil(){}

    /**
     * A null bean or a null or empty list yields the empty string, which autoLoad turns into the
     * default avatar. "custom" takes only the first entry. Chat type 2 always serializes the whole
     * list, even a single entry. Other types return a lone entry as is and serialize two or more.
     * For example, ["a"] with type 1 gives "a", but with type 2 it gives a one-element serialized
     * list.
     */
    public static String mergeUrl(ChatSearchResult.AvatarBean avatar,int chatType) {
        if (avatar == null) {
            return "";
        } else if (avatar.list == null || avatar.list.isEmpty()) {
            return "";
        } else {
            // Comparing from the constant keeps a null type from throwing; such a bean falls
            // through to the chat-type checks.
            if ("custom".equals(avatar.type)) {
                //自定义头像，不合并
                return avatar.list.get(0);
            } else if (chatType == 2) {
                //群聊头像可能合并
                return WJsonUtil.toJson(avatar.list);
            } else {
                //只有一个成员时不合并
                if (avatar.list.size() == 1) {
                    return avatar.list.get(0);
                } else {
                    return WJsonUtil.toJson(avatar.list);
                }
            }
        }
    }

    /**
     * Parses with the raw List class, so element types are not checked; callers treat a null
     * result as the default-avatar case.
     */
    public static List<String> toUrls(String mergedUrl) {
        return WJsonUtil.fromJson(mergedUrl, List.class);
    }
    
    /**
     * Same as the four-argument overload with normalShowWhenOnlyOne set to true, so a one-URL list
     * is shown as a plain image.
     */
    public static void autoLoad(Fragment fragment, String url, ImageView target) {
        autoLoad(fragment, url, target, true);
    }

    /**
     * Binds the request to the fragment when one is given, otherwise to the ImageView's context;
     * target must be non-null either way.
     */
    private static void load(Fragment fragment, String url, ImageView target) {
        if (fragment != null) {
            WImageLoader.loadImage(fragment, url, R.drawable.default_single_avatar, target);
        } else {
            WImageLoader.loadImage(target.getContext(), url, R.drawable.default_single_avatar,
                    target);
        }
    }

    public static void autoLoad(Fragment fragment, String urlSource, ImageView target, boolean normalShowWhenOnlyOne) {
        // Placeholders are resolved before the null-fragment check, and the context-based variant
        // resolves them once more on the result.
        String url = WpsUrlUtil.replacePlaceholder(urlSource);
        if (fragment == null) {
            autoLoad(url, target, normalShowWhenOnlyOne);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            WImageLoader.loadImage(target.getContext(), R.drawable.default_single_avatar, target);
        } else if (WUrlUtil.isHttpUrl(url)) {
            load(fragment, url, target);
        } else if (WUrlUtil.isAndroidRes(url)) {
            load(url, target);
        } else if (url.startsWith("/")) {
            File icon = new File(url);
            if (icon.exists()) {
                load(fragment, url, target);
            } else {
                WImageLoader.loadImage(target.getContext(), R.drawable.default_single_avatar, target);
            }
        } else {
            // Anything else is read as a serialized URL list, as mergeUrl produces; a null parse
            // result shows the default.
            List<String> list = toUrls(url);
            if (list != null) {
                load(fragment, list, target, normalShowWhenOnlyOne);
            } else {
                WImageLoader.loadImage(target.getContext(), R.drawable.default_single_avatar, target);
            }
        }
    }
    

    /**
     * 加载图片
     *
     * @param urlSource urlSource目前支持如下几种
     *                  <ul>
     *                  <li>http 开头，当做单个Url处理</li>
     *                  <li>android 资源开头，例如 android.resource://,转发给Glide处理</li>
     *                  <li>/ 开头，当做本地文件处理</li>
     *                  <li>其余的，当做List<String>反序列化处理</li>
     *                  </ul>
     */
    @Deprecated
    private static void autoLoad(String urlSource, ImageView target, boolean normalShowWhenOnlyOne) {
        // Context-only twin of the fragment overload. In the branching, it differs only in passing
        // an existing local file to the loader as a File rather than as the path string.
        String url = WpsUrlUtil.replacePlaceholder(urlSource);
        if (TextUtils.isEmpty(url)) {
            loadDefault(target);
        } else if (WUrlUtil.isHttpUrl(url)) {
            load(url, target);
        } else if (WUrlUtil.isAndroidRes(url)) {
            load(url, target);
        } else if (url.startsWith("/")) {
            File icon = new File(url);
            if (icon.exists()) {
                WImageLoader.loadImage(target.getContext(), icon, R.drawable.default_single_avatar, target);
            } else {
                loadDefault(target);
            }
        } else {
            List<String> list = toUrls(url);
            if (list != null) {
                load(list, target, normalShowWhenOnlyOne);
            } else {
                loadDefault(target);
            }
        }
    }

    /**
     * 加载默认图片
     */
    public static void loadDefault(ImageView target) {
        WImageLoader.loadImage(target.getContext(), R.drawable.default_single_avatar, target);
    }

    /**
     * 直接根据model加载
     */
    @Deprecated
    public static void load(List<String> urlsSource, ImageView target, boolean normalShowWhenOnlyOne) {
        List<String> urls = replacePlaceholder(urlsSource);
        if (urls == null || urls.isEmpty()) {
            // Null or empty lists set the drawable directly on the view instead of going through
            // WImageLoader.
            target.setImageResource(R.drawable.default_single_avatar);
        } else {
            // With the flag false, even a single URL is wrapped in an AvatarMergedModel; the
            // bean-based load uses this for chat type 2.
            if (normalShowWhenOnlyOne && urls.size() == 1) {
                WImageLoader.loadImage(target.getContext(), urls.get(0), R.drawable.default_single_avatar, target);
            } else {
                WImageLoader.loadImage(
                        target.getContext(),
                        new AvatarMergedModel(urls),
                        R.drawable.default_single_avatar,
                        target
                );
            }
        }
    }

    public static void load(Fragment fragment, List<String> urlsSource, ImageView target, boolean normalShowWhenOnlyOne) {
        // Replacement happens before the null-fragment delegation, and the delegate replaces again
        // on the already converted list.
        List<String> urls = replacePlaceholder(urlsSource);
        if (fragment == null) {
            load(urls, target, normalShowWhenOnlyOne);
            return;
        }

        if (urls == null || urls.isEmpty()) {
            target.setImageResource(R.drawable.default_single_avatar);
        } else {
            if (normalShowWhenOnlyOne && urls.size() == 1) {
                WImageLoader.loadImage(fragment, urls.get(0), R.drawable.default_single_avatar, target);
            } else {
                WImageLoader.loadImage(fragment, new AvatarMergedModel(urls), R.drawable.default_single_avatar, target);
            }
        }
    }


    @Deprecated
    private static void load(String urlSource, ImageView target) {
        // Context-based single-URL load, used for http and Android resource strings.
        WImageLoader.loadImage(target.getContext(), urlSource, R.drawable.default_single_avatar, target);
    }

    /**
     * Returns null for null input. Otherwise it returns a new list of the same size and order,
     * with each entry passed through WpsUrlUtil.replacePlaceholder.
     */
    public static List<String> replacePlaceholder(List<String> urls) {
        if (urls == null) {
            return urls;
        }
        List<String> list = new ArrayList<>();
        for (String url : urls) {
            list.add(WpsUrlUtil.replacePlaceholder(url));
        }
        return list;
    }

    /**
     * Custom avatars always show a single URL directly. Other avatars pass chatType != 2, so chat
     * type 2, which the inline comment marks as a group chat, always gets a merged avatar. A null
     * bean shows the default, and a null list inside the bean ends in the same default through the
     * list load.
     */
    public static void load(final Fragment fragment, final ImageView target, final ChatSearchResult.AvatarBean bean, final int chatType){
        if (bean != null) {
            if ("custom".equals(bean.type)) {
                load(fragment, bean.list, target, true);
            } else {
                //群聊头像合并
                load(fragment, bean.list, target, chatType != 2);
            }
        } else {
            target.setImageResource(R.drawable.default_single_avatar);
        }
    }
    
}
