/*
 * Runs PluginManager installs end to end in Robolectric and checks what the callbacks and
 * isPluginLoad report when installing fails. Before each test the static singleton is cleared by
 * reflection, so getInstance builds a fresh manager for this test's app. install attaches the
 * test-held callbacks, waits on the returned Future, then drains the main looper so posted
 * callbacks have run before the assertions. One test installs from assets that hold no plugin
 * archive. The other installs a local zip whose first entry climbs out of the install folder with
 * ../../, and checks that nothing lands there.
 */
package cn.norvavio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPlugin;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginConfig;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Installing the engine plugin the way AssemblyViewLoader asks for it, when there is no plugin to
 * load: the install ends in the error callback, nothing counts as loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Single-slot arrays and an AtomicReference let the anonymous callbacks store results that the
     * test method reads afterwards.
     */
    private final IPlugin[] failed = new IPlugin[1];
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    private final boolean[] succeeded = new boolean[1];
    // The config keeps its callbacks weakly, so the test holds them.
    private final BiConsumer<IPlugin, Throwable> onError = new BiConsumer<IPlugin, Throwable>() {
        @Override
        public void accept(IPlugin plugin, Throwable throwable) {
            failed[0] = plugin;
            error.set(throwable);
        }
    };
    private final Consumer<IPlugin> onSuccess = new Consumer<IPlugin>() {
        @Override
        public void accept(IPlugin plugin) {
            succeeded[0] = true;
        }
    };

    @Before
    public void newManager() throws Exception {
        // The manager is a process-wide singleton; each test gets one bound to its own app.
        Field instance = PluginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance call create a new manager.
        instance.set(null, null);
    }

    private IPlugin install(PluginConfig.Builder builder) throws Exception {
        PluginConfig config = builder.setErrorCallback(onError).setSuccessCallback(onSuccess).build();
        Future<IPlugin> future = PluginManager.getInstance(app).install(config);
        // Blocks until the install finishes. A failed install completes the Future with null
        // instead of throwing here.
        IPlugin plugin = future.get();
        // Callbacks may be posted to the main looper, so it is drained before the caller inspects
        // failed, error or succeeded.
        shadowOf(Looper.getMainLooper()).idle();
        return plugin;
    }

    @Test
    public void missingPluginArchiveReportsTheErrorAndLoadsNothing() throws Exception {
        // Asks for the ALL plugin from the asset root through AssetDownloader. The test app's
        // assets hold no archive, so the install cannot succeed.
        IPlugin plugin = install(new PluginConfig.Builder()
                .setType(PluginType.ALL)
                .setUrl("assets/")
                .setPluginFileProvider(new PluginConfig.AssetDownloader(app.getAssets())));

        assertNull(plugin);
        assertFalse(succeeded[0]);
        assertNotNull(failed[0]);
        // The error callback receives the plugin object it failed on, which still reports the
        // requested type.
        assertEquals(PluginType.ALL, failed[0].type());
        assertNotNull(error.get());
        assertFalse(PluginManager.getInstance(app).isPluginLoad(PluginType.ALL));
    }

    @Test
    public void archiveEntriesOutsideTheInstallFolderAreNotExtracted() throws Exception {
        // The archive sits in the cache directory and is handed over by absolute path through
        // LocalFileDownloader.
        File archive = new File(app.getCacheDir(), "writer_plugin.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // An entry name that starts with two parent-directory steps, followed at 271 by an
            // ordinary library entry.
            zip.putNextEntry(new ZipEntry("../../escaped.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libx.so"));
            zip.write(new byte[]{4, 5});
            zip.closeEntry();
        }

        install(new PluginConfig.Builder()
                .setType(PluginType.WRITER)
                .setUrl(archive.getAbsolutePath())
                .setPluginFileProvider(new PluginConfig.LocalFileDownloader()));

        // The entry names a place two folders above the plugin's own folder.
        File pluginRoot = app.getDir("wps_lite_plugin", 0);
        // Only the escaped file's absence is asserted; whether the ordinary entry was extracted is
        // not checked.
        assertFalse(new File(pluginRoot.getParentFile(), "escaped.dex").exists());
        // No engine classes can be found in it, so the plugin fails and is not loaded.
        assertFalse(succeeded[0]);
        assertNotNull(error.get());
        assertFalse(PluginManager.getInstance(app).isPluginLoad(PluginType.WRITER));
    }
}
