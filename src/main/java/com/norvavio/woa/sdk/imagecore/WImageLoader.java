/*
 * Static entry point for image loading that holds no state of its own and forwards every call to
 * the IImageLoadStrategy kept by the LoadManager singleton. The shorter loadImage overloads fill
 * in omitted placeholder and error ids with -1 and call a longer overload, which then calls the
 * strategy. Results go either into an ImageView or into a WCustomTarget, and each request is tied
 * to a Context or a Fragment. init must run before any other call, because every forwarding call
 * looks up the strategy at that moment.
 */
package com.norvavio.woa.sdk.imagecore;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norvavio.woa.sdk.imagecore.internal.LoadManager;
import com.norvavio.woa.sdk.imagecore.model.IModelKey;
import com.norvavio.woa.sdk.imagecore.model.IRegisterModelLoader;

import java.io.File;

public class WImageLoader {
    /**
     * Stores the strategy in the LoadManager singleton, so it applies to every later call in this
     * class. Calling it again replaces the strategy for calls made after that.
     */
    public static void init(IImageLoadStrategy imageLoadStrategy) {
        LoadManager.getInstance().init(imageLoadStrategy);
    }

    /**
     * Forwards to LoadManager, which passes its shared loader map to the callback so the callback
     * can add entries keyed by IModelKey class. A null argument is ignored.
     */
    public static void registerModelLoaders(IRegisterModelLoader loaders) {
        LoadManager.getInstance().registerModelLoaders(loaders);
    }

    /**
     * Chain example: loadImage(ctx, url, view) goes to the overload with placeId -1, then to the
     * one with errorId -1, and ends as strategy.loadImage(ctx, url, -1, -1, view).
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, -1, imageView);
    }

    public static void loadImage(Context context, String url, int placeId, ImageView imageView) {
        loadImage(context, url, placeId, -1, imageView);
    }

    /**
     * Fills in errorId -1 and continues to the five-argument resource-id overload below.
     */
    public static void loadImage(Context context, int resId, int placeId, ImageView imageView) {
        loadImage(context, resId, placeId, -1, imageView);
    }

