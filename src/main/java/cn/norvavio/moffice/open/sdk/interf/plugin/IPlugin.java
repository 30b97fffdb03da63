package cn.norvavio.moffice.open.sdk.interf.plugin;

/**
 * An installed plugin: its class loader, type and the config it was installed with.
 */
public interface IPlugin {

    ClassLoader classloader();

    PluginType type();

    PluginConfig config();

    boolean isLoaded();
}
