// Replacement for Huawei Scan Kit's analyzer options (HMS is served by no registry here): which formats to look for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public final int mode;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;
        private boolean photoMode;

        /** The formats as HmsScanBase bits, OR-ed together. */
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int m = type;
            for (int t : moreTypes) m |= t;
            mode = m;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
