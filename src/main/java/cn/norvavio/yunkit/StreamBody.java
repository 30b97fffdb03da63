package cn.norvavio.yunkit;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * An OkHttp body read from a stream of known length (a file or a part of one). The stream is
 * closed once written.
 */
class StreamBody extends RequestBody {
    private final MediaType mContentType;
    private final long mLength;
    private final InputStream mStream;

    StreamBody(MediaType contentType, long length, InputStream stream) {
        mContentType = contentType;
        mLength = length;
        mStream = stream;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() {
        return mLength > 0 ? mLength : -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (mStream == null) {
            return;
        }
        Source source = Okio.source(mStream);
        try {
            sink.writeAll(source);
        } finally {
            source.close();
        }
    }
}
