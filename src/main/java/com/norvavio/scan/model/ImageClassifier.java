/*
 * Wraps a native image classifier: init takes a model path and a thread count, detectFromImage
 * takes a Bitmap and returns an int array, and deinit takes no arguments. ImageClasses turns
 * integer class codes into enum constants and display labels.
 */
package com.norvavio.scan.model;

import android.graphics.Bitmap;

public class ImageClassifier {

    public native int init(String modelPath, int threads);

    public native int[] detectFromImage(Bitmap bitmap);

    public native int deinit();

    public enum ImageClasses {
        BANKCARD(0),
        BILL(1),
        BOOK(2),
        CERTIFICATE(3),
        OTHERS(4),
        PPT(5),
        TABLE(6),
        TESTPAPER(7);

        /**
         * The code each constant is built with; public and not final, so it can be reassigned.
         */
        public int value;

        ImageClasses(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in order and returns the first whose code matches; any unmatched
         * code falls back to OTHERS, e.g. 9 gives OTHERS.
         */
        public static ImageClasses fromValue(int value) {
            ImageClasses[] classes = ImageClasses.values();
            for (ImageClasses imageClasses : classes) {
                if (imageClasses.value == value) {
                    return imageClasses;
                }
            }
            return ImageClasses.OTHERS;
        }

        @Override
        public String toString() {
            // Gives readable labels, such as "Bank Card" for BANKCARD.
            switch (this) {
                case BANKCARD:
                    return "Bank Card";
                case BILL:
                    return "Bill";
                case BOOK:
                    return "Book";
                case CERTIFICATE:
                    return "Certificate";
                case OTHERS:
                    return "Others";
                case PPT:
                    return "PPT";
                case TABLE:
                    return "Table";
                case TESTPAPER:
                    return "Test Paper";
                default:
                    return "Unknown";
            }
        }
    }

}
