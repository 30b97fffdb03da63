/*
 * Wraps Glide 4 behind the IImageLoadStrategy interface, so callers load urls, resource ids, Uris,
 * Files and IModelKey models into ImageViews or WCustomTargets, download them as Files, and manage
 * Glide's caches and request state. Each public method first rejects an unusable Context or
 * Fragment, then turns its input into a Glide model: IModelKey values are wrapped in
 * MergedImageModel or Glide4ImageModel, and urls go through WpsUrlUtil.replacePlaceholder.
 * WCustomTarget loads flow through loadGeneric, which picks the decode type and an optional
 * thumbnail, and then through loadInternal, which applies cache, placeholder, error, transform,
 * size and listener settings before choosing the target. targetCaches is the one piece of shared
 * state: it links a WCustomTarget to the CustomTarget made for it, so clearTarget can cancel that
 * request later.
 */
package com.norvavio.woa.sdk.imageglide4wrap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.imagecore.IImageLoadStrategy;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.internal.LoadType;
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel;
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel;
import com.norvavio.woa.sdk.imagecore.model.IModelKey;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.imageglide4wrap.model.Glide4ImageModel;
import com.norvavio.woa.sdk.imageglide4wrap.model.MergedImageModel;
import com.norvavio.woa.sdk.imageglide4wrap.progress.LoadProgressInterceptor;
import com.norvavio.woa.sdk.imageglide4wrap.progress.ProgressListener;
import com.norvavio.woa.sdk.imageglide4wrap.transform.BitmapTransform;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Glide 加载库实现
 */
public class Glide4ImageLoaderStrategy implements IImageLoadStrategy {

    /**
     * Keeps each CustomTarget that a WCustomTarget without an ImageView, or any File load, was
     * loaded into, so clearTarget can find the request later. Weak keys let an entry go once the caller drops its
     * WCustomTarget. The map is synchronized because callbacks and callers may touch it from
     * different threads. Entries are removed on success, failure and clear.
     */
    private final Map<WCustomTarget, CustomTarget<?>> targetCaches = Collections.synchronizedMap(new WeakHashMap<WCustomTarget, CustomTarget<?>>());

