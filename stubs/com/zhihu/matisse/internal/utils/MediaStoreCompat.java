// Replacement for Matisse's MediaStoreCompat (com.zhihu.android:matisse is served by no registry here): starts the system camera to write a new JPEG through a FileProvider Uri and remembers that Uri.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * dispatchCaptureIntent creates an empty JPEG file, shares it through the FileProvider authority
 * of the capture strategy, which must be set first, and keeps its Uri and path for reading after
 * the camera returns.
 */
public class MediaStoreCompat {

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;
    private CaptureStrategy mCaptureStrategy;
    private Uri mCurrentPhotoUri;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        this(activity, null);
    }

    public MediaStoreCompat(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /** Opens the camera app; the photo lands in a new file whose Uri getCurrentPhotoUri() gives. */
    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) == null) return;
        File photoFile;
        try {
            photoFile = createImageFile(context);
        } catch (IOException e) {
            return;
        }
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        mCurrentPhotoUri = FileProvider.getUriForFile(context, mCaptureStrategy.authority, photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Fragment fragment = mFragment.get();
        if (fragment != null) fragment.startActivityForResult(captureIntent, requestCode);
        else if (mContext.get() != null) mContext.get().startActivityForResult(captureIntent, requestCode);
    }

    private File createImageFile(Context context) throws IOException {
        String name = String.format("JPEG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        File dir = mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // With no external Pictures folder the file goes to internal app storage; Matisse's class
        // has no such fallback.
        if (dir == null) dir = context.getFilesDir();
        if (mCaptureStrategy.directory != null) dir = new File(dir, mCaptureStrategy.directory);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) throw new IOException("cannot create " + file);
        return file;
    }

    public Uri getCurrentPhotoUri() {
        return mCurrentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
