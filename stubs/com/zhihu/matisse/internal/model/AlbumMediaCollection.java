// Replacement for Matisse's AlbumMediaCollection (com.zhihu.android:matisse is served by no registry here): loads an album's images and videos from the media store, newest first, off the main thread.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * load runs query on a new thread and posts the cursor to the main thread, closing it instead once
 * onDestroy has run; unlike Matisse's collection, no LoaderManager is used, so the loaderId
 * argument goes unused.
 */
public class AlbumMediaCollection {

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.DATE_ADDED};

    private WeakReference<Context> mContext;
    private AlbumMediaCallbacks mCallbacks;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks, int loaderId) {
        mContext = new WeakReference<>(context);
        mCallbacks = callbacks;
    }

    public void onDestroy() {
        mDestroyed = true;
        // The reset callback is called here directly, where Matisse's collection gets it from the
        // loader's reset.
        if (mCallbacks != null) mCallbacks.onAlbumMediaReset();
        mCallbacks = null;
    }

    public void load(Album target) {
        load(target, false);
    }

    /** Loads the album's media; with enableCapture a "take a photo" row comes first. */
    public void load(Album target, boolean enableCapture) {
        final Context context = mContext == null ? null : mContext.get();
        if (context == null) return;
        final SelectionSpec spec = SelectionSpec.getInstance();
        new Thread(() -> {
            Cursor cursor = query(context, target, spec, enableCapture && target.isAll());
            mMainHandler.post(() -> {
                if (mDestroyed || mCallbacks == null) {
                    if (cursor != null) cursor.close();
                    return;
                }
                if (cursor != null) mCallbacks.onAlbumMediaLoad(cursor);
            });
        }, "matisse-media-loader").start();
    }

    static Cursor query(Context context, Album album, SelectionSpec spec, boolean withCaptureRow) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (spec.onlyShowImages()) {
            where.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (spec.onlyShowVideos()) {
            where.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            where.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (spec.mimeTypeSet != null && !spec.mimeTypeSet.isEmpty()) {
            where.append(" AND " + MediaStore.MediaColumns.MIME_TYPE + " IN (");
            boolean first = true;
            for (MimeType type : spec.mimeTypeSet) {
                where.append(first ? "?" : ",?");
                args.add(type.getMimeTypeName());
                first = false;
            }
            where.append(")");
        }
        if (!album.isAll()) {
            where.append(" AND bucket_id=?");
            args.add(album.getId());
        }
        where.append(" AND " + MediaStore.MediaColumns.SIZE + ">0");
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                where.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // Matisse adds the capture row only on a device with a camera; this stub adds it whenever
        // it is asked for on the all-media album.
        if (cursor == null || !withCaptureRow) return cursor;
        MatrixCursor capture = new MatrixCursor(PROJECTION);
        capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, "Capture", "", 0, 0, 0});
        return new MergeCursor(new Cursor[]{capture, cursor});
    }
}
