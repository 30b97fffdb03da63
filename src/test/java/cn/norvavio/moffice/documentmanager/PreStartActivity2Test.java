/*
 * Opens PreStartActivity2 with a one-byte document and a key the check cannot verify while no
 * network is active. It then waits for the failure screen. contains() searches the view tree
 * depth-first for a TextView showing exactly the given text, so no view ids are needed. Finally
 * the activity state saved for this path must begin with the STATE_SDK_KEY_ERROR name.
 */
package cn.norvavio.moffice.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.moffice.open.sdk.WPSView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The document window as the docs module opens it: the engine view loads, the SDK key check is
 * refused (the sign server cannot be reached), and the window shows the failure with a retry
 * instead of a document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreStartActivity2Test {

    private static boolean contains(View view, String text) {
        // Whole-text match: a label that only includes the text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Recursion walks every descendant; a view that is neither a TextView match nor a group
        // ends its branch.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void withoutAVerifiedKeyTheWindowReportsTheFailureAndOffersRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the key check cannot reach its
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        File doc = new File(app.getFilesDir(), "minutes.docx");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // One byte so that the file exists and is not empty.
            out.write(1);
        }
        Intent intent = new Intent(app, PreStartActivity2.class)
                .putExtra("FILEPATH", doc.getAbsolutePath())
                .putExtra("WPS_LITE_APP_KEY", "unissued-key")
                .putExtra("WPS_LITE_MODULE_TOTAL_DEX", true)
                .putExtra("WPS_LOAD_DEX_CUSTOM_PATH", "assets/total_international.zip");
        // setup() returns while the key check is still running, so the failure screen is not there
        // yet.
        PreStartActivity2 activity = Robolectric.buildActivity(PreStartActivity2.class, intent).setup().get();

        View content = null;
        // the loader checks the key on its own thread: up to 20 s on a loaded machine
        for (int i = 0; i < 1000 && (content == null || !contains(content, "文档加载失败")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            content = activity.findViewById(android.R.id.content);
        }
        assertNotNull(content);
        assertTrue(contains(content, "文档加载失败"));
        assertTrue(contains(content, "重试"));
        // State is stored per document under plugin_activity_state_ followed by the absolute path.
        String state = app.getSharedPreferences("activity_state", Context.MODE_PRIVATE)
                .getString("plugin_activity_state_" + doc.getAbsolutePath(), "");
        // Only the part before the first dash is the state name; the rest is not compared.
        assertEquals(WPSView.ViewState.STATE_SDK_KEY_ERROR.name(), state.split("-")[0]);
    }
}
