// Replacement for Huawei Scan Kit's ScanUtil (HMS is served by no registry here): decodes and draws codes with ZXing;
// its scan screen is the stand-in ScanKitActivity.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanUtil {

    private static final int[] TYPES = {
            HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.AZTEC_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE,
            HmsScanBase.PDF417_SCAN_TYPE, HmsScanBase.CODE39_SCAN_TYPE, HmsScanBase.CODE93_SCAN_TYPE,
            HmsScanBase.CODE128_SCAN_TYPE, HmsScanBase.EAN13_SCAN_TYPE, HmsScanBase.EAN8_SCAN_TYPE,
            HmsScanBase.ITF14_SCAN_TYPE, HmsScanBase.UPCCODE_A_SCAN_TYPE, HmsScanBase.UPCCODE_E_SCAN_TYPE,
            HmsScanBase.CODABAR_SCAN_TYPE};
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.PDF_417, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.CODABAR};

    public static final int SUCCESS = 0;
    /** The result's extra: the code found, an HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    /** Opens the scan screen for the formats the options name; its result comes back under requestCode. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        // Scan Kit's own scan screen reads codes from the camera, and its startScan can report a
        // failure through the returned code. Here the screen is a picture picker, and only the
        // options' format bits are passed to it; their photo mode is dropped. SUCCESS is returned
        // whatever then happens.
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class)
                .putExtra(ScanKitActivity.EXTRA_MODE, options != null ? options.mode : HmsScanBase.ALL_SCAN_TYPE), requestCode);
        return SUCCESS;
    }

    /** Every code of the wanted formats found in the bitmap; an empty array when there is none. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) return new HmsScan[0];
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        int mode = options != null ? options.mode : HmsScanBase.ALL_SCAN_TYPE;
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            if ((mode & TYPES[i]) != 0) formats.add(FORMATS[i]);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints);
        } catch (Exception notFound) {
            return new HmsScan[0];
        }
        HmsScan[] scans = new HmsScan[results.length];
        for (int i = 0; i < results.length; i++) {
            ResultPoint[] points = results[i].getResultPoints();
            Point[] corners = new Point[points == null ? 0 : points.length];
            for (int p = 0; p < corners.length; p++) {
                corners[p] = new Point((int) points[p].getX(), (int) points[p].getY());
            }
            scans[i] = new HmsScan(results[i].getText(), typeOf(results[i].getBarcodeFormat()), corners, 1.0);
        }
        return scans;
    }

    /** Draws [content] as a code of the given HmsScanBase type, with the option's colours, margin and logo. */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        BarcodeFormat format = BarcodeFormat.QR_CODE;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) format = FORMATS[i];
        }
        HmsBuildBitmapOption o = option != null ? option : new HmsBuildBitmapOption.Creator().create();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, o.margin);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (Exception e) {
            throw new WriterException("cannot encode " + format, e);
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? o.bitmapColor : o.backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (o.logo != null) {
            int size = Math.min(w, h) / 5;
            Rect dst = new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
            new Canvas(bitmap).drawBitmap(o.logo, null, dst, null);
        }
        return bitmap;
    }

    private static int typeOf(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) return TYPES[i];
        }
        return HmsScanBase.FORMAT_UNKNOWN;
    }
}
