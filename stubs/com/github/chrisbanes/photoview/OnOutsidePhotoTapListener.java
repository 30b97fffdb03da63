// Replacement for PhotoView's outside tap listener (PhotoView is served by no registry here).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    /** A tap on the view outside the shown photo. */
    void onOutsidePhotoTap(ImageView imageView);
}
