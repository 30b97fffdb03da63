/*
 * Stand-in for the old CameraX androidx.camera.core.VideoCapture use case (gone from camera-core 1.5): only the
 * saved-video callback and its result, which the stand-in CameraView reports when a recording is finalized.
 */
package androidx.camera.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoCapture {

    private VideoCapture() {
    }

    /** Called once per recording: saved, or failed with an error code. */
    public interface OnVideoSavedCallback {
        void onVideoSaved(@NonNull OutputFileResults outputFileResults);

        void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause);
    }

    /** Where the video was written. */
    public static final class OutputFileResults {
        @Nullable
        private final Uri mSavedUri;

        public OutputFileResults(@Nullable Uri savedUri) {
            mSavedUri = savedUri;
        }

        @Nullable
        public Uri getSavedUri() {
            return mSavedUri;
        }
    }
}
