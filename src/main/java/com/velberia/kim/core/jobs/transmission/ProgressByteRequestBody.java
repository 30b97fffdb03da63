/*
 * Sends an InputStream as an OkHttp request body with a caller-given media type and length, and
 * reports progress as bytes go out. writeTo wraps the network sink in a counting ForwardingSink,
 * copies the whole stream through a buffer on top of it, and flushes. The ProgressRequestCallback
 * is called directly on the thread doing the write, once for each chunk the buffer passes down.
 */
package com.velberia.kim.core.jobs.transmission;

import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressByteRequestBody extends RequestBody {
    private MediaType mediaType;
    private InputStream inputStream;
    private long contentLength;
    private ProgressRequestCallback callback;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;

    /**
     * The length is taken on trust and is both the Content-Length reported to OkHttp and the total
     * used for the done flag. It should equal the number of bytes the stream will yield.
     */
    public ProgressByteRequestBody(MediaType mediaType, InputStream in,
                                   long length, ProgressRequestCallback callback) {
        this.mediaType = mediaType;
        this.callback = callback;
        this.inputStream = in;
        this.contentLength = length;
    }

    /**
     * 返回请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    /**
     * 返回请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return contentLength;
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Exceptions are logged and rethrown, and the stream is closed in every case, so a second
        // writeTo reads an already closed stream.
        try {
            // The wrapped sink is built on the first call only, and later calls reuse it together
            // with its byte counter.
            if (bufferedSink == null) {
                //包装完成的BufferedSink
                bufferedSink = Okio.buffer(wrapSink(sink));
            }
            //写入
            bufferedSink.writeAll(Okio.source(inputStream));
            //刷新
            bufferedSink.flush();
        } catch (Exception e) {
            WLog.logError("ProgressByteRequestBody",
                    "writeTo error：" + KIMExpUtil.getStackTraceString(e));
            throw e;
        } finally {
            inputStream.close();
        }
    }

    /**
     * 写入，回调进度接口
     *
     * @param source Sink source
     * @return Sink
     */
    private Sink wrapSink(BufferedSink source) {
        // Counts bytes after each successful forward, so a chunk that throws in super.write is
        // never reported.
        return new ForwardingSink(source) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Reads the total once, on the first chunk; a zero total is re-read on every
                // chunk.
                if (totalLength == 0) {
                    //获得contentLength的值，后续不再调用
                    totalLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                // The first argument is the size of this chunk, not the running total. For a
                // 10000-byte body written as 8192 then 1808 bytes, the calls are (8192, 10000,
                // false) then (1808, 10000, true).
                callback.onProgress(byteCount, totalLength, bytesWritten == totalLength);
            }
        };
    }
}
