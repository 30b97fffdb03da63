// Stand-in for Huawei Scan Kit's scan screen (HMS is served by no registry here, and the camera is a device): it asks
// for a picture (ACTION_GET_CONTENT, images), reads the first code in it with ScanUtil's ZXing decoding and returns it
// as ScanUtil.RESULT; picking no picture, or one with no code, returns no result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.IOException;
import java.io.InputStream;

public class ScanKitActivity extends Activity {

    static final String EXTRA_MODE = "scan_mode";
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true)
                    .setHmsScanTypes(getIntent().getIntExtra(EXTRA_MODE, HmsScanBase.ALL_SCAN_TYPE)).create();
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                HmsScan[] scans = ScanUtil.decodeWithBitmap(this, BitmapFactory.decodeStream(in), options);
                if (scans.length > 0) setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, scans[0]));
            } catch (IOException unreadable) {
                // no picture to read: no result
            }
        }
        finish();
    }
}
