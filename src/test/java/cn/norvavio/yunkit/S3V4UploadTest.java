/*
 * Checks an upload of a file exactly 2 GiB long, one byte past Integer.MAX_VALUE. The recorded
 * request must report a body length greater than the file's own. The file is sized with setLength,
 * not by writing data. One queued 200 reply carrying a quoted ETag stands for the store's answer,
 * and upload must return that tag without its quotes.
 */
package cn.norvavio.yunkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.norvavio.yunkit.model.qing.S3UploadAuthInfo;
import cn.norvavio.yunkit.store.amazonaws.S3V4Api;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An s3 upload signed with signature version 4, sent as an aws-chunked stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class S3V4UploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileOfTwoGigabytesIsSentWithItsWholeEncodedLength() throws Exception {
        RecordingNetwork network = new RecordingNetwork();
        // Only one answer is queued, so the whole file must go out in a single request; a second
        // request would fail because no reply is left.
        network.reply(200, "", "ETag", "\"e1\"");
        YunConfig.instance().setContext(new TestYunContext(network));
        File file = folder.newFile("big.bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 2 * 1024 * 1024 * 1024 = 2,147,483,648, which is larger than any int can hold.
            out.setLength(2L * 1024 * 1024 * 1024);
        }
        S3UploadAuthInfo authInfo = new S3UploadAuthInfo();
        authInfo.region = "region-1";
        // A .invalid host name never resolves, so only the recording transport can answer.
        authInfo.uploadhost = "store.test.invalid";
        authInfo.key = "big.bin";

        String etag = new S3V4Api("access", "secret", "token").upload(authInfo, "big.bin", file, null);

        assertEquals("e1", etag);
        // The chunked body is the file plus each chunk's header and signature.
        assertTrue(network.sent.get(0).length > file.length());
    }
}
