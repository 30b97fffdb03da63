/*
 * Describes an HTTP request payload that can come from a JSON builder, a string, a byte array, a
 * file or an input stream, together with its media type and an optional progress listener. Each
 * constructor sets one source, and content() turns whichever source is set into a fresh
 * InputStream. File and stream sources are wrapped so that reads report progress to the listener.
 * getFileLength, getFileName and isFile give upload metadata, and contentType returns the caller's
 * media type, which the no-argument and builder constructors set to JSON.
 */
package cn.norvavio.http;

import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.internal.InternalProgressListener;
import cn.norvavio.yunkit.internal.ProgressAdapter;
import cn.norvavio.yunkit.internal.StreamProgressAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class RequestBody implements Cloneable {
    private String mediaType;
    private String bodyString;
    /**
     * -1 means unknown; getFileLength ignores any value of zero or below and falls back to the
     * file.
     */
    private long contentLength = -1;
    private JSONBuilder jsonBuilder;
    private InputStream inputStream;
    private File file;
    private InternalProgressListener listener;
    private byte[] content;
    private boolean isContentType;

    public static final String JSON = "application/json; charset=utf-8";
    public static final String FORM_URLENCODED = "application/x-www-form-urlencoded";

    public RequestBody() {
        this.mediaType = JSON;
    }

    public RequestBody(JSONBuilder json) {
        this.mediaType = JSON;
        this.jsonBuilder = json;
    }

    public RequestBody(String mediaType, String body) {
        this.mediaType = mediaType;
        this.bodyString = body;
    }

    public RequestBody(String mediaType, File f, InternalProgressListener listener) {
        this.mediaType = mediaType;
        this.file = f;

        this.listener = listener;
    }

    public RequestBody(String mediaType, File f, ProgressListener listener) {
        this.mediaType = mediaType;
        this.file = f;

        // Wrapping in ProgressAdapter lets file and stream bodies hold an InternalProgressListener
        // whichever listener type the caller passed.
        this.listener = new ProgressAdapter(listener);
    }

    public RequestBody(String mediaType, File file, boolean isContentType, ProgressListener prl) {
        this.mediaType = mediaType;
        this.file = file;
        this.listener = new ProgressAdapter(prl);
        this.isContentType = isContentType;
    }

    public RequestBody(String mediaType, InputStream in, long len, ProgressListener prl) {
        this.mediaType = mediaType;
        this.inputStream = in;
        this.contentLength = len;
        this.listener = new ProgressAdapter(prl);
    }

    public RequestBody(String mediaType, ByteArrayInputStream in_stream, ProgressListener prl) {
        this(mediaType, in_stream, new ProgressAdapter(prl));
    }

    public RequestBody(String mediaType, ByteArrayInputStream in_stream, InternalProgressListener prl) {
        this.mediaType = mediaType;
        this.inputStream = in_stream;
        // available() counts only the bytes left from the stream's current position, so earlier
        // reads shrink the recorded length.
        this.contentLength = in_stream.available();
        this.listener = prl;
    }
    
    public RequestBody(String mediaType, byte[]content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    public boolean isJsonType() {
        // True for a builder or for any media type containing "json", such as the JSON constant,
        // whatever source holds the data.
        return jsonBuilder != null || (mediaType != null && mediaType.contains("json"));
    }

    public String getJsonString() {
        // The builder wins over bodyString; with neither, "{}" is returned.
        if (jsonBuilder != null) {
            return jsonBuilder.build();
        }
        if (this.bodyString != null) {
            return this.bodyString;
        }
        return "{}";
    }

    public RequestBody clone() {
        try {
            // Fields are copied by reference, so the copy shares the original's stream, file,
            // builder, byte array and listener.
            return (RequestBody) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String stringBody() {
        return bodyString;
    }

    public boolean hasContent() {
        return content != null;
    }

    public byte[] getContentByte() {
        return content;
    }

    /**
     * Uses the first non-null source in the order file, stream, builder, byte array, string.
     * Returns null if none is set or if the file cannot be opened, in which case the stack trace
     * is printed. Only file and stream sources report progress.
     */
    public InputStream content() {
        InputStream is = null;
        if (file != null) {
            try {
                is = new ProgressInputStream(file, getListener());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (inputStream != null) {
            is = new StreamProgressAdapter(inputStream, getListener());
        } else if (this.jsonBuilder != null) {
            try {
                // The builder is rebuilt on every call, so its current contents are sent.
                byte[] buf = this.jsonBuilder.build().getBytes("utf-8");
                is = new ByteArrayInputStream(buf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if(this.content != null){
	    is = new ByteArrayInputStream(content);
        } else if (bodyString != null) {
            try {
                is = new ByteArrayInputStream(bodyString.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    public InternalProgressListener getListener() {
        return this.listener;
    }

    public String getFileName() {
        if (file != null) {
            return file.getName();
        } else {
            return "";
        }
    }

    /**
     * A stream length above zero wins; otherwise the file's size is returned, or 0 when there is
     * no file or it does not exist.
     */
    public long getFileLength() {
        if (contentLength > 0) {
            return contentLength;
        }
        if (file == null || !file.exists()) {
            return 0;
        } else {
            return file.length();
        }
    }

    /**
     * Whether the body is backed by a file or an input stream.
     */
    public boolean isFile() {
        return file != null || inputStream != null;
    }

    public boolean isContentType() {
        return this.isContentType;
    }

    public String contentType() {
        return this.mediaType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Unlike content(), bodyString is checked before the builder, and stream or byte-array
        // bodies add nothing after the line break.
        builder.append(mediaType).append("\r\n");
        if (bodyString != null) {
            builder.append(bodyString);
        } else if (jsonBuilder != null) {
            builder.append(getJsonString());
        } else if (file != null && file.exists()) {
            builder.append("file content size:").append(file.length()).append(" path:").append(file.getAbsolutePath());
        }
        return builder.toString();
    }
}
