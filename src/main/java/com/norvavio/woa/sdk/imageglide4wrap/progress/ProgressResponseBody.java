/*
 * Counts bytes as a response body is consumed and turns them into percentage callbacks for the
 * listener registered with LoadProgressInterceptor. The listener is fetched once in the
 * constructor, and source() wraps the delegate's source a single time so every reader shares the
 * same counter.
 */
package com.norvavio.woa.sdk.imageglide4wrap.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ProgressListener listener;
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;

    public ProgressResponseBody(String key, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.listener = LoadProgressInterceptor.LISTENER_MAP.get(key);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created lazily and cached, since wrapping anew on each call would restart the byte
        // count.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalBytesRead = 0L;
        int currentProgress;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            long contentLength = responseBody.contentLength();
            if (bytesRead != -1) {
                totalBytesRead += bytesRead;
            } else {
                // At end of stream the total is forced to the content length, so an unknown length
                // of -1 gives 100f * -1 / -1 = 100 and completion is still reported.
                totalBytesRead = contentLength;
            }
            // Float math keeps precision before truncation: 500 of 2000 bytes gives 25.
            int progress = (int) (100f * totalBytesRead / contentLength);
            //回调，如果contentLength()不知道长度，会返回-1
            if (listener != null && progress != currentProgress
                    && (contentLength != -1 || bytesRead == -1)) {
                listener.onLoadProgress(progress == 100, progress);
            }
            // Dropping the listener once the full length is read stops any further callbacks for
            // this body.
            if (listener != null && totalBytesRead == contentLength) {
                listener = null;
            }
            currentProgress = progress;
            return bytesRead;
        }
    }
}
