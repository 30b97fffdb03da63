/*
 * Connects MergedImageModel to MergedImageFetcher. Each buildLoadData call creates a new fetcher
 * and uses the model as the cache key, ignoring the requested width, height and options.
 * Factory.build returns a new loader that holds no state, and teardown has nothing to release.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * 合成头像数据源加载工厂类
 */
public class MergedImageLoader implements ModelLoader<MergedImageModel, Bitmap> {

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull MergedImageModel model, int width, int height, @NonNull Options options) {
        // The model alone identifies the source data, so equal AvatarMergedModels share it across
        // different target sizes.
        return new LoadData<>(model, new MergedImageFetcher(model));
    }

    @Override
    public boolean handles(@NonNull MergedImageModel model) {
        // Every merged model is accepted.
        return true;
    }

    /**
     * Factory for {@link MergedImageLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<MergedImageModel, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<MergedImageModel, Bitmap> build(@NonNull MultiModelLoaderFactory factory) {
            return new MergedImageLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