    /**
     * Loads a url directly into an ImageView. The url is rewritten by
     * WpsUrlUtil.replacePlaceholder before Glide sees it. A value of -1 for placeholderId or
     * errorId means that drawable is left unset. A null Context or a destroyed Activity ends the
     * call with nothing loaded. Glide.with(context) binds the request to that Context's lifecycle.
     */
    @Override
    public void loadImage(
            @NonNull Context context, @NonNull String url, int placeholderId, int errorId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(WpsUrlUtil.replacePlaceholder(url));
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != -1) {
            builder = builder.error(errorId);
        }
        // The check runs on the url as passed in, not on the rewritten one. When it matches, this
        // load neither writes to nor reads from Glide's disk cache, while the memory cache still
        // applies.
        if (WUrlUtil.isAndroidRes(url)) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Glide cancels any earlier request bound to the same ImageView, so repeated calls on a
        // recycled view replace each other rather than pile up.
        builder.into(target);
    }

    /**
     * Same flow as the url variant, but the resource id goes to Glide's int overload and no
     * disk-cache rule is applied.
     */
    @Override
    public void loadImage(
            @NonNull Context context, @DrawableRes @RawRes int resId,
            int placeholderId, int errorId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(resId);
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != -1) {
            builder = builder.error(errorId);
        }
        builder.into(target);
    }

    /**
     * The shortest form, with no placeholder and no error drawable; Glide's defaults decide what
     * the view shows before and after the load.
     */
    @Override
    public void loadImage(@NonNull Context context, @DrawableRes @RawRes int resId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        Glide.with(context).load(resId).into(target);
    }

    @Override
    public void loadImage(
            @NonNull Context context, @NonNull Uri uri,
            int placeholderId, int errorId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(uri);
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != -1) {
            builder = builder.error(errorId);
        }
        builder.into(target);
    }

    /**
     * Loads a local File; this overload takes no error drawable, so a failed load leaves whatever
     * Glide's defaults give.
     */
    @Override
    public void loadImage(
            @NonNull Context context, @NonNull File file, int placeholderId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(file);
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        builder.into(target);
    }

    /**
     * Glide is given a wrapper object as the model. An AvatarMergedModel becomes a
     * MergedImageModel that also carries placeholderId (still -1 when unset); any other key
     * becomes a Glide4ImageModel.
     */
    @Override
    public void loadImage(
            @NonNull Context context, @NonNull IModelKey modelKey,
            int placeholderId, @NonNull ImageView target) {
        if (assertContext(context)) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> builder;
        if (modelKey instanceof AvatarMergedModel) {
            builder = requestManager.load(new MergedImageModel((AvatarMergedModel) modelKey, placeholderId));
        } else {
            builder = requestManager.load(new Glide4ImageModel(modelKey));
        }
        // Both branches end in into(target); the placeholder is set only when one was given.
        if (placeholderId != -1) {
            builder.placeholder(placeholderId).into(target);
        } else {
            builder.into(target);
        }
    }

    /**
     * Builds the same wrapper model as the ImageView variant and leaves the Context check, decode
     * type and target choice to loadGeneric.
     */
    @Override
    public void loadImage(
            @NonNull Context context, @NonNull IModelKey modelKey,
            int placeholderId, int errorId, @NonNull WCustomTarget target) {
        Object model;
        if (modelKey instanceof AvatarMergedModel) {
            model = new MergedImageModel((AvatarMergedModel) modelKey, placeholderId);
        } else {
            model = new Glide4ImageModel(modelKey);
        }
        loadGeneric(context, model, placeholderId, errorId, target);
    }

    /**
     * The url is rewritten here, so the String model that loadGeneric and loadInternal see, and
     * therefore the File progress key, is the rewritten url.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, int placeholderId, int errorId, @NonNull WCustomTarget target) {
        loadGeneric(context, WpsUrlUtil.replacePlaceholder(url), placeholderId, errorId, target);
    }

    /**
     * The int is boxed to an Integer model. For the default load type loadGeneric switches it to
     * Glide's resource-id overload; Gif, File and Bitmap loads take it as a plain object model.
     */
    @Override
    public void loadImage(@NonNull Context context, int resId, int placeholderId, int errorId, @NonNull WCustomTarget target) {
        loadGeneric(context, resId, placeholderId, errorId, target);
    }

    /**
     * Uri loads offer no error drawable, so -1 is passed for errorId.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull Uri uri, int placeholderId, @NonNull WCustomTarget target) {
        loadGeneric(context, uri, placeholderId, -1, target);
    }

    /**
     * Neither placeholder nor error drawable; both are passed as -1.
     */
    @Override
    public void loadImage(@NonNull Context context, int resId, @NonNull WCustomTarget target) {
        loadGeneric(context, resId, -1, -1, target);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull File file, int placeholderId, @NonNull WCustomTarget target) {
        // Whether this File ends up in an ImageView or in a CustomTarget depends on the
        // WCustomTarget's load type and listener, which loadInternal decides.
        loadGeneric(context, file, placeholderId, -1, target);
    }

    /**
     * Fragment twin of the Context url loader. The request follows the fragment's lifecycle, and
     * assertContext also skips fragments that have no Context.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull String url, int placeholderId, int errorId, @NonNull ImageView target) {
        if (assertContext(fragment)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(fragment).load(WpsUrlUtil.replacePlaceholder(url));
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != -1) {
            builder = builder.error(errorId);
        }
        if (WUrlUtil.isAndroidRes(url)) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        builder.into(target);
    }

    /**
     * Fragment twin of the IModelKey ImageView loader, with the same choice of wrapper model.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull IModelKey modelKey, int placeholderId, @NonNull ImageView target) {
        if (assertContext(fragment)) {
            return;
        }
        RequestManager requestManager = Glide.with(fragment);
        RequestBuilder<Drawable> builder;
        if (modelKey instanceof AvatarMergedModel) {
            builder = requestManager.load(new MergedImageModel((AvatarMergedModel) modelKey, placeholderId));
        } else {
            builder = requestManager.load(new Glide4ImageModel(modelKey));
        }
        if (placeholderId != -1) {
            builder.placeholder(placeholderId).into(target);
        } else {
            builder.into(target);
        }
    }

    /**
     * Fragment twin of the IModelKey WCustomTarget loader; the checks are done in the Fragment
     * overload of loadGeneric.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull IModelKey modelKey, int placeholderId, int errorId, @NonNull WCustomTarget target) {
        Object model;
        if (modelKey instanceof AvatarMergedModel) {
            model = new MergedImageModel((AvatarMergedModel) modelKey, placeholderId);
        } else {
            model = new Glide4ImageModel(modelKey);
        }
        loadGeneric(fragment, model, placeholderId, errorId, target);
    }

    /**
     * As with the Context variant, the url is rewritten before it becomes the model.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull String url, int placeholderId, int errorId, @NonNull WCustomTarget target) {
        loadGeneric(fragment, WpsUrlUtil.replacePlaceholder(url), placeholderId, errorId, target);
    }

    /**
     * No error drawable for Uri loads, so errorId is -1.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull Uri uri, int placeholderId, @NonNull WCustomTarget target) {
        loadGeneric(fragment, uri, placeholderId, -1, target);
    }

    /**
     * Passes the File to the Fragment loadGeneric with no error drawable.
     */
    @Override
    public void loadImage(@NonNull Fragment fragment, @NonNull File file, int placeholderId, @NonNull WCustomTarget target) {
        loadGeneric(fragment, file, placeholderId, -1, target);
    }

    /**
     * Fetches the url as a File through Glide's download request and blocks on get() until the
     * request ends. When noLoad is true only Glide's cache is consulted, so a cache miss fails the
     * request. Glide asserts a background thread when get() has to wait, so call this off the main
     * thread. A rejected Context, a failed load or any exception, which is logged with its stack
     * trace, all give null.
     */
    @Override
    public File download(@NonNull Context context, @NonNull String url, boolean noLoad) {
        if (assertContext(context)) {
            return null;
        }
        try {
            return Glide.with(context)
                    .download(url)
                    .onlyRetrieveFromCache(noLoad)
                    .submit().get();
        } catch (Exception e) {
            WLog.logError("imageGlide4Wrap-Glide4ImageLoaderStrategy", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

    /**
     * Same blocking download for an IModelKey. Here MergedImageModel is built without a
     * placeholder id, unlike the display loaders, so the model object differs from the one used
     * when showing the same key.
     */
    @Override
    public File download(@NonNull Context context, @NonNull IModelKey modelKey, boolean noLoad) {
        if (assertContext(context)) {
            return null;
        }
        try {
            Object model;
            if (modelKey instanceof AvatarMergedModel) {
                model = new MergedImageModel((AvatarMergedModel) modelKey);
            } else {
                model = new Glide4ImageModel(modelKey);
            }
            // submit() with no size asks Glide for the original data; get() waits for the result
            // or rethrows its failure, which the catch below turns into a log line.
            return Glide.with(context)
                    .download(model)
                    .onlyRetrieveFromCache(noLoad)
                    .submit().get();
        } catch (Exception e) {
            WLog.logError("imageGlide4Wrap-Glide4ImageLoaderStrategy", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

    /**
     * Fragment twin of the url download; it has the same blocking rule and the same null results.
     */
    @Override
    public File download(@NonNull Fragment fragment, @NonNull String url, boolean noLoad) {
        if (assertContext(fragment)) {
            return null;
        }
        try {
            return Glide.with(fragment)
                    .download(url)
                    .onlyRetrieveFromCache(noLoad)
                    .submit().get();
        } catch (Exception e) {
            WLog.logError("imageGlide4Wrap-Glide4ImageLoaderStrategy", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

    /**
     * Fragment twin of the IModelKey download, with the same wrapper choice and placeholder-free
     * MergedImageModel.
     */
    @Override
    public File download(@NonNull Fragment fragment, @NonNull IModelKey modelKey, boolean noLoad) {
        if (assertContext(fragment)) {
            return null;
        }
        try {
            Object model;
            if (modelKey instanceof AvatarMergedModel) {
                model = new MergedImageModel((AvatarMergedModel) modelKey);
            } else {
                model = new Glide4ImageModel(modelKey);
            }
            return Glide.with(fragment)
                    .download(model)
                    .onlyRetrieveFromCache(noLoad)
                    .submit().get();
        } catch (Exception e) {
            WLog.logError("imageGlide4Wrap-Glide4ImageLoaderStrategy", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

    /**
     * Glide.get returns the process-wide Glide instance, so this empties the shared memory cache
     * for every screen. Glide requires clearMemory to run on the main thread.
     */
    @Override
    public void clearMemoryCache(@NonNull Context context) {
        if (assertContext(context)) {
            return;
        }
        Glide.get(context).clearMemory();
    }

    /**
     * Empties Glide's disk cache for the whole app. Glide requires this to run on a background
     * thread, because it does file I/O.
     */
    @Override
    public void clearDiskCache(@NonNull Context context) {
        if (assertContext(context)) {
            return;
        }
        Glide.get(context).clearDiskCache();
    }

    /**
     * Cancels whatever request Glide has bound to the view and lets it release its resource; views
     * loaded through a WCustomTarget CustomTarget are not reached this way.
     */
    @Override
    public void clearView(@NonNull Context context, @NonNull View targetView) {
        if (assertContext(context)) {
            return;
        }
        Glide.with(context).clear(targetView);
    }

    @Override
    public void clearTarget(@NonNull Context context, @NonNull WCustomTarget target) {
        if (assertContext(context)) {
            return;
        }
        // When loadInternal sent the request into an ImageView (any type but File), Glide looks the
        // request up from that view. Otherwise the request can only be reached through the
        // CustomTarget kept in targetCaches.
        if (target.getTargetView() instanceof ImageView && LoadType.File != target.getLoadType()) {
            Glide.with(context).clear(target.getTargetView());
        } else {
            CustomTarget<?> customTarget = targetCaches.remove(target);
            if (customTarget != null) {
                Glide.with(context).clear(customTarget);
            }
        }
    }

    /**
     * Pauses every request of the RequestManager tied to this Context. The isPaused check skips
     * the call when the manager is already paused.
     */
    @Override
    public void pauseRequests(@NonNull Context context) {
        if (assertContext(context)) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        if (!requestManager.isPaused()) {
            requestManager.pauseRequests();
        }
    }

    /**
     * Counterpart of pauseRequests; it resumes only when the manager is currently paused.
     */
    @Override
    public void resumeRequests(@NonNull Context context) {
        if (assertContext(context)) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        if (requestManager.isPaused()) {
            requestManager.resumeRequests();
        }
    }

    /**
     * Fragment twin of clearView, going through the fragment's RequestManager.
     */
    @Override
    public void clearView(@NonNull Fragment fragment, @NonNull View targetView) {
        if (assertContext(fragment)) {
            return;
        }
        Glide.with(fragment).clear(targetView);
    }

    /**
     * Same decision as the Context clearTarget: ImageView-bound loads of any type but File are
     * cleared through the view, and all others through the CustomTarget removed from targetCaches.
     * Removing the entry first means a second clearTarget call for the same target finds nothing
     * and does nothing.
     */
    @Override
    public void clearTarget(@NonNull Fragment fragment, @NonNull WCustomTarget target) {
        if (assertContext(fragment)) {
            return;
        }
        // The condition must match the one loadInternal used when it chose between into(imageView)
        // and a CustomTarget, or the wrong handle is cleared.
        if (target.getTargetView() instanceof ImageView && LoadType.File != target.getLoadType()) {
            Glide.with(fragment).clear(target.getTargetView());
        } else {
            CustomTarget<?> customTarget = targetCaches.remove(target);
            if (customTarget != null) {
                Glide.with(fragment).clear(customTarget);
            }
        }
    }

    /**
     * Fragment twin of pauseRequests, scoped to the fragment's RequestManager.
     */
    @Override
    public void pauseRequests(@NonNull Fragment fragment) {
        if (assertContext(fragment)) {
            return;
        }
        RequestManager requestManager = Glide.with(fragment);
        if (!requestManager.isPaused()) {
            requestManager.pauseRequests();
        }
    }

    /**
     * Fragment twin of resumeRequests, resuming only a paused manager.
     */
    @Override
    public void resumeRequests(@NonNull Fragment fragment) {
        if (assertContext(fragment)) {
            return;
        }
        RequestManager requestManager = Glide.with(fragment);
        if (requestManager.isPaused()) {
            requestManager.resumeRequests();
        }
    }

    /**
     * Chooses the decode type from viewTarget.getLoadType(), creates the typed request for the
     * model, and attaches an optional thumbnail request of the same type. It then hands off to
     * loadInternal for all settings shared by every type. The builder is kept as a raw
     * RequestBuilder so one variable can hold GifDrawable, File, Bitmap or Drawable requests;
     * loadInternal casts it back by load type.
     */
    private void loadGeneric(
            @NonNull Context context, @NonNull final Object model,
            int placeholderId, int errorId, @NonNull final WCustomTarget viewTarget) {
        if (assertContext(context)) {
            return;
        }
        final RequestManager requestManager = Glide.with(context);
        RequestBuilder builder;
        // The default branch covers every load type not named here, and it decodes to a Drawable.
        switch (viewTarget.getLoadType()) {
            case Gif:
                builder = requestManager.asGif().load(model);
                // When the WCustomTarget gives a thumbnail model, Glide loads it alongside the
                // main request and shows it in the target until the main result arrives. Its
                // listener only reports to the thumbnail listener, if there is one.
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(context)
                            .asGif().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    // Returning false lets Glide go on with its normal handling,
                                    // so the target still receives the thumbnail or its failure;
                                    // true would tell Glide the listener had handled it.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            case File:
                // File loads fetch the raw data to a file instead of decoding an image, and the
                // thumbnail is fetched as a File too.
                builder = requestManager.asFile().load(model);
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(context)
                            .asFile().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            case Bitmap:
                // Bitmap loads decode to a plain Bitmap, and the thumbnail is decoded the same
                // way.
                builder = requestManager.asBitmap().load(model);
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(context)
                            .asBitmap().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@NonNull Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            default:
                // An Integer model is reloaded with Glide's resource-id overload, which replaces
                // the Object-model builder built just above. This happens only for this default
                // Drawable branch.
                builder = requestManager.asDrawable().load(model);
                if (model instanceof Integer) {
                    builder = requestManager.load(((Integer) model).intValue());
                }
                if (viewTarget.getThumbnail() != null) {
                    // The thumbnail request uses Glide's default Drawable type, matching the main
                    // request in this branch.
                    builder = builder.thumbnail(Glide.with(context)
                            .load(viewTarget.getThumbnail())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
        }
        // Cache flags, placeholder, error, transform, size, listener and target are all applied in
        // loadInternal, so changes there hold for both the Context and the Fragment paths.
        loadInternal(builder, model, placeholderId, errorId, viewTarget);
    }

    /**
     * Fragment twin of loadGeneric. The main and thumbnail requests are bound to the fragment's
     * lifecycle, and the branches follow the Context version step for step.
     */
    private void loadGeneric(
            @NonNull Fragment fragment, @NonNull final Object model,
            int placeholderId, int errorId, @NonNull final WCustomTarget viewTarget) {
        if (assertContext(fragment)) {
            return;
        }
        final RequestManager requestManager = Glide.with(fragment);
        RequestBuilder builder;
        // Same mapping from load type to decode type as the Context version, so clearTarget and
        // loadInternal see identical behaviour on both paths.
        switch (viewTarget.getLoadType()) {
            case Gif:
                builder = requestManager.asGif().load(model);
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(fragment)
                            .asGif().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            case File:
                builder = requestManager.asFile().load(model);
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(fragment)
                            .asFile().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            case Bitmap:
                builder = requestManager.asBitmap().load(model);
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(fragment)
                            .asBitmap().load(viewTarget.getThumbnail())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@NonNull Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            default:
                // Integer models are switched to the resource-id overload here too, replacing the
                // Object-model builder.
                builder = requestManager.asDrawable().load(model);
                if (model instanceof Integer) {
                    builder = requestManager.load(((Integer) model).intValue());
                }
                if (viewTarget.getThumbnail() != null) {
                    builder = builder.thumbnail(Glide.with(fragment)
                            .load(viewTarget.getThumbnail()).load(viewTarget.getThumbnail())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onLoadFailed(viewTarget.getTargetView(), e);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (viewTarget.getThumbnailListener() != null) {
                                        viewTarget.getThumbnailListener()
                                                .onResourceReady(viewTarget.getTargetView(), resource);
                                    }
                                    return false;
                                }
                            }));
                }
        }
        // Hands the typed builder to the shared tail, just as the Context version does.
        loadInternal(builder, model, placeholderId, errorId, viewTarget);
    }

    /**
     * Applies the options shared by every WCustomTarget load, then picks where the result goes: an
     * ImageView, a new CustomTarget recorded in targetCaches, or nowhere. The listener is the
     * caller's only source of the loaded resource when no ImageView is given, because the
     * CustomTargets made here only forward start, failure and cancel events.
     */
    private void loadInternal(
            @NonNull RequestBuilder<?> builder,
            Object model,
            int placeholderId, int errorId,
            final WCustomTarget viewTarget) {
        // skipMemoryCache is set to the opposite of isUseMemoryCache. For the disk, the builder
        // keeps its current strategy when disk use is allowed and is set to NONE otherwise. For
        // example, useMemoryCache false with useDiskCache true bypasses memory but keeps Glide's
        // normal disk caching.
        builder = builder.skipMemoryCache(!viewTarget.isUseMemoryCache())
                .diskCacheStrategy(viewTarget.isUseDiskCache() ? builder.getDiskCacheStrategy() : DiskCacheStrategy.NONE);
        // Placeholder and error drawables use the same -1 meaning-unset rule as the public
        // loaders.
        if (placeholderId != -1) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != -1) {
            builder = builder.error(errorId);
        }
        if (viewTarget.getTransform() != null) {
            // The caller's transform is wrapped in BitmapTransform before Glide applies it.
            builder = builder.transform(new BitmapTransform(viewTarget.getTransform()));
        }
        // A size override applies only when both sides are positive. For example, 300x200 makes
        // Glide load at 300 by 200, while 300x0 is ignored and Glide sizes the image from the
        // target instead.
        if (viewTarget.getResizeWidth() > 0 && viewTarget.getResizeHeight() > 0) {
            builder = builder.override(viewTarget.getResizeWidth(), viewTarget.getResizeHeight());
        }
        ImageView imageView = null;
        // imageView stays null when there is no target view or when the view is not an ImageView;
        // a File load ignores it later even when it is set.
        if (viewTarget.getTargetView() != null && viewTarget.getTargetView() instanceof ImageView) {
            imageView = (ImageView) viewTarget.getTargetView();
        }
        // Without a listener there is nothing to report to. The request starts only when there is
        // an ImageView and the type is not File; otherwise the method returns without starting any
        // request.
        if (viewTarget.getListener() == null) {
            if (imageView != null && LoadType.File != viewTarget.getLoadType()) {
                builder.into(imageView);
            }
            return;
        }
        // The key is used only by the File branch, where it links download progress to this load.
        String key = null;
        switch (viewTarget.getLoadType()) {
            // Each typed branch adds a RequestListener that passes the GlideException or the ready
            // resource to the caller's listener, returning false so Glide still delivers the
            // result to the target.
            case Gif:
                ((RequestBuilder<GifDrawable>) builder).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewTarget.getListener().onResourceReady(viewTarget.getTargetView(), resource);
                        return false;
                    }
                });
                // With an ImageView, Glide binds the request to the view, and clearTarget later
                // clears it through that view, so no targetCaches entry is needed.
                if (imageView != null) {
                    builder.into(imageView);
                } else {
                    // A CustomTarget stands in when there is no ImageView. The resource reaches
                    // the caller through the RequestListener above, so onResourceReady here only
                    // drops the targetCaches entry. On failure the caller's listener is called
                    // twice: once with the GlideException from the RequestListener, and once here
                    // with the error drawable.
                    CustomTarget<GifDrawable> customTarget = new CustomTarget<GifDrawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            viewTarget.getListener().onLoadStarted(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), errorDrawable);
                        }

                        // Glide calls onLoadCleared when the request is cleared, for example by
                        // clearTarget, and this reports it to the caller as a cancel.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadCancel(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onResourceReady(GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                        }
                    };
                    // The entry is stored before into(). Glide can deliver a memory-cache hit
                    // inside into() itself, and that callback removes the entry; storing it
                    // afterwards would leave an entry for a load that has already finished.
                    targetCaches.put(viewTarget, customTarget);
                    ((RequestBuilder<GifDrawable>) builder).into(customTarget);
                }
                break;
            // File loads always go to a CustomTarget, even when an ImageView is given, because a
            // File cannot be shown in a view. clearTarget therefore looks File loads up in
            // targetCaches.
            case File: {
                // The progress key is the url itself for a String model, the storeKey for a
                // StoreKeyModel, or the unique id for a CustomCacheKeyModel. A Uri, File, Integer,
                // MergedImageModel or any other IModelKey leaves it null.
                if (model instanceof String) {
                    key = (String) model;
                } else if (model instanceof Glide4ImageModel) {
                    IModelKey modelKey = ((Glide4ImageModel) model).getModelKey();
                    if (modelKey instanceof StoreKeyModel) {
                        key = ((StoreKeyModel) modelKey).storeKey;
                    } else if (modelKey instanceof CustomCacheKeyModel) {
                        key = ((CustomCacheKeyModel) modelKey).getUniqueId();
                    }
                }
                ((RequestBuilder<File>) builder).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        viewTarget.getListener().onResourceReady(viewTarget.getTargetView(), resource);
                        return false;
                    }
                });
                // An effectively final copy is needed so the anonymous CustomTarget below can
                // capture the key.
                String finalKey = key;
                CustomTarget<File> customTarget = new CustomTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // A progress listener is registered under the key when the load starts,
                        // and the clear, failure and success callbacks below all remove it.
                        // Progress updates then reach the caller's onLoadProgress for as long as
                        // this load runs.
                        LoadProgressInterceptor.addListener(finalKey, new ProgressListener() {
                            @Override
                            public void onLoadProgress(boolean finish, final int percentage) {
                                // The caller's listener is checked again on every progress tick,
                                // because progress arrives through LoadProgressInterceptor and not
                                // through this request's own callbacks.
                                if (viewTarget.getListener() != null) {
                                    viewTarget.getListener().onLoadProgress(finish, percentage);
                                }
                            }
                        });
                        viewTarget.getListener().onLoadStarted(viewTarget.getTargetView(), placeholder);
                    }

                    // On cancel the progress listener is removed before the caller hears
                    // onLoadCancel, so no progress arrives after the cancel.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (viewTarget != null) {
                            targetCaches.remove(viewTarget);
                        }
                        LoadProgressInterceptor.removeListener(finalKey);
                        viewTarget.getListener().onLoadCancel(viewTarget.getTargetView(), placeholder);
                    }

                    // A failure removes both the targetCaches entry and the progress listener. The
                    // caller then hears the failure here with the error drawable, after the
                    // RequestListener has already reported the GlideException.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (viewTarget != null) {
                            targetCaches.remove(viewTarget);
                        }
                        LoadProgressInterceptor.removeListener(finalKey);
                        viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), errorDrawable);
                    }

                    // The File itself reaches the caller through the RequestListener, so success
                    // only does cleanup here.
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        if (viewTarget != null) {
                            targetCaches.remove(viewTarget);
                        }
                        LoadProgressInterceptor.removeListener(finalKey);
                    }
                };
                // Stored before into() for the same reason as in the Gif branch: a cached result
                // may complete inside into().
                targetCaches.put(viewTarget, customTarget);
                ((RequestBuilder<File>) builder).into(customTarget);
                break;
            }
            // Bitmap branch: same pattern as Gif, with an ImageView when there is one and a
            // recorded CustomTarget otherwise.
            case Bitmap:
                ((RequestBuilder<Bitmap>) builder).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        viewTarget.getListener().onResourceReady(viewTarget.getTargetView(), resource);
                        return false;
                    }
                });
                if (imageView != null) {
                    builder.into(imageView);
                } else {
                    // Only start, cancel and failure are forwarded; the Bitmap arrives through the
                    // RequestListener.
                    CustomTarget<Bitmap> customTarget = new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            viewTarget.getListener().onLoadStarted(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadCancel(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), errorDrawable);
                        }
                    };
                    // The entry is recorded before the request starts, so a synchronous completion
                    // can remove it.
                    targetCaches.put(viewTarget, customTarget);
                    ((RequestBuilder<Bitmap>) builder).into(customTarget);
                }
                break;
            // Drawable branch for every other load type, following the same listener and target
            // pattern as Gif and Bitmap.
            default:
                ((RequestBuilder<Drawable>) builder).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewTarget.getListener().onResourceReady(viewTarget.getTargetView(), resource);
                        return false;
                    }
                });
                if (imageView != null) {
                    builder.into(imageView);
                } else {
                    // As in the other branches, success only drops the targetCaches entry, and
                    // failures reach the caller twice, once with the exception and once with the
                    // error drawable.
                    CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            viewTarget.getListener().onLoadStarted(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadCancel(viewTarget.getTargetView(), placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                            viewTarget.getListener().onLoadFailed(viewTarget.getTargetView(), errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (viewTarget != null) {
                                targetCaches.remove(viewTarget);
                            }
                        }
                    };
                    // The entry must exist before into() starts the request, so that a synchronous
                    // callback can remove it and clearTarget can find it while the request runs.
                    targetCaches.put(viewTarget, customTarget);
                    ((RequestBuilder<Drawable>) builder).into(customTarget);
                }
                break;
        }
    }

    /**
     * Returns true when the caller should skip the work: the Context is null, or it is an Activity
     * that is already destroyed, which Glide.with rejects. Any other non-null Context, such as an
     * application Context, passes.
     */
    private boolean assertContext(@Nullable Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * A Fragment is skipped when it is null or when getContext() returns null, which happens once
     * it is not attached. An attached fragment is then held to the same destroyed-Activity rule.
     */
    private boolean assertContext(@Nullable Fragment fragment) {
        return fragment == null || assertContext(fragment.getContext());
    }
}
