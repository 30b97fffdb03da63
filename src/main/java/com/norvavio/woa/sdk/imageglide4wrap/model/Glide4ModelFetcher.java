/*
 * Glide DataFetcher that turns a Glide4ImageModel into an OkHttp request and hands the response
 * body to Glide as an InputStream. loadData resolves the URL, adds per-key and global headers,
 * then enqueues the call, or runs it in place on API 26. Both paths end in onResponse or
 * onFailure, which report to the stored callback. cancel sets a volatile flag and cancels the
 * call, and reports are skipped once the flag is set. cleanup closes the stream and body when
 * Glide is done with them.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.imagecore.internal.LoadManager;
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel;
import com.norvavio.woa.sdk.imagecore.model.IModelKey;
import com.norvavio.woa.sdk.imagecore.model.IModelLoader;
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;
import com.norvavio.woa.sdk.imageglide4wrap.utils.HeadersProcessUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 将 okhttp 请求封装为 fetcher
 */
public class Glide4ModelFetcher implements
        DataFetcher<InputStream>, Callback {
    private static final String TAG = Glide4ModelFetcher.class.getSimpleName();

    private final Call.Factory client;
    private final Glide4ImageModel mImageModel;
    @Nullable
    private DataCallback<? super InputStream> callback;
    @Nullable
    private volatile Call call;
    private volatile boolean mIsCanceled;

    /**
     * Kept so cleanup can close them after Glide has finished reading.
     */
    ResponseBody responseBody;
    InputStream stream;

    public Glide4ModelFetcher(Call.Factory client, Glide4ImageModel imageModel) {
        this.client = client;
        mImageModel = imageModel;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        // An ImageUrlModel supplies its URL directly. Other keys use the IModelLoader registered
        // for their exact class. A missing loader leaves the URL empty; an exception fails the load.
        String url = "";
        IModelKey modelKey = mImageModel.getModelKey();
        boolean isImageUrl = modelKey instanceof ImageUrlModel;
        if (isImageUrl) {
            url = ((ImageUrlModel) modelKey).getUrl();
        } else {
            try {
                // The cast to String assumes the registered loader returns a URL string. Any other
                // type throws ClassCastException, which the catch below turns into a load failure.
                IModelLoader modelKeyIModelLoader = (IModelLoader) LoadManager.getInstance().getModelLoaderMap()
                        .get(modelKey.getClass());
                if (modelKeyIModelLoader != null) {
                    url = (String) modelKeyIModelLoader.fetchData(modelKey);
                }
            } catch (Exception e) {
                if (!mIsCanceled) {
                    callback.onLoadFailed(e);
                }
                return;
            }
        }

        // Checked after URL resolution, which may be slow. A load cancelled in the meantime stops
        // here without reporting anything.
        if (mIsCanceled) {
            return;
        }

        // TextUtils.isEmpty also treats null as empty, so a loader returning null ends up here.
        if (TextUtils.isEmpty(url)) {
            callback.onLoadFailed(new RuntimeException("Url is Empty."));
            return;
        }

        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headersMap = null;
        // The first matching type wins, checked in the order StoreKeyModel, ImageUrlModel,
        // CustomCacheKeyModel. Any other key type sends only the global headers.
        if (modelKey instanceof StoreKeyModel) {
            StoreKeyModel storeKeyModel = (StoreKeyModel) modelKey;
            headersMap = storeKeyModel.getHeaders();
        } else if (isImageUrl) {
            headersMap = ((ImageUrlModel) modelKey).getHeaders();
        } else if (modelKey instanceof CustomCacheKeyModel) {
            CustomCacheKeyModel customKey = (CustomCacheKeyModel) modelKey;
            headersMap = customKey.getHeaders();
        }
        if (headersMap != null) {
            for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                // addHeader appends rather than replaces, so a name repeated in the map is sent
                // once for each entry.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Global headers are added after the per-key ones.
        HeadersProcessUtil.addGlobalHeader(builder);
        Request request = builder.build();
        // Stored before the call is created, so an asynchronous response already finds it.
        this.callback = callback;
        call = client.newCall(request);

        // On every other API level, OkHttp runs the call on its dispatcher and invokes onResponse
        // or onFailure on that thread.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            call.enqueue(this);
        } else {
            try {
                // On API 26 the request is executed synchronously
                Response response = call.execute();
                onResponse(call, response);
            } catch (IOException e) {
                onFailure(call, e);
            } catch (ClassCastException e) {
                onFailure(call, new IOException("Workaround for framework bug on O", e));
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Logging happens even after cancel. The IOException that OkHttp raises for a cancelled
        // call is then dropped by the flag check.
        WLog.debugLog(TAG, "OkHttp failed to obtain result" + Log.getStackTraceString(e));
        if (mIsCanceled) {
            return;
        }

        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // Only NullPointerException is caught here, for example from checkNotNull when the
        // response has no body.
        try {
            responseBody = response.body();
            if (response.isSuccessful()) {
                long contentLength = Preconditions.checkNotNull(responseBody).contentLength();

                // ContentLengthInputStream makes a body that ends before its declared length fail
                // while Glide reads it. The stream is stored before the cancel check, so cleanup
                // can still close it.
                stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                if (mIsCanceled) {
                    return;
                }
                callback.onDataReady(stream);
            } else {
                if (mIsCanceled) {
                    return;
                }
                // A non-2xx reply, such as 404, fails with HttpException carrying the status
                // message and code.
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        } catch (NullPointerException e) {
            if (!mIsCanceled) {
                // The callback field may already have been cleared by cleanup.
                if (callback != null) {
                    callback.onLoadFailed(new NullPointerException());
                }
            }
        }

    }

    @Override
    public void cleanup() {
        // The stream is closed first, and an IOException from it is ignored, so the response body
        // is still closed afterwards.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // The flag is set before the Call is cancelled, so the failure that cancellation causes is
        // already suppressed when it arrives.
        mIsCanceled = true;
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came from the network; Glide's default AUTOMATIC disk
        // strategy uses this to decide to cache the source data.
        return DataSource.REMOTE;
    }
}
