/*
 * Drives WriterEntranceActivity with a one-byte plan.docx. It watches the agreement dialog, the
 * stored UserSecretManager flag and the next started activity. start() writes the file, builds the
 * activity and idles the main looper, so the dialog or the start of the next screen has happened
 * before a test looks. The already-agreed case stores the flag before start(), and the other two
 * read it after a dialog button.
 */
package cn.norvavio.moffice.plugin.app.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.norvavio.moffice.documentmanager.PreStartActivity2;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.flavor.secret.UserSecretManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The entrance flow: user agreement, then the document's path, then its document window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProProcessActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<WriterEntranceActivity> start() throws Exception {
        File doc = new File(app.getFilesDir(), "plan.docx");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(1);
        }
        // The file's absolute path travels under FILEPATH, the same key the document window is
        // later checked for.
        Intent intent = new Intent(app, WriterEntranceActivity.class).putExtra("FILEPATH", doc.getAbsolutePath());
        ActivityController<WriterEntranceActivity> controller =
                Robolectric.buildActivity(WriterEntranceActivity.class, intent).setup();
        // Idling runs work posted during setup, such as showing the dialog or starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void agreeingOpensTheDocumentWindowWithThePath() throws Exception {
        WriterEntranceActivity activity = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing starts while the dialog waits for an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) dialog.findViewById(R.id.positive)).performClick();
        // Idle again so work posted by the click runs before the checks, including saving the
        // agreement and starting PreStartActivity2.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserSecretManager.isUserSecretAgreed(app));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PreStartActivity2.class.getName(), started.getComponent().getClassName());
        // The path is rebuilt from the same folder and name and must reach PreStartActivity2
        // unchanged.
        assertEquals(new File(app.getFilesDir(), "plan.docx").getAbsolutePath(), started.getStringExtra("FILEPATH"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingClosesWithoutOpeningAndAskesAgainNextTime() throws Exception {
        WriterEntranceActivity activity = start().get();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exit)).performClick();
        // idleFor moves the main looper clock on by 50 ms, running tasks delayed into that window
        // as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // Refusing stores no agreement.
        assertFalse(UserSecretManager.isUserSecretAgreed(app));
    }

    @Test
    public void anAgreedUserGoesStraightToTheDocument() throws Exception {
        // Stored before start(), so the entrance finds the agreement when it is created.
        UserSecretManager.setUserSecretAgreesNoBroadcast(app, true);
        WriterEntranceActivity activity = start().get();

        // No dialog click is needed: the document window was started during setup and the idle
        // inside start().
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PreStartActivity2.class.getName(), started.getComponent().getClassName());
    }
}
