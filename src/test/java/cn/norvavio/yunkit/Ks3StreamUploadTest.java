/*
 * Checks that a ks3 upload which falls back to a second url sends the full data again. A
 * RecordingNetwork queues a connection reset followed by a 200 reply with an ETag. A NetworkManger
 * wrapper reads each request's body to its end before passing the request on, and keeps the text
 * it read. The static url ratio is set to 100 for the upload and cleared afterwards.
 */
package cn.norvavio.yunkit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.norvavio.dns.OnlineParameter;
import cn.norvavio.http.IMonitor;
import cn.norvavio.http.IRequest;
import cn.norvavio.http.IResponse;
import cn.norvavio.http.NetworkManger;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.RequestOption;
import cn.norvavio.yunkit.model.qing.KS3UploadAuthInfo;
import cn.norvavio.yunkit.store.Ks3Api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A ks3 stream upload that falls back from the static url to the upload url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Ks3StreamUploadTest {

    @Test
    public void fallbackSendsTheWholeStreamAgain() throws Exception {
        final RecordingNetwork replies = new RecordingNetwork();
        replies.fail(new IOException("connection reset"));
        replies.reply(200, "{}", "ETag", "\"e1\"");
        final List<String> bodies = new ArrayList<>();
        // Reads each request's body as the transport would, then answers from the queue.
        NetworkManger network = new NetworkManger() {
            @Override
            public IRequest createRequest() {
                // Each request wraps a new request from the recording network, which answers in
                // queue order.
                final IRequest inner = replies.createRequest();
                return new IRequest() {
                    @Override
                    public IResponse execute(String url, String method, RequestBody body, Map<String, String> headers,
                                             RequestOption option) throws IOException {
                        // Reading the body to its end here means each attempt must supply the data
                        // from its start.
                        try (InputStream in = body.content()) {
                            bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                        return inner.execute(url, method, body, headers, option);
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public IMonitor getMonitor() {
                        return inner.getMonitor();
                    }
                };
            }

            @Override
            public void setProxy(Proxy proxy) {
            }

            @Override
            public void cleanProxy() {
            }
        };
        YunConfig.instance().setContext(new TestYunContext(network));
        KS3UploadAuthInfo authInfo = new KS3UploadAuthInfo(new JSONObject()
                .put("upload_url", "https://store.test.invalid/up")
                .put("static_upload_url", "https://static.test.invalid/up")
                .put("content_type", "application/octet-stream"));
        byte[] data = "hello ks3".getBytes(StandardCharsets.UTF_8);
        // At 100 the upload is expected to try the static url first. OnlineParameter is a shared
        // instance, so the finally clears the value to keep it out of other tests.
        OnlineParameter.getInstance().set(OnlineParameter.KEY_KS3_STATIC_URL_RATIO, "100");
        try {
            new Ks3Api("docs").upload(authInfo, new ByteArrayInputStream(data), data.length, "sha1", null, null);
        } finally {
            OnlineParameter.getInstance().set(OnlineParameter.KEY_KS3_STATIC_URL_RATIO, null);
        }

        // The failed first attempt and the successful second one each sent a body, and the second
        // body carries all nine bytes of the data.
        assertEquals(2, bodies.size());
        assertEquals("hello ks3", bodies.get(1));
    }
}
