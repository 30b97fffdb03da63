package cn.norvavio.moffice.open.sdk.interf.plugin;

import java.util.concurrent.Future;

/**
 * Installs, loads and removes plugins.
 */
public interface IPluginManager {

    Future<IPlugin> install(PluginConfig config);

    void uninstall(PluginType type, boolean deleteFiles);

    void cancel();

    boolean isPluginLoad(PluginType type);

    /**
     * Marks a loaded plugin as broken, so that the next install loads it afresh.
     */
    void error(PluginType type, Throwable e);
}
