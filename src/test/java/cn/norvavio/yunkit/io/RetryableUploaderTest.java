/*
 * Runs two uploads through one RetryableUploader built on a stub step. The step's doUpload reports
 * an upload start and a successful commit to the listeners it holds. The test collects the md5
 * value of each upload_commit_success event. Two events with two different values mean each commit
 * was reported once, under its own file. A listener left over from the first upload would show up
 * as an extra or repeated entry. The StatBus subscriber is removed in finally.
 */
package cn.norvavio.yunkit.io;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.yunkit.event.EventStat;
import cn.norvavio.yunkit.event.StatBus;
import cn.norvavio.yunkit.model.v3.FileInfoV3;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Uploads through the retrying uploader, and the statistics events each file reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryableUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSecondFileUploadedThroughTheSameUploaderReportsOnlyItsOwnCommit() throws Exception {
        // A step that begins an upload and commits it, telling the listeners it holds.
        final MultiOnUploadStepListener listeners = new MultiOnUploadStepListener();
        // The step reports the same file id, file-1, for both uploads and returns null. Only what
        // the uploader's own listener adds can tell the two commits apart.
        UploadStep<FileInfoV3> step = new UploadStep<FileInfoV3>() {
            @Override
            public FileInfoV3 doUpload(UploadAttriParams attri) {
                listeners.onBeginUpload(false);
                listeners.onCommitSuccess("file-1", "s3", false, false, false);
                return null;
            }

            @Override
            public String getUploadName() {
                return "test";
            }

            // Listeners the uploader adds go into the shared MultiOnUploadStepListener, which
            // doUpload calls.
            @Override
            public void addOnUploadStepListener(OnUploadStepListener listener) {
                listeners.addOnUploadStepListener(listener);
            }

            // Takes the listener out of the same holder that addOnUploadStepListener put it in.
            public void removeOnUploadStepListener(OnUploadStepListener listener) {
                listeners.removeOnUploadStepListener(listener);
            }
        };
        final List<String> commits = new CopyOnWriteArrayList<>();
        StatBus.Subscriber subscriber = event -> {
            if (event instanceof EventStat && ((EventStat) event).getValuesMap() != null
                    && "upload_commit_success".equals(((EventStat) event).getValuesMap().get("action"))) {
                commits.add(((EventStat) event).getValuesMap().get("md5"));
            }
        };
        StatBus.getInstance().register(subscriber);
        try {
            RetryableUploader uploader = new RetryableUploader(null, step);
            // Each upload gets its own new, empty file from the temporary folder and its own
            // NewFileInfo as commit info.
            uploader.upload(new UploadAttriParams.Builder().file(folder.newFile("a.txt"))
                    .commitInfo(new NewFileInfo()).build());
            uploader.upload(new UploadAttriParams.Builder().file(folder.newFile("b.txt"))
                    .commitInfo(new NewFileInfo()).build());
        } finally {
            StatBus.getInstance().unregister(subscriber);
        }

        // One commit for each file, each reported under its own file.
        assertEquals(2, commits.size());
        // A set drops duplicates, so two equal md5 values would leave a size of 1, meaning both
        // commits were reported under one file.
        assertEquals(2, new HashSet<>(commits).size());
    }
}
