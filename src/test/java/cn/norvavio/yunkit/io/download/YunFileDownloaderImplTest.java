package cn.norvavio.yunkit.io.download;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.norvavio.yunkit.exception.YunException;

/**
 * Moving a finished download to its target when the rename cannot be used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YunFileDownloaderImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void failedCopyKeepsTheDownloadedFile() throws IOException {
        File from = tmp.newFile("a.docx.tmp");
        try (FileOutputStream out = new FileOutputStream(from)) {
            out.write(new byte[]{1, 2, 3});
        }
        // A folder that is not empty stands at the target path: neither the rename nor the copy
        // can write there.
        File to = tmp.newFolder("a.docx");
        assertTrue(new File(to, "inner").createNewFile());
        try {
            new YunFileDownloaderImpl(null).copyFile(from, to);
            fail("copy into a folder should fail");
        } catch (YunException expected) {
            // expected
        }
        assertTrue(from.exists());
    }
}
