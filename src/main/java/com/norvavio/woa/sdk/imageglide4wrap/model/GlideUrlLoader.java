/*
 * Sends every GlideUrl through the fetcher the image models use. buildLoadData wraps the URL text
 * and headers in an ImageUrlModel inside a Glide4ImageModel, then pairs it with a
 * Glide4ModelFetcher bound to the shared Call.Factory. Factory is the part registered with Glide;
 * each build makes a loader on the same client.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Loads plain Glide URLs through the given OkHttp Call.Factory. The URL and its headers are handed
 * to the same fetcher the image models use.
 */
public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public GlideUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // toStringUrl gives the full URL text; the headers travel with it so the fetcher can send
        // them.
        Glide4ImageModel imageModel = new Glide4ImageModel(new ImageUrlModel(model.toStringUrl(), model.getHeaders()));
        // The GlideUrl is the cache key, so requests with equal URL and headers share cached
        // results.
        return new LoadData<>(model, new Glide4ModelFetcher(client, imageModel));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl without checking the scheme.
        return true;
    }

    /**
     * The default factory for {@link InputStream}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;

        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            // Each build returns a new loader; the only state they share is the client.
            return new GlideUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
