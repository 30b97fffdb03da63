// Replacement for PhotoView's photo tap listener (PhotoView is served by no registry here).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place within the photo, 0..1 of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
