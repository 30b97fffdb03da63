/*
 * Puts three one-byte files with set modification times into the Download folder, opens
 * HomeRootActivity and checks its list adapter and the intents its rows start. The txt file is the
 * newest yet absent, so the list filters by extension before ordering by time. Tapping position 1
 * and then 0 checks that each row maps to its own entrance and passes its absolute path.
 */
package cn.norvavio.moffice.plugin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import cn.norvavio.moffice.plugin.app.entrance.PDFEntranceActivity;
import cn.norvavio.moffice.plugin.app.entrance.WriterEntranceActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host's home list: the documents in the Download folder, newest first; a tap opens the
 * entrance of the document's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRootActivityTest {

    /**
     * Writes one byte first and sets the time afterwards, since writing would otherwise move the
     * modification time to now.
     */
    private static File write(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsSupportedDocumentsAndOpensTheEntranceOfTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so that the storage access at creation is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // mkdirs returns false when the folder already exists; the result is not checked.
        download.mkdirs();
        File report = write(download, "report.docx", 2_000_000L);
        write(download, "notes.txt", 3_000_000L);
        File slides = write(download, "slides.pdf", 1_000_000L);

        HomeRootActivity activity = Robolectric.buildActivity(HomeRootActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listviwe);

        // Worked order: report at 2,000,000 ms is newer than slides at 1,000,000 ms, so it is item
        // 0; notes at 3,000,000 would lead if txt files were listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("report.docx", list.getAdapter().getItem(0));
        assertEquals("slides.pdf", list.getAdapter().getItem(1));

        // With a null view, position and id are both the row index; started intents are read from
        // the activity's shadow.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PDFEntranceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(slides.getAbsolutePath(), started.getStringExtra("FILEPATH"));

        // Tapping the first row routes a docx to the Writer entrance.
        list.performItemClick(null, 0, 0);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriterEntranceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(report.getAbsolutePath(), started.getStringExtra("FILEPATH"));
    }
}
