/*
 * Reads the document path and an optional session id from the launching intent, then asks
 * SdkLauncher for an engine view built with options taken from the intent's extras. When the view
 * arrives through the Consumer it becomes the content and starts loading. A null view shows an
 * error toast and closes the activity, and the launcher's launched callback also closes it. Until
 * a view exists every lifecycle forward is skipped, and Back falls through to the default
 * behaviour.
 */
package cn.norvavio.moffice.plugin.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.open.sdk.WPSView;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.function.Function;
import cn.norvavio.moffice.open.sdk.interf.function.Supplier;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;
import cn.norvavio.moffice.plugin.app.helper.LabelRecord;
import cn.norvavio.moffice.plugin.app.helper.StartAppIntent;
import cn.norvavio.moffice.plugin.app.util.JumpWpsUtil;
import cn.norvavio.moffice.sdk.launcher.SdkLauncher;

import java.io.File;
import java.util.UUID;

/**
 * A document window: shows the document of the "FILEPATH" extra in an engine view (WPSView),
 * built by SdkLauncher with the plugin options the intent's extras carry, and passes the
 * activity's life on to that view.
 */
public abstract class PluginActivity extends Activity {
    /**
     * Null when the FILEPATH extra is missing or empty; getActivityType then returns null.
     */
    protected File mFile;
    /**
     * Set only once the launcher delivers a non-null view; every forwarding method checks it for
     * null first.
     */
    protected WPSView mWpsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String path = intent.getStringExtra("FILEPATH");
        // TextUtils treats null and empty alike, so mFile stays null in both cases, while the raw
        // path is still passed to the launcher.
        if (!TextUtils.isEmpty(path)) {
            mFile = new File(path);
        }
        // Read once here so the callbacks below use the launching intent's values.
        final Bundle extras = intent.getExtras();
        final String session = intent.getStringExtra("WPS_LITE_SESSION_ID");
        new SdkLauncher().file(path)
                .intentCaller(JumpWpsUtil.getIntentCaller(this))
                .toLaunchOptions()
                .onObtainPluginOptions(new Function<PluginType, SdkLauncher.PluginOptions>() {
                    @Override
                    public SdkLauncher.PluginOptions apply(PluginType type) {
                        // Every plugin type gets the same options, built from the launching
                        // intent's extras; the type argument is not used.
                        return SdkLauncher.PluginOptions.fromBundle(extras);
                    }
                })
                .onObtainSessionId(new Supplier<String>() {
                    @Override
                    public String get() {
                        // Uses the caller's session id when the extra was set; otherwise each call
                        // returns a new random UUID.
                        return session != null ? session : UUID.randomUUID().toString();
                    }
                })
                .onWpsLaunched(new Runnable() {
                    @Override
                    public void run() {
                        // Closes this window when the launcher runs its launched callback.
                        finish();
                    }
                })
                .create(this, new Consumer<WPSView>() {
                    @Override
                    public void accept(WPSView view) {
                        // A null view means the engine view could not be created, so the user sees
                        // the load error and the window closes.
                        if (view == null) {
                            Toast.makeText(PluginActivity.this, InflaterHelper.parseString("public_loadDocumentError"),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        // Stored before load() so that lifecycle events from this point on reach
                        // the view.
                        mWpsView = view;
                        setContentView(view);
                        view.load();
                    }
                });
    }

    /**
     * The kind of document window, from the file's type; null without a supported file.
     */
    public LabelRecord.ActivityType getActivityType() {
        return mFile == null ? null : new StartAppIntent(this).getSupportedFileActivityType(mFile.getPath());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWpsView != null) {
            mWpsView.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWpsView != null) {
            mWpsView.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWpsView != null) {
            mWpsView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // On the way down (pause, stop, destroy) the view hears the event before super; on the way
        // up (start, restart, resume) it hears it after super.
        if (mWpsView != null) {
            mWpsView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mWpsView != null) {
            mWpsView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mWpsView != null) {
            mWpsView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWpsView != null) {
            mWpsView.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWpsView != null) {
            mWpsView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance to handle Back. The activity handles it normally only
        // when there is no view or the view returns false.
        if (mWpsView == null || !mWpsView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
