/*
 * Decorates another OkHttp RequestBody so its upload progress reaches a ProgressRequestCallback on
 * the Android main thread. Type and length come from the wrapped body. writeTo routes the body's
 * bytes through a counting ForwardingSink. Each chunk posts a ProgressModel with the running total
 * through a Handler bound to the main looper, and the handler passes it to the callback.
 */
package com.velberia.kim.core.jobs.transmission;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody requestBody;
    private ProgressRequestCallback callback;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;

    //主线程Handler
    private MyHandler handler;


    public ProgressRequestBody(RequestBody requestBody,
                               ProgressRequestCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
        // The handler is tied to the main looper whatever thread builds this body, so callbacks
        // never run on the network thread.
        handler = new MyHandler();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return contentType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 写入，回调进度接口
     *
     * @param source Sink
     * @return Sink
     */
    private Sink wrapSink(BufferedSink source) {
        return new ForwardingSink(source) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The total is read once from the wrapped body; a zero total is read again on each
                // chunk.
                if (totalLength == 0) {
                    totalLength = contentLength();
                }
                bytesWritten += byteCount;
                // Unlike ProgressByteRequestBody, the model carries the cumulative count. For a
                // 3000-byte body sent as 2048 then 952 bytes, the posted models are (2048, 3000,
                // false) and (3000, 3000, true).
                Message message = Message.obtain();
                message.what = 1;
                //主要是总进度和当前进度
                message.obj = new ProgressModel(bytesWritten, totalLength, bytesWritten == totalLength);
                // Delivery is asynchronous, so the callback may run after writeTo has already
                // returned or failed.
                handler.sendMessage(message);
            }
        };
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Exceptions are logged and rethrown, so a failed write fails the request.
        try {
            // A fresh wrapper is built on every call, so a retried write starts counting again
            // from zero.
            bufferedSink = Okio.buffer(wrapSink(sink));
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        } catch (Exception e) {
            WLog.logError("ProgressRequestBody",
                    "writeTo error：" + KIMExpUtil.getStackTraceString(e));
            throw e;
        }
    }

    /**
     * Inner class so it can read the outer callback field when each message is handled.
     */
    class MyHandler extends Handler {
        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 carry a ProgressModel; any other message is
            // ignored.
            if (msg.what == 1) {
                ProgressModel progressModel = (ProgressModel) msg.obj;
                // The callback is checked when the message is handled, so a null callback just
                // drops progress.
                if (callback != null) {
                    callback.onProgress(progressModel.getCurrentBytes(), progressModel.getTotalBytes(), progressModel.isDone());
                }
            }
        }
    }
}
