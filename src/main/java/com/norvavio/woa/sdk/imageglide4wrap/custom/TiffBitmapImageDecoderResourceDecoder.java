/*
 * Decodes TIFF data from a ParcelFileDescriptor into a Bitmap through TiffBitmapFactory, passing
 * on Glide's requested size and preferred decode format. The result is wrapped in a BitmapResource
 * backed by a pool that does not keep bitmaps.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public class TiffBitmapImageDecoderResourceDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    private final BitmapPool bitmapPool;

    public TiffBitmapImageDecoderResourceDecoder() {
        // BitmapPoolAdapter keeps nothing: a bitmap released to it is recycled rather than saved
        // for reuse.
        bitmapPool = new BitmapPoolAdapter();
    }

    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height, Options options) throws IOException {
        TiffBitmapFactory.Options opt = new TiffBitmapFactory.Options();
        opt.outWidth = width;
        opt.outHeight = height;
        DecodeFormat format = options.get(Downsampler.DECODE_FORMAT);
        // Only PREFER_ARGB_8888 selects ARGB_8888. Any other format, such as PREFER_RGB_565,
        // decodes as RGB_565, which drops alpha and uses two bytes per pixel.
        if (format == DecodeFormat.PREFER_ARGB_8888) {
            opt.inPreferredConfig = TiffBitmapFactory.ImageConfig.ARGB_8888;
        } else {
            opt.inPreferredConfig = TiffBitmapFactory.ImageConfig.RGB_565;
        }
        Bitmap bitmap = TiffBitmapFactory.decodeFileDescriptor(source.getFd(), opt);
        // BitmapResource.obtain returns null for a null bitmap, so a failed TIFF decode reaches
        // Glide as a null resource.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public boolean handles(ParcelFileDescriptor source, Options options) throws IOException {
        // Accepts every descriptor it is offered, without looking at the data.
        return true;
    }
}
