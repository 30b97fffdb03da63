/*
 * Glide UriLoader that accepts only URIs whose ContentResolver MIME type is exactly "image/tiff"
 * and opens them as ParcelFileDescriptors through the inherited file-descriptor fetching. The
 * nested Factory keeps its own reference to the resolver because the loader needs it for that type
 * check.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public class TiffUriLoader extends UriLoader<ParcelFileDescriptor> {
    private ContentResolver mContentResolver;
    private static final String MIME_TYPE_TIFF = "image/tiff";
    private static final int TIFF_EXIF_HEADER_1 = 0x4949;
    private static final int TIFF_EXIF_HEADER_2 = 0x4D4D;

    public TiffUriLoader(LocalUriFetcherFactory<ParcelFileDescriptor> factory, ContentResolver contentResolver) {
        super(factory);
        this.mContentResolver = contentResolver;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // getType can return null; the equals call on the constant then gives false. A type that
        // differs in case or carries parameters also fails to match, so those URIs are left to
        // other loaders.
        String type = mContentResolver.getType(uri);
        return MIME_TYPE_TIFF.equals(type);
    }

    /**
     * The factory passes itself as the LocalUriFetcherFactory, so fetchers come from
     * FileDescriptorFactory and open the URI as a file descriptor.
     */
    public static class Factory extends FileDescriptorFactory {
        protected ContentResolver mContentResolver;

        public Factory(ContentResolver contentResolver) {
            super(contentResolver);
            mContentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new TiffUriLoader(this, mContentResolver);
        }
    }
}
