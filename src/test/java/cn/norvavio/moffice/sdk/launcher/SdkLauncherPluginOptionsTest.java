/*
 * Checks that SdkLauncher.PluginOptions, built with no arguments, picks its native library type
 * from the ABIs Robolectric reports. A device offering only 64-bit ABIs yields TYPE_64, and one
 * offering only 32-bit ABIs yields TYPE_32.
 */
package cn.norvavio.moffice.sdk.launcher;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The ABI that default plugin options pick from the device's supported ABIs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkLauncherPluginOptionsTest {

    @Test
    public void defaultAbiFollowsTheDeviceBitness() {
        // Each case empties the other bitness list, so only one kind of ABI is on offer. The
        // choice is read only through toString, so the test depends on that text containing
        // soLibType=TYPE_….
        ShadowBuild.setSupported64BitAbis(new String[]{"arm64-v8a"});
        ShadowBuild.setSupported32BitAbis(new String[0]);
        assertTrue(new SdkLauncher.PluginOptions().toString().contains("soLibType=TYPE_64"));

        ShadowBuild.setSupported64BitAbis(new String[0]);
        ShadowBuild.setSupported32BitAbis(new String[]{"armeabi-v7a"});
        assertTrue(new SdkLauncher.PluginOptions().toString().contains("soLibType=TYPE_32"));
    }
}
