/*
 * Loads avatar images into an ImageView. After placeholder replacement, the source string can be
 * an http URL, an Android resource reference, an absolute local path, or a JSON array of URLs
 * drawn as one merged grid image; any other string is treated as a store key. autoLoad classifies
 * the source and sends it to the load overloads. Those tie the request to the Fragment that
 * FragmentGetter finds around the view, or to the view's Context when none is found. Most failure
 * branches show the default single-avatar drawable.
 */
package com.velberia.kim.kit.group.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.login.LoginDataProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarLoaderUtil {
    private static final String TAG = "AvatarLoaderUtil";

    /**
     * 将 [url1,url2,url3,url4] 形式的地址解析为地址集合
     * @param url
     * @return 解析失败时返回 null
     */
    @Nullable
    public static List<String> toUrls(@NonNull String url){
        // Placeholders are replaced first, and the result is parsed as a JSON array. Any exception
        // during either step is caught and becomes null, which autoLoad treats as "not a URL
        // list".
        try {
            return WJsonUtil.fromJson(WpsUrlUtil.replacePlaceholder(url), List.class);
        }catch (Throwable e){
            return null;
        }
    }

    /**
     * 加载头像
     * @param urlSource 该url可以是单个的,也可以是 [url1,url2,url3,url4] 的子九宫格地址集合
     * @param target
     * @param loadDefaultWhenUrlEmpty 单个地址为空时, 是否加载到默认单人头像
     * @param normalShowWhenOnlyOne urlSource 为子九宫格地址, 并且该 urlSource 中只包含一个地址时, 是否按照普通地址加载头像
     */
    public static void autoLoad(@NonNull String urlSource, @NonNull ImageView target, boolean loadDefaultWhenUrlEmpty, boolean normalShowWhenOnlyOne) {
        String s = WpsUrlUtil.replacePlaceholder(urlSource);
        // When the source is empty after replacement, the default is shown only if requested.
        // Otherwise the method returns and the view keeps whatever image it already had.
        if (TextUtils.isEmpty(s)) {
            if (loadDefaultWhenUrlEmpty){
                loadDefault(target);
                WLog.log(TAG, "autoLoad, url is null or empty, load default.");
            }
            return;
        }
        // The order of checks matters: http URLs and resource references are recognised before the
        // string is tried as a path or a JSON list.
        if(WUrlUtil.isHttpUrl(s)){
            load(FragmentGetter.findSupportFragment(target), s, target);
        }else if(WUrlUtil.isAndroidRes(s)){
            WImageLoader.loadImage(target.getContext(), s, R.drawable.kim_ui_default_single_avatar, target);
        }else{
            // A string starting with "/" is treated as a local file and never reaches JSON
            // parsing. For example, a missing "/sdcard/a.png" shows the default instead of being
            // tried as a store key.
            if(s.startsWith("/")){
                File localFile = new File(s);
                if (localFile.exists()){
                    WImageLoader.loadImage(target.getContext(), localFile, R.drawable.kim_ui_default_single_avatar, target);
                }else{
                    loadDefault(target);
                }
                return;
            }
            // Any remaining string is tried as a list such as [u1,u2]; if parsing fails, the whole
            // string is used as a store key.
            List<String> urls = toUrls(s);
            if (urls != null){
                load(FragmentGetter.findSupportFragment(target), urls, target, normalShowWhenOnlyOne);
            }else{
                loadByStoreKeyOrDefault(target, s);
                WLog.log(TAG, "autoLoad, urls from toUrls are null or empty, load default.");
            }
        }
    }

    /**
     * Builds a StoreKeyModel from the logged-in user's id and the given key. The default drawable
     * is passed for both drawable arguments, and the bitmap is delivered through a WCustomTarget
     * wrapping the view.
     */
    private static void loadByStoreKeyOrDefault(ImageView target, String s) {
        WImageLoader.loadImage(target.getContext(), new StoreKeyModel(LoginDataProvider.getUserId(), s),
                R.drawable.kim_ui_default_single_avatar,
                R.drawable.kim_ui_default_single_avatar,
                new WCustomTarget(target).asBitmap());
    }


    /**
     * 加载默认头像
     * @param target
     */
    public static void loadDefault(@NonNull ImageView target) {
        WImageLoader.loadImage(target.getContext(), R.drawable.kim_ui_default_single_avatar, target);
    }

    /**
     * 加载头像
     * @param context
     * @param urlsSource
     * @param target
     * @param normalShowWhenOnlyOne urlSource 为子九宫格地址, 并且该 urlSource 中只包含一个地址时, 是否按照普通地址加载头像
     */
    public static void load(Context context, @NonNull List<String> urlsSource, @NonNull ImageView target, boolean normalShowWhenOnlyOne) {
        // An empty or null list sets the default at once. With normalShowWhenOnlyOne true and one
        // URL, the URL loads as a single avatar. Otherwise a merged grid model is used, so ["u1"]
        // with the flag false still becomes a one-cell grid.
        List<String> urls = replacePlaceholder(urlsSource);
        if(checkEmptyUrls(urls, target)) return;
        if (normalShowWhenOnlyOne && urls.size() == 1){
            loadAvatarImage(context, urls.get(0), target);
        }else{
            WImageLoader.loadImage(context, new AvatarMergedModel(urls), R.drawable.kim_ui_default_single_avatar, target);
        }
    }

    /**
     *
     * @param urls
     * @param target
     * @return 是否为空
     */
    private static boolean checkEmptyUrls(List<String> urls, @NonNull ImageView target) {
        // Sets the drawable directly on the view instead of going through the image loader, so the
        // default appears immediately.
        if (urls == null || urls.isEmpty()){
            target.setImageResource(R.drawable.kim_ui_default_single_avatar);
            WLog.log(TAG, "checkEmptyUrls, head urls are null or empty, load default.");
            return true;
        }
        return false;
    }

    /**
     * Binding the request to a Fragment is only possible when one was found; otherwise the view's
     * own Context is used.
     */
    private static void load(Fragment fragment, String url, @NonNull ImageView target) {
        if (fragment != null){
            WImageLoader.loadImage(fragment, url, R.drawable.kim_ui_default_single_avatar, target);
        }else {
            WImageLoader.loadImage(target.getContext(), url, R.drawable.kim_ui_default_single_avatar, target);
        }
    }

    /**
     * 加载头像
     * @param fragment
     * @param urlsSource 该urls可以是单个的,也可以是 [url1,url2,url3,url4] 的子九宫格地址集合
     * @param target
     * @param normalShowWhenOnlyOne urlSource 为子九宫格地址, 并且该 urlSource 中只包含一个地址时, 是否按照普通地址加载头像
     */
    public static void load(@Nullable Fragment fragment, @Nullable List<String> urlsSource, @NonNull ImageView target, boolean normalShowWhenOnlyOne) {
        // A null fragment hands off to the Context overload, which performs its own empty and
        // single-URL checks.
        List<String> urls = replacePlaceholder(urlsSource);
        if(fragment == null){
            load(target.getContext(), urls, target, normalShowWhenOnlyOne);
            return;
        }
        if(checkEmptyUrls(urls, target)) return;
        if (normalShowWhenOnlyOne && urls.size() == 1){
            // The unreplaced first element is passed here because loadAvatarImage performs
            // placeholder replacement itself.
            dealAvatarImage(fragment, urlsSource.get(0), target);
        }else{
            WImageLoader.loadImage(fragment, new AvatarMergedModel(urls), R.drawable.kim_ui_default_single_avatar, target);
        }
    }

    public static void dealAvatarImage(Fragment fragment, String imageUrl, ImageView imageView) {

        // A Fragment with no Context yields null here, and loadAvatarImage then uses the
        // ImageView's Context wherever it needs one.
        loadAvatarImage(fragment == null ? null : fragment.getContext(), imageUrl, imageView);
    }

    public static void loadAvatarImage(Context context, String urlSource, ImageView imageView) {
        String url = WpsUrlUtil.replacePlaceholder(urlSource);
        // For http URLs the given context is preferred, and the view's Context is used when it is
        // null.
        if (WUrlUtil.isHttpUrl(url)) {  // 外链地址
            if(context != null){
                WImageLoader.loadImage(context, url, R.drawable.kim_ui_default_single_avatar, imageView);
            }else{
                WImageLoader.loadImage(imageView.getContext(), url, R.drawable.kim_ui_default_single_avatar, imageView);
            }
        } else if (url != null) {
            // Any non-http string that exists as a file, relative or absolute, loads from disk. A
            // missing path starting with "/" shows the default. Anything else, for example "ab12",
            // is loaded as a store key.
            File file = new File(url);
            if (file.exists()){
                WImageLoader.loadImage(imageView.getContext(), file, R.drawable.kim_ui_default_single_avatar, imageView);
            }else if (url.startsWith("/")) {
                imageView.setImageDrawable(WResourcesUtil.getDrawable(R.drawable.kim_ui_default_single_avatar));
                WLog.log(TAG, "dealAvatarImage, local file of url is not exists, ignore.");
            } else {
                loadByStoreKeyOrDefault(imageView, url);
            }
        }else{
            imageView.setImageDrawable(WResourcesUtil.getDrawable(R.drawable.kim_ui_default_single_avatar));
            WLog.log(TAG, "dealAvatarImage, url is null or empty, load default.");
        }
    }

    /**
     * 替换掉占位符
     * @param urls url集合
     * @return
     */
    public static List<String> replacePlaceholder(List<String> urls) {
        // Null passes through unchanged so callers such as checkEmptyUrls can handle it. Otherwise
        // a new list is returned and the input is not modified.
        if(urls == null){
            return urls;
        }
        List<String> strings = new ArrayList<>();
        for (String url : urls) {
            strings.add(WpsUrlUtil.replacePlaceholder(url));
        }
        return strings;
    }

}
