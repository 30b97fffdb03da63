/*
 * Subscribes to the shared StatBus and drives an event-record adapter for one file. The adapter
 * goes through the start of an upload and then a failed commit. The test keeps the value maps of
 * events whose action is upload_commit_fail. Exactly one such event must arrive, with is_exist "1"
 * and is_roaming "0". The subscriber is removed in finally so later tests don't feed it.
 */
package cn.norvavio.yunkit.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.norvavio.yunkit.exception.YunException;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The statistics events that one file's upload steps turn into.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YunEventRecordAdapterTest {

    @Test
    public void aFailedCommitOfAnExistingFileIsReportedAsExistingAndNotRoaming() {
        // A thread-safe list, so entries the subscriber adds from any thread are seen by the
        // asserts.
        final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
        StatBus.Subscriber subscriber = event -> {
            if (event instanceof EventStat && ((EventStat) event).getValuesMap() != null
                    && "upload_commit_fail".equals(((EventStat) event).getValuesMap().get("action"))) {
                received.add(((EventStat) event).getValuesMap());
            }
        };
        StatBus.getInstance().register(subscriber);
        try {
            YunEventRecordAdapter adapter = new YunEventRecordAdapter(new File("report.docx"));
            adapter.onBeginUpload(false);
            // The single-event assert requires that only this call, and not onBeginUpload,
            // produces an upload_commit_fail action.
            adapter.onCommitFail("file-1", "s3", true, new YunException("commit refused"), false, false);
        } finally {
            StatBus.getInstance().unregister(subscriber);
        }

        assertEquals(1, received.size());
        assertEquals("1", received.get(0).get("is_exist"));
        assertEquals("0", received.get(0).get("is_roaming"));
    }
}
