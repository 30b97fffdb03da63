/*
 * Starts CrashActivity with a message, stack and origin in its intent, then clicks each dialog
 * button. The send button must start CrashLogSenderService with ACTION_SEND_LOG and copy the stack
 * and origin into the CrashStack and CrashFrom extras. Cancel starts no service. Both buttons
 * finish the activity.
 */
package cn.norvavio.moffice.plugin.app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.norvavio.moffice.plugin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The crash dialog: it shows the message, and sending hands the report to CrashLogSenderService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The extra keys come from CrashActivity's own constants, so they stay in step with what it
     * reads.
     */
    private CrashActivity start() {
        Intent intent = new Intent(app, CrashActivity.class)
                .putExtra(CrashActivity.CRASH_MESSAGE, "表格打不开了")
                .putExtra(CrashActivity.CRASH_STACK, "java.lang.IllegalStateException: boom")
                .putExtra(CrashActivity.CRASH_FROM, "writer");
        return Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
    }

    @Test
    public void sendingUploadsTheStackThroughTheService() {
        CrashActivity activity = start();
        // The message extra becomes the dialog text; the title is not in the intent and so comes
        // from the activity's own layout or resources.
        assertEquals("表格打不开了", ((TextView) activity.findViewById(R.id.dialog_msg)).getText().toString());
        assertEquals("程序出错了", ((TextView) activity.findViewById(R.id.crash_dialog_title)).getText().toString());

        activity.findViewById(R.id.dialog_button_sendlog).performClick();

        // Started services are read from the application shadow, which returns null when no start
        // was recorded.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(CrashLogSenderService.class.getName(), service.getComponent().getClassName());
        assertEquals(CrashLogSenderService.ACTION_SEND_LOG, service.getAction());
        assertEquals("java.lang.IllegalStateException: boom", service.getStringExtra("CrashStack"));
        assertEquals("writer", service.getStringExtra("CrashFrom"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingSendsNothing() {
        CrashActivity activity = start();
        activity.findViewById(R.id.dialog_button_cancel).performClick();

        // A null here means no service start was recorded at all.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }
}
