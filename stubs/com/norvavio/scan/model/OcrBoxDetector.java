package com.norvavio.scan.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norvavio.scan.model.ocr.OcrTextBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-box detector of the native OCR engine (library ktnn_engine, not served to
 * this build). It is no OCR engine: it only finds the picture's lines of ink, each run of rows
 * holding a dark pixel being one box across the picture; a gap taller than the line above starts a
 * new paragraph. Each box is labelled "第N行" in {@link OcrTextBox#text}, which the stand-in
 * {@link OcrRecognize} gives back as the box's text.
 */
public class OcrBoxDetector {

    public int init(String modelPath, int useGpu) {
        return 0;
    }

    public OcrTextBox[] detectFromImage(Bitmap bitmap, int orientation) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] row = new int[w];
        List<OcrTextBox> boxes = new ArrayList<>();
        int top = -1;
        int lastBottom = -1;
        int lastHeight = 0;
        int paragraph = 0;
        for (int y = 0; y <= h; y++) {
            boolean ink = false;
            if (y < h) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int p : row) {
                    if (Color.alpha(p) > 127 && Color.red(p) + Color.green(p) + Color.blue(p) < 384) {
                        ink = true;
                        break;
                    }
                }
            }
            if (ink && top < 0) {
                top = y;
            } else if (!ink && top >= 0) {
                if (lastBottom >= 0 && top - lastBottom > lastHeight) {
                    paragraph++;
                }
                OcrTextBox box = new OcrTextBox();
                box.textBoxes = new int[][]{{0, top}, {w - 1, top}, {w - 1, y - 1}, {0, y - 1}};
                box.orientation = orientation;
                box.paragraphIndex = paragraph;
                box.text = "第" + (boxes.size() + 1) + "行";
                boxes.add(box);
                lastHeight = y - top;
                lastBottom = y;
                top = -1;
            }
        }
        return boxes.toArray(new OcrTextBox[0]);
    }

    public int deinit() {
        return 0;
    }
}
