// Replacement for Huawei Scan Kit's code-image options (HMS is served by no registry here): colours, margin and a centre logo.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Color;

public class HmsBuildBitmapOption {

    public final int bitmapColor;
    public final int backgroundColor;
    public final int margin;
    public final Bitmap logo;

    private HmsBuildBitmapOption(int bitmapColor, int backgroundColor, int margin, Bitmap logo) {
        this.bitmapColor = bitmapColor;
        this.backgroundColor = backgroundColor;
        this.margin = margin;
        this.logo = logo;
    }

    public static class Creator {
        private int bitmapColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private int margin = 1;
        private Bitmap logo;

        public Creator setBitmapColor(int color) {
            bitmapColor = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(bitmapColor, backgroundColor, margin, logo);
        }
    }
}
