package com.norvavio.scan.model;

import android.graphics.Bitmap;

import com.norvavio.scan.model.ocr.OcrTextBox;

/**
 * Text recogniser of the native OCR engine (library ktnn_engine). The native model is not part of
 * this build, so these methods only link when that library is present.
 */
public class OcrRecognize {

    public native int init(String modelPath, int useGpu);

    public native String[] detectFromImage(Bitmap bitmap, OcrTextBox[] boxes, boolean fastMode);

    public native int deinit();
}
