/*
 * Exercises the drive client against a RecordingNetwork that queues replies and records each sent
 * request. setUp installs a new recording network through TestYunContext before every test, so
 * sent starts empty each time. The tests cover an annotated v3 API built from its annotations, a
 * signed PATCH request and the storage-host DNS lookup. They also cover the upload retry policy,
 * run directly through YunKitRetry with callbacks that count their attempts.
 */
package cn.norvavio.yunkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.norvavio.dns.HttpDNSServer;
import cn.norvavio.retry.RetryCallback;
import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.retry.YunKitRetry;
import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.retry.policy.UploadRetryPolicy;
import cn.norvavio.retry.recovery.RecoveryCallback;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.exception.YunStoreException;
import cn.norvavio.yunkit.io.NewFileInfo;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.model.v3.FileHistoryV3Info;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The drive client and the network stack under it: an annotated API served through ApiFactory,
 * the storage-host DNS lookup and the upload retry rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveApiTest {
    private RecordingNetwork network;

    @Before
    public void setUp() {
        network = new RecordingNetwork();
        YunConfig.instance().setContext(new TestYunContext(network));
    }

    @Test
    public void annotatedApiBuildsItsRequestFromTheAnnotations() throws Exception {
        network.reply(200, "{\"result\":\"ok\"}");

        // The three arguments fill the group, file and history parts of the path, in that order.
        FileHistoryV3Info info = new YunQing("docs").getV3Api().getHistoryById(11, 22, 33);

        assertNotNull(info);
        RecordingNetwork.Sent sent = network.sent.get(0);
        assertEquals(TestYunContext.DRIVE + "/api/v3/groups/11/files/22/histories/33", sent.url);
        assertEquals("Get", sent.method);
        // The host header carries the drive url's host.
        assertEquals("drive.test.invalid", sent.headers.get("host"));
    }

    @Test
    public void aSignedPatchRequestIsSentAsPatchWithItsBody() throws Exception {
        network.reply(200, "{\"result\":\"ok\"}");

        // An empty key pair is enough here, because only the method, path and body are checked.
        new SignReqBuilder(TestYunContext.DRIVE, SignKeyPair.EMPTY, SignReqBuilder.REQUEST_PATCH)
                .addPath("/api/v5/files/22").addBody("name", "b.txt").buildRequest().execute();

        RecordingNetwork.Sent sent = network.sent.get(0);
        assertEquals(TestYunContext.DRIVE + "/api/v5/files/22", sent.url);
        assertEquals("Patch", sent.method);
        // Fields added with addBody are sent together as one JSON object.
        assertEquals("{\"name\":\"b.txt\"}", sent.body);
    }

    @Test
    public void storageHostLookupAsksTheConfiguredResolver() {
        // The resolver answers with a semicolon-separated list of addresses.
        network.reply(200, "203.0.113.9;203.0.113.10");

        String ip = HttpDNSServer.getFromTxDns("store.test.invalid");

        // Only the first address in the list is returned.
        assertEquals("203.0.113.9", ip);
        // The lookup url is the configured resolver url with the host name appended; the test
        // config points it at a local address.
        assertEquals(YunConfig.instance().txDnsUrl + "store.test.invalid", network.sent.get(0).url);
        assertTrue(network.sent.get(0).url.startsWith("http://127.0.0.1/"));
    }

    @Test
    public void storeFailuresAreRetriedOncePerStoreAndCancelStops() throws Exception {
        UploadAttriParams params = new UploadAttriParams.Builder().commitInfo(new NewFileInfo()).build();
        final AtomicInteger attempts = new AtomicInteger();
        YunKitRetry retry = new YunKitRetry();
        retry.setRetryPolicy(new UploadRetryPolicy(params));

        // Attempt 1 fails on ks3 and attempt 2 fails on obs, each a store failure wrapped around
        // an IO error. Attempt 3 succeeds, so the policy allowed one retry for each of the two
        // stores.
        String result = retry.execute(new RetryCallback<String, YunException>() {
            @Override
            public String doWithRetry(RetryContext context) throws YunException {
                if (attempts.incrementAndGet() < 3) {
                    String store = attempts.get() == 1 ? "ks3" : "obs";
                    throw new YunStoreException(store, new YunHttpIOException(new IOException("reset")));
                }
                return "uploaded";
            }
        }, null);

        assertEquals("uploaded", result);
        assertEquals(3, attempts.get());
        // obs was recorded as tried during the retries, so adding it again reports false.
        assertFalse(params.addTriedStore("obs"));

        final AtomicInteger cancelled = new AtomicInteger();
        YunKitRetry cancelRetry = new YunKitRetry();
        cancelRetry.setRetryPolicy(new UploadRetryPolicy(new UploadAttriParams.Builder().build()));
        try {
            // Each attempt counts itself and then throws a cancel.
            cancelRetry.execute(new RetryCallback<String, YunException>() {
                @Override
                public String doWithRetry(RetryContext context) throws YunException {
                    cancelled.incrementAndGet();
                    throw new YunCancelException("cancel");
                }
            }, new RecoveryCallback<String>() {
                @Override
                public String recover(RetryContext context) throws Exception {
                    // The recovery callback rethrows the last failure, so the cancel reaches the
                    // caller instead of a recovered value.
                    throw (YunException) context.getLastThrowable();
                }
            });
        } catch (YunCancelException expected) {
            // the cancel reaches the caller
        }
        // The callback ran twice before the policy stopped retrying.
        assertEquals(2, cancelled.get());
    }
}
