/*
 * Tests queue answers with reply and fail before calling the client, then read sent to see what
 * went out. Every request object made by createRequest shares this instance's sent list and answer
 * queue. Answers are used in the order they were queued, one per execute call, whichever request
 * object makes the call. A call with nothing left queued fails with an IOException that names the
 * URL. The proxy setters, cancel and the monitor callbacks do nothing.
 */
package cn.norvavio.yunkit;

import cn.norvavio.http.IMonitor;
import cn.norvavio.http.IRequest;
import cn.norvavio.http.IResponse;
import cn.norvavio.http.NetworkManger;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.exception.YunException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test transport of the cloud client: records each request sent and answers from a queue (a reply
 * or an IOException), so no network is used.
 */
final class RecordingNetwork implements NetworkManger {

    /**
     * Record of one execute call. body holds the JSON text for a JSON body and the plain string
     * body otherwise. When no body is passed, body is null and length is 0.
     */
    static final class Sent {
        final String url;
        final String method;
        final Map<String, String> headers;
        final String body;
        final long length;

        Sent(String url, String method, Map<String, String> headers, String body, long length) {
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.body = body;
            this.length = length;
        }
    }

    /**
     * Filled in send order, so index 0 is the first request the client made.
     */
    final List<Sent> sent = new ArrayList<>();
    /**
     * Holds Reply and IOException objects side by side, which is why it is typed Object; execute
     * tells them apart with instanceof.
     */
    private final Deque<Object> replies = new ArrayDeque<>();

    /**
     * Headers come as name, value pairs: reply(200, "", "ETag", "\"e1\"") gives one header ETag
     * whose value is \"e1\". An odd trailing name has no value and is skipped by the i + 1 bound,
     * and a repeated name keeps its last value.
     */
    void reply(int code, String body, String... headers) {
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i + 1 < headers.length; i += 2) {
            map.put(headers[i], Collections.singletonList(headers[i + 1]));
        }
        replies.add(new Reply(code, body, map));
    }

    /**
     * Queued like a reply, so it is thrown by the execute call whose turn it is; this lets a
     * failure be placed before a success to test a retry.
     */
    void fail(IOException e) {
        replies.add(e);
    }

    @Override
    public IRequest createRequest() {
        return new IRequest() {
            @Override
            public IResponse execute(String url, String method, RequestBody body, Map<String, String> headers,
                                     RequestOption option) throws IOException {
                String text = null;
                long length = 0;
                if (body != null) {
                    text = body.isJsonType() ? body.getJsonString() : body.stringBody();
                    length = body.getFileLength();
                }
                // The headers are copied and the request is recorded before an answer is chosen. A
                // request that then throws is still in sent, and later changes to the caller's map
                // don't alter the record.
                sent.add(new Sent(url, method, new HashMap<>(headers), text, length));
                // poll takes from the head, giving first-in first-out order, and returns null when
                // the queue is empty.
                Object next = replies.poll();
                if (next instanceof IOException) {
                    throw (IOException) next;
                }
                if (next == null) {
                    throw new IOException("no reply queued for " + url);
                }
                return (Reply) next;
            }

            @Override
            public void cancel() {
            }

            @Override
            public IMonitor getMonitor() {
                return new IMonitor() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onException(YunException e) {
                    }
                };
            }
        };
    }

    @Override
    public void setProxy(Proxy proxy) {
    }

    @Override
    public void cleanProxy() {
    }

    /**
     * Fixed response. close does nothing, and contentType is application/json whatever the body
     * holds.
     */
    private static final class Reply implements IResponse {
        private final int code;
        private final String body;
        private final Map<String, List<String>> headers;

        Reply(int code, String body, Map<String, List<String>> headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public boolean isSuccessful() {
            // Any 2xx code counts as success: 200 and 299 pass, 199 and 300 do not.
            return code >= 200 && code < 300;
        }

        @Override
        public String header(String key) {
            // The name match ignores case, so header("etag") finds a reply queued as "ETag". Only
            // the first value in the list is returned, and null when no name matches.
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public int code() {
            return code;
        }

        @Override
        public void close() {
        }

        @Override
        public String bodyString() {
            return body;
        }

        @Override
        public InputStream bodyByteStream() {
            return new ByteArrayInputStream(body.getBytes());
        }

        @Override
        public long contentLength() {
            return body.length();
        }

        @Override
        public String contentType() {
            return "application/json";
        }

        @Override
        public Map<String, List<String>> headers() {
            return headers;
        }
    }
}
