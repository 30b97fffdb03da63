/*
 * Before each test, a fresh RecordingNetwork and fixed access keys are installed in the shared
 * YunConfig. Each test then queues the answers it needs, makes one account call, and checks the
 * recorded requests or the exception thrown. The checks cover the body and signature of a verify
 * request. They also cover how a JSON failure result and an XML error body become exceptions, and
 * that a timed-out request is sent again to the same URL.
 */
package cn.norvavio.yunkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.exception.YunXmlException;
import cn.norvavio.yunkit.util.Codec;

import java.net.SocketTimeoutException;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account client as the login SDK uses it (YunAccount -> AccountSecurityApi -> signed Request ->
 * the YunContext's transport): what it sends, what it makes of the replies, and its retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YunAccountTest {
    private RecordingNetwork network;

    @Before
    public void setUp() {
        network = new RecordingNetwork();
        YunConfig.instance().setContext(new TestYunContext(network));
        YunConfig.instance().setAccessId("test-access-id");
        YunConfig.instance().setSecretKey("test-secret-key");
    }

    @Test
    public void verifySendsSignedRequestAndReturnsSsid() throws Exception {
        network.reply(200, "{\"result\":\"ok\",\"ssid\":\"ssid-1\"}");

        String ssid = new YunAccount().getSecurityApi().verify("", "13800000000", "123456", false, "", "");

        assertEquals("ssid-1", ssid);
        assertEquals(1, network.sent.size());
        RecordingNetwork.Sent sent = network.sent.get(0);
        assertEquals(TestYunContext.ACCOUNT + "/api/v3/account/verify", sent.url);
        // assertEquals compares case-sensitively, so the method must be exactly "Post", not
        // "POST".
        assertEquals("Post", sent.method);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("13800000000", body.getString("account"));
        // The keeponline field is sent as the number 0 for this call, not as a boolean.
        assertEquals(0, body.getInt("keeponline"));

        // The expected signature is rebuilt from the key pair the request builder itself signs
        // with, not from the keys set in setUp.
        String accessId = cn.norvavio.yunkit.api.sign.AccountReqBuilder.KEY_PAIR.getAccessId();
        String secret = cn.norvavio.yunkit.api.sign.AccountReqBuilder.KEY_PAIR.getSecretKey();
        // SHA-1 over the secret, Content-MD5, Content-Type and Date, fed in that order with no
        // separators. Changing the order changes the digest. The header is a fixed prefix, the
        // access id and the hex digest, joined by colons.
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        sha1.update(secret.getBytes("utf-8"));
        sha1.update(sent.headers.get("Content-MD5").getBytes("utf-8"));
        sha1.update(sent.headers.get("Content-Type").getBytes("utf-8"));
        sha1.update(sent.headers.get("Date").getBytes("utf-8"));
        assertEquals("WPS-2:" + accessId + ":" + Codec.byteArrayToHexString(sha1.digest()),
                sent.headers.get("Authorization"));
        assertNotNull(sent.headers.get("x-kso-device-signature"));
        // The User-Agent has to begin with a fixed prefix followed by the SDK version.
        assertTrue(sent.headers.get("User-Agent").startsWith("qing/" + SDKVersion.get()));
    }

    @Test
    public void failedResultBecomesYunResultException() throws Exception {
        // Both the 400 status and the result field must reach the exception: getResult gives
        // InvalidCode and getCode gives 400.
        network.reply(400, "{\"result\":\"InvalidCode\",\"msg\":\"wrong code\"}");

        try {
            new YunAccount().getSecurityApi().smsVerify("13800000000", "000000", "", false, "");
            fail("expected YunResultException");
        } catch (YunResultException e) {
            assertEquals("InvalidCode", e.getResult());
            assertEquals(400, e.getCode());
        }
    }

    @Test
    public void xmlErrorBodyGivesItsCode() throws Exception {
        // The body is XML, not JSON, and the text of its Code element must become the exception's
        // result.
        network.reply(403, "<?xml version=\"1.0\"?><Error><Code>AccessDenied</Code></Error>");

        try {
            new YunAccount().getAgreementApi().latestAgreement(new String[]{"privacy"});
            fail("expected YunXmlException");
        } catch (YunXmlException e) {
            assertEquals("AccessDenied", e.getResult());
        }
    }

    @Test
    public void timeoutIsRetriedOnTheSameHostWhenHttpDnsIsOff() throws Exception {
        // The first answer is a timeout thrown by the transport and the second is a success. Two
        // recorded sends with equal URLs mean exactly one retry, made to the same host.
        network.fail(new SocketTimeoutException("read timed out"));
        network.reply(200, "{\"result\":\"ok\",\"ssid\":\"ssid-2\"}");

        String ssid = new YunAccount().getSecurityApi().verify("", "13800000000", "123456", false, "", "");

        assertEquals("ssid-2", ssid);
        assertEquals(2, network.sent.size());
        assertEquals(network.sent.get(0).url, network.sent.get(1).url);
    }
}
