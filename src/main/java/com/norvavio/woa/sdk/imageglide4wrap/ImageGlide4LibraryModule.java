/*
 * Configures Glide for the app. Glide calls applyOptions while building its instance, and there
 * the disk cache is replaced. registerComponents runs afterwards and installs loaders, decoders,
 * an encoder and a transcoder in the registry. It builds two OkHttp clients from the shared
 * WWebServiceManager client. The first also gets interceptors fetched through the LoadManager
 * entry for HttpInterceptorModel and serves GlideUrl loads. The second has longer timeouts and a
 * progress interceptor and serves Glide4ImageModel loads.
 */
package com.norvavio.woa.sdk.imageglide4wrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.imagecore.internal.LoadManager;
import com.norvavio.woa.sdk.imagecore.model.HttpInterceptorModel;
import com.norvavio.woa.sdk.imagecore.model.IModelLoader;
import com.norvavio.woa.sdk.imageglide4wrap.custom.BitmapEncoder;
import com.norvavio.woa.sdk.imageglide4wrap.custom.CacheDiskCacheFactory;
import com.norvavio.woa.sdk.imageglide4wrap.custom.SvgDecoder;
import com.norvavio.woa.sdk.imageglide4wrap.custom.SvgDrawableTranscoder;
import com.norvavio.woa.sdk.imageglide4wrap.custom.TiffBitmapImageDecoderResourceDecoder;
import com.norvavio.woa.sdk.imageglide4wrap.custom.TiffUriLoader;
import com.norvavio.woa.sdk.imageglide4wrap.model.Glide4ImageLoader;
import com.norvavio.woa.sdk.imageglide4wrap.model.Glide4ImageModel;
import com.norvavio.woa.sdk.imageglide4wrap.model.GlideUrlLoader;
import com.norvavio.woa.sdk.imageglide4wrap.model.MergedImageLoader;
import com.norvavio.woa.sdk.imageglide4wrap.model.MergedImageModel;
import com.norvavio.woa.sdk.imageglide4wrap.progress.LoadProgressInterceptor;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ImageGlide4LibraryModule extends AppGlideModule {

    /**
     * Relative directory name handed to CacheDiskCacheFactory, which decides where it is rooted.
     */
    private static final String DEFAULT_DISK_CACHE_DIR = "image_cache/thumbnail_image";
    /**
     * 1024 * 1024 * 250 = 262,144,000 bytes, which is 250 MiB and still fits in an int.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 250;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // newBuilder copies the shared client's configuration, so interceptors added here do not
        // change the shared client itself.
        OkHttpClient.Builder builder = WWebServiceManager.getClient().newBuilder();
        try {
            // Looks up the loader registered for HttpInterceptorModel; when none exists, the
            // client keeps only the shared client's interceptors.
            IModelLoader modelLoader = (IModelLoader) LoadManager.getInstance().getModelLoaderMap().get(HttpInterceptorModel.class);
            if (modelLoader != null) {
                List<Interceptor> interceptorList = (List<Interceptor>) modelLoader.fetchData(new HttpInterceptorModel());
                if (interceptorList != null && !interceptorList.isEmpty()) {
                    for (Interceptor interceptor : interceptorList) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while collecting interceptors is only logged, so the GlideUrl client
            // is still built and registration goes on.
            WLog.logError("imageGlide4Wrap-ImageGlide4LibraryModule", WExceptionUtils.Companion.getStackTrace(e));
        }

        // replace drops Glide's default GlideUrl loaders, so URL fetches go through this client
        // and its extra interceptors.
        registry.replace(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory(builder.build()));
        registry.append(Bitmap.class, new BitmapEncoder());
        // prepend puts the TIFF loader ahead of the built-in Uri loaders for ParcelFileDescriptor
        // data.
        registry.prepend(Uri.class, ParcelFileDescriptor.class, new TiffUriLoader.Factory(context.getContentResolver()));
        // Registered in the "Bitmap" bucket ahead of the default decoders, so a
        // ParcelFileDescriptor is offered to the TIFF decoder first.
        registry.prepend("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new TiffBitmapImageDecoderResourceDecoder());
        // Together with the next line this forms a chain: an InputStream is decoded into an SVG,
        // which is then transcoded to a PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.append(InputStream.class, SVG.class, new SvgDecoder());

        // Second client, used only for Glide4ImageModel, with 60-second read and write timeouts
        // and retries after connection failures.
        OkHttpClient.Builder builder1 = WWebServiceManager.getClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Only debuggable builds log requests, and only at header level, so bodies are never
        // logged.
        if (WAppRuntime.isDebugable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder1.addInterceptor(loggingInterceptor);
        }

        // Added after the logging interceptor, so it runs after it in the application interceptor
        // chain.
        builder1.addInterceptor(new LoadProgressInterceptor());
        registry.append(Glide4ImageModel.class, InputStream.class, new Glide4ImageLoader.Factory(builder1.build()));
        // MergedImageModel is turned straight into a Bitmap by its own loader and does not use
        // either HTTP client.
        registry.append(MergedImageModel.class, Bitmap.class, new MergedImageLoader.Factory());
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Replaces Glide's default disk cache with one in DEFAULT_DISK_CACHE_DIR, limited to
        // DEFAULT_DISK_CACHE_SIZE.
        builder.setDiskCache(new CacheDiskCacheFactory(context, DEFAULT_DISK_CACHE_DIR, DEFAULT_DISK_CACHE_SIZE));
    }
}
