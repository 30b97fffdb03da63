/*
 * Subclasses Glide's RequestManager so that the requests it starts are GlideRequest builders. The
 * as method is the factory, and the inherited asBitmap, asGif, asDrawable, asFile, load and
 * download paths create their requests through it. That is why the overrides here can cast the
 * superclass result to GlideRequest. Apart from as and setRequestOptions, each override only
 * delegates and narrows the return type. Default options given to this manager pass through
 * setRequestOptions, which stores them as GlideOptions.
 */
package com.norvavio.woa.sdk.imageglide4wrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    /**
     * The lifecycle ties starting, pausing and clearing of this manager's requests to the owning
     * component, and treeNode links it to child managers.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager; resourceClass becomes the
        // transcode type, for example Bitmap.class for asBitmap.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    /** @see RequestManager#applyDefaultRequestOptions(RequestOptions)  */
    @NonNull
    @Override
    public synchronized  GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults, so options it does not mention keep
        // their values.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /** @see RequestManager#setDefaultRequestOptions(RequestOptions)  */
    @NonNull
    @Override
    public synchronized  GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Replaces the defaults outright instead of merging them.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /** @see RequestManager#addDefaultRequestListener(RequestListener)  */
    @NonNull
    @Override
    public  GlideRequests addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        // Listener added to every request this manager starts, alongside any listeners set on the
        // request itself.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * @see RequestManager#asBitmap()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @see RequestManager#asGif()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // Only GIF sources load as GifDrawable; other sources fail.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * @see RequestManager#asDrawable()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Result type behind every load overload below, so load(x) gives the same request as
        // asDrawable().load(x).
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @see RequestManager#load(Bitmap)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * @see RequestManager#load(Drawable)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * @see RequestManager#load(String)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * @see RequestManager#load(Uri)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @see RequestManager#load(File)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * @see RequestManager#load(Integer)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @see RequestManager#load(URL)
     */
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * @see RequestManager#load(byte[])
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#load(Object)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Entry point for custom models such as Glide4ImageModel, resolved through the loaders in
        // ImageGlide4LibraryModule.
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#downloadOnly()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Loads only the source data into the disk cache and yields the cached File, without
        // decoding an image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * @see RequestManager#download(Object)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Shortcut for downloadOnly followed by load of the given model.
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * @see RequestManager#asFile()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    // Note: this method intentionally overrides the method in RequestManager that accepts
    // RequestOptions.
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Any other RequestOptions is copied onto a new GlideOptions through apply, so the
            // stored defaults carry that subclass.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
