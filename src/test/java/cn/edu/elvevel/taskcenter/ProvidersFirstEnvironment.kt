package cn.edu.elvevel.taskcenter

import javax.inject.Inject
import javax.inject.Named
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's start as a device runs it: the manifest's content providers (the run's localserver.LocalServerProvider
 * among them) are created after the Application is attached and before its onCreate. Robolectric has that step but
 * leaves it off; this environment, named in META-INF/services, turns it on.
 */
class ProvidersFirstEnvironment @Inject constructor(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
    }

    class Spec : AndroidSandbox.TestEnvironmentSpec(ProvidersFirstEnvironment::class.java)
}
