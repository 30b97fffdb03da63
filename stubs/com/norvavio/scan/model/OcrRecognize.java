package com.norvavio.scan.model;

import android.graphics.Bitmap;

import com.norvavio.scan.model.ocr.OcrTextBox;

/**
 * Stand-in for the text recogniser of the native OCR engine (library ktnn_engine, not served to
 * this build). It reads nothing from the picture: each box's text is the label the stand-in
 * {@link OcrBoxDetector} gave it ("第N行"), one string per box in the boxes' order, as the engine
 * answers.
 */
public class OcrRecognize {

    public int init(String modelPath, int useGpu) {
        return 0;
    }

    public String[] detectFromImage(Bitmap bitmap, OcrTextBox[] boxes, boolean fastMode) {
        String[] texts = new String[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            texts[i] = boxes[i].text == null ? "" : boxes[i].text;
        }
        return texts;
    }

    public int deinit() {
        return 0;
    }
}
