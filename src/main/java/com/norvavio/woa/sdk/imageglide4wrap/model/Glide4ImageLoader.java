/*
 * Connects Glide4ImageModel to Glide4ModelFetcher, which downloads through the OkHttp Call.Factory
 * given here. Glide calls Factory.build once with its registry. After that, each buildLoadData
 * call pairs the model, used as its own cache key, with a new fetcher. The constructor is private,
 * so loaders are only created through Factory.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class Glide4ImageLoader implements ModelLoader<Glide4ImageModel, InputStream> {

    private final Call.Factory client;

    private Glide4ImageLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Glide4ImageModel model, int width, int height,
                                               @NonNull Options options) {
        // The model implements Key and serves as the source key, so equal IModelKeys share cached
        // source data. Width, height and options are not part of that key.
        return new LoadData<>(model, new Glide4ModelFetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull Glide4ImageModel model) {
        // Every model is accepted here; a key whose URL cannot be resolved fails later in the
        // fetcher.
        return true;
    }

    /**
     * The default factory for {@link InputStream}s.
     */
    public static class Factory implements ModelLoaderFactory<Glide4ImageModel, InputStream> {
        /**
         * Every loader built by this factory shares this one Call.Factory.
         */
        private final Call.Factory client;

        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<Glide4ImageModel, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new Glide4ImageLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
