/*
 * Builds one composite Bitmap from the URLs of an AvatarMergedModel. Each URL is downloaded to a
 * file through Glide, compressed with the sizes 180 and 180, and the resulting list is merged by
 * BitmapUtil.merge. loadData blocks on each download in turn, and Glide's FutureTarget.get rejects
 * the main thread. cancel can run on another thread; it and loadData share the targets list under
 * that list's lock, and loadData always ends by calling cleanup.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.FutureTarget;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WBitmapUtil;
import com.norvavio.woa.sdk.imageglide4wrap.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求图片模型实现类
 */
public class MergedImageFetcher implements DataFetcher<Bitmap> {

    private final MergedImageModel mImageModel;
    private volatile boolean mIsCanceled;

    /**
     * bitmapList is filled only by loadData and emptied by cleanup; targets holds every download
     * submitted so far, so cancel can reach each one.
     */
    List<Bitmap> bitmapList;
    List<FutureTarget<File>> targets;

    public MergedImageFetcher(MergedImageModel imageModel) {
        mImageModel = imageModel;
        bitmapList = new ArrayList<>();
        targets = new ArrayList<>();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
        try {
            for (String url : mImageModel.getMergedModel().getUrls()) {
                FutureTarget<File> target;
                // Checking the flag and adding the target under the lock that cancelAll also takes
                // means each download is either never submitted or seen and cancelled by
                // cancelAll.
                synchronized (targets) {
                    if (mIsCanceled) {
                        break;
                    }
                    target = Glide.with(WAppRuntime.getApplication())
                            .download(url)
                            .priority(Priority.IMMEDIATE)
                            .submit();
                    targets.add(target);
                }
                // Blocks until the file is ready. A failed or cancelled download makes get throw,
                // which ends the whole merge in the catch below.
                File resourceFile = target.get();
                if (target.isCancelled()) {
                    continue;
                }
                // 下载成功后压缩，用于合成
                Bitmap bitmap = WBitmapUtil.compress(resourceFile.getAbsolutePath(), 180, 180);
                bitmapList.add(bitmap);
            }
            // After a cancel-triggered break, merge still runs on the partial list, but the flag
            // check keeps that result from being delivered.
            Bitmap resultBitmap = BitmapUtil.merge(bitmapList);
            if (!mIsCanceled) {
                callback.onDataReady(resultBitmap);
            }
        } catch (Exception e) {
            // A failure on any single URL fails the whole composite; nothing is reported once the
            // load is cancelled.
            if (!mIsCanceled) {
                callback.onLoadFailed(e);
            }
        } finally {
            // cleanup resets mIsCanceled, so every flag check in this method must happen before
            // this point.
            cleanup();
        }
    }

    @Override
    public void cleanup() {
        if (bitmapList != null) {
            bitmapList.clear();
        }
        if (targets != null) {
            synchronized (targets) {
                for (FutureTarget<File> target : targets) {
                    // Each target is cleared through Glide so its request and resources are
                    // released, whether or not it finished.
                    Glide.with(WAppRuntime.getApplication()).clear(target);
                }
                targets.clear();
            }
        }
        // Reset so the same fetcher can be loaded again.
        mIsCanceled = false;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
        cancelAll();
    }

    /**
     * Targets are copied and the list emptied under the lock. Cancelling and clearing then happen
     * outside it, so loadData is never left waiting while Glide cancels.
     */
    private void cancelAll() {
        if (targets != null) {
            ArrayList<FutureTarget<File>> futureTargets;
            synchronized (targets) {
                futureTargets = new ArrayList<>(targets);
                targets.clear();
            }
            for (FutureTarget<File> target : futureTargets) {
                // Only unfinished downloads are cancelled. Every target is then released through Glide.
                if (!target.isDone()) {
                    target.cancel(true);
                }
                Glide.with(WAppRuntime.getApplication()).clear(target);
            }
        }
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