    public static void loadImage(Context context, String url, int placeId, int errorId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, url, placeId, errorId, imageView);
    }

    public static void loadImage(Context context, int resId, int placeId, int errorId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, resId, placeId, errorId, imageView);
    }

    /**
     * Goes straight to the strategy's three-argument method rather than through the overload
     * above, so what is shown before and after the load is decided by the strategy alone.
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, resId, imageView);
    }

    public static void loadImage(Context context, Uri uri, ImageView imageView) {
        loadImage(context, uri, -1, imageView);
    }

    public static void loadImage(Context context, Uri uri, int placeId, ImageView imageView) {
        loadImage(context, uri, placeId, -1, imageView);
    }

    public static void loadImage(Context context, Uri uri, int placeId, int errorId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, uri, placeId, errorId, imageView);
    }

    /**
     * File sources with an ImageView take a placeholder only; there is no error-id parameter on
     * this path.
     */
    public static void loadImage(Context context, File file, ImageView imageView) {
        loadImage(context, file, -1, imageView);
    }

    public static void loadImage(Context context, File file, int placeId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, file, placeId, imageView);
    }

    /**
     * Accepts any IModelKey, such as StoreKeyModel or AvatarMergedModel; a loader for that key
     * class can be added to the shared map through registerModelLoaders.
     */
    public static void loadImage(Context context, IModelKey glideUrl, ImageView imageView) {
        loadImage(context, glideUrl, -1, imageView);
    }

    public static void loadImage(Context context, IModelKey glideUrl, int placeId, ImageView imageView) {
        imageLoadStrategy().loadImage(context, glideUrl, placeId, imageView);
    }

    /**
     * The WCustomTarget overloads deliver the result to a caller-supplied target instead of an
     * ImageView.
     */
    public static void loadImage(Context context, IModelKey glideUrl, WCustomTarget target) {
        loadImage(context, glideUrl, -1, target);
    }

    public static void loadImage(Context context, IModelKey glideUrl, int errorId, WCustomTarget target) {
        loadImage(context, glideUrl, errorId, -1, target);
    }

    public static void loadImage(Context context, IModelKey glideUrl, int placeId, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, glideUrl,  placeId, errorId, target);
    }


    public static void loadImage(Context context, String url, WCustomTarget target) {
        loadImage(context, url, -1, target);
    }

    public static void loadImage(Context context, String url, int errorId, WCustomTarget target) {
        loadImage(context, url, errorId, -1, target);
    }

    public static void loadImage(Context context, int resId, int errorId, WCustomTarget target) {
        loadImage(context, resId, errorId, -1, target);
    }

    public static void loadImage(Context context, String url, int placeId, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, url, placeId, errorId, target);
    }

    public static void loadImage(Context context, int resId, int placeId, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, resId, placeId, errorId, target);
    }

    public static void loadImage(Context context, Uri uri, WCustomTarget target) {
        loadImage(context, uri, -1, target);
    }

    /**
     * This Uri path passes only an error id to a four-argument strategy method; no placeholder id
     * is given.
     */
    public static void loadImage(Context context, Uri uri, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, uri, errorId, target);
    }

    /**
     * Forwards straight to the strategy with neither a placeholder id nor an error id.
     */
    public static void loadImage(Context context, int resId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, resId, target);
    }

    public static void loadImage(Context context, File file, WCustomTarget target) {
        loadImage(context, file, -1, target);
    }

    public static void loadImage(Context context, File file, int placeId, WCustomTarget target) {
        imageLoadStrategy().loadImage(context, file, placeId, target);
    }

    /**
     * The Fragment overloads follow the Context ones and pass the Fragment through to the
     * strategy. There are fewer of them: none take a resource id, and Uri and File sources have no
     * ImageView form.
     */
    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        loadImage(fragment, url, -1, imageView);
    }

    public static void loadImage(Fragment fragment, String url, int placeId, ImageView imageView) {
        loadImage(fragment, url, placeId, -1, imageView);
    }

    public static void loadImage(Fragment fragment, String url, int placeId, int errorId, ImageView imageView) {
        imageLoadStrategy().loadImage(fragment, url, placeId, errorId, imageView);
    }

    public static void loadImage(Fragment fragment, IModelKey glideUrl, ImageView imageView) {
        loadImage(fragment, glideUrl, -1, imageView);
    }

    public static void loadImage(Fragment fragment, IModelKey glideUrl, int placeId, ImageView imageView) {
        imageLoadStrategy().loadImage(fragment, glideUrl, placeId, imageView);
    }

    public static void loadImage(Fragment fragment, IModelKey glideUrl, WCustomTarget target) {
        loadImage(fragment, glideUrl, -1, target);
    }

    public static void loadImage(Fragment fragment, IModelKey glideUrl, int errorId, WCustomTarget target) {
        loadImage(fragment, glideUrl, errorId, -1, target);
    }

    public static void loadImage(Fragment fragment, IModelKey glideUrl, int placeId, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(fragment, glideUrl,  placeId, errorId, target);
    }

    public static void loadImage(Fragment fragment, String url, WCustomTarget target) {
        loadImage(fragment, url, -1, target);
    }

    public static void loadImage(Fragment fragment, String url, int errorId, WCustomTarget target) {
        loadImage(fragment, url, errorId, -1, target);
    }

    public static void loadImage(Fragment fragment, String url, int placeId, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(fragment, url, placeId, errorId, target);
    }

    public static void loadImage(Fragment fragment, Uri uri, WCustomTarget target) {
        loadImage(fragment, uri, -1, target);
    }

    public static void loadImage(Fragment fragment, Uri uri, int errorId, WCustomTarget target) {
        imageLoadStrategy().loadImage(fragment, uri, errorId, target);
    }

    public static void loadImage(Fragment fragment, File file, WCustomTarget target) {
        loadImage(fragment, file, -1, target);
    }

    public static void loadImage(Fragment fragment, File file, int placeId, WCustomTarget target) {
        imageLoadStrategy().loadImage(fragment, file, placeId, target);
    }

    /**
     * Returns the File produced by the strategy as the result of this call, not through a
     * callback. toCache is passed on unchanged.
     */
    public static File download(Context context, String url, boolean toCache) {
        return imageLoadStrategy().download(context, url, toCache);
    }

    public static File download(Context context, IModelKey glideUrl, boolean toCache) {
        return imageLoadStrategy().download(context, glideUrl, toCache);
    }

    public static File download(Fragment fragment, String url, boolean toCache) {
        return imageLoadStrategy().download(fragment, url, toCache);
    }

    public static File download(Fragment fragment, IModelKey glideUrl, boolean toCache) {
        return imageLoadStrategy().download(fragment, glideUrl, toCache);
    }

    /**
     * The memory and disk cache clears each pass only the Context on to the strategy.
     */
    public static void clearMemoryCache(Context context) {
        imageLoadStrategy().clearMemoryCache(context);
    }

    public static void clearDiskCache(Context context) {
        imageLoadStrategy().clearDiskCache(context);
    }

    /**
     * Hands the view to the strategy to clear whatever it loaded into that view.
     */
    public static void clearView(Context context, View view) {
        imageLoadStrategy().clearView(context, view);
    }

    public static void clearTarget(Context context, WCustomTarget target) {
        imageLoadStrategy().clearTarget(context, target);
    }

    /**
     * Pairs with resumeRequests; the pause and the resume are both carried out by the strategy for
     * the given Context or Fragment.
     */
    public static void pauseRequests(Context context) {
        imageLoadStrategy().pauseRequests(context);
    }

    public static void resumeRequests(Context context) {
        imageLoadStrategy().resumeRequests(context);
    }

    public static void clearView(Fragment fragment, View view) {
        imageLoadStrategy().clearView(fragment, view);
    }

    public static void clearTarget(Fragment fragment, WCustomTarget target) {
        imageLoadStrategy().clearTarget(fragment, target);
    }

    public static void pauseRequests(Fragment fragment) {
        imageLoadStrategy().pauseRequests(fragment);
    }

    public static void resumeRequests(Fragment fragment) {
        imageLoadStrategy().resumeRequests(fragment);
    }

    /**
     * Resolved on every call instead of being cached here, so a strategy swapped in by a later
     * init takes effect at once. It throws RuntimeException while no strategy has been set.
     */
    private static IImageLoadStrategy imageLoadStrategy() {
        return LoadManager.getInstance().getLoadStrategy();
    }
}
