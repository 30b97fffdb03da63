/*
 * Caches one PluginLoader per plugin type and mirrors its url, pending-update flag and file
 * checksums into preferences, under keys made of the type name plus "_url", "_need_update" or
 * "_checksums". get builds a loader once from those keys, and save writes a loader back.
 * setNeedUpdate, remove and uninstall change the stored keys, and where noted the cached loader
 * too. Every method but location synchronizes on the store, so the cache and the preferences
 * change together.
 */
package cn.norvavio.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;
import cn.norvavio.moffice.plugin.app.util.FileUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One PluginLoader per plugin type, each in its own folder under the app's "wps_lite_plugin" dir.
 * What an install leaves (url, file checksums, pending update) is kept in the
 * "wps_lite_plugin_store" preferences, so a later process finds the plugin installed.
 */
class PluginStore {
    private final Context context;
    private final SharedPreferences prefs;
    private final Map<PluginType, PluginLoader> loaders = new EnumMap<>(PluginType.class);

    PluginStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("wps_lite_plugin_store", Context.MODE_PRIVATE);
    }

    private File location(PluginType type) {
        return new File(context.getDir("wps_lite_plugin", Context.MODE_PRIVATE), type.name());
    }

    synchronized PluginLoader get(PluginType type) {
        PluginLoader loader = loaders.get(type);
        if (loader == null) {
            // The loader is created once per type and then reused. The stored checksums are a JSON
            // object that maps each path to its checksum text.
            loader = new PluginLoader(type, location(type));
            loader.url = prefs.getString(type.name() + "_url", null);
            loader.needUpdate = prefs.getBoolean(type.name() + "_need_update", false);
            try {
                JSONObject checksums = new JSONObject(prefs.getString(type.name() + "_checksums", "{}"));
                for (Iterator<String> it = checksums.keys(); it.hasNext(); ) {
                    String path = it.next();
                    loader.checksums.put(path, checksums.getString(path));
                }
            } catch (Exception e) {
                loader.checksums.clear();
            }
            loaders.put(type, loader);
        }
        return loader;
    }

    synchronized void save(PluginLoader loader) {
        String type = loader.pluginType.name();
        prefs.edit()
                .putString(type + "_url", loader.url)
                .putBoolean(type + "_need_update", loader.needUpdate)
                .putString(type + "_checksums", new JSONObject(loader.checksums).toString())
                .commit();
    }

    synchronized void setNeedUpdate(PluginType type, boolean needUpdate) {
        prefs.edit().putBoolean(type.name() + "_need_update", needUpdate).commit();
        PluginLoader loader = loaders.get(type);
        if (loader != null) {
            loader.needUpdate = needUpdate;
        }
    }

    /**
     * Forgets what was stored for the type; its files stay.
     */
    synchronized void remove(PluginType type) {
        prefs.edit()
                .remove(type.name() + "_url")
                .remove(type.name() + "_need_update")
                .remove(type.name() + "_checksums")
                .commit();
    }

    /**
     * Forgets the type and, with deleteFiles, deletes its folder's files.
     */
    synchronized void uninstall(PluginType type, boolean deleteFiles) {
        // remove clears only the stored keys. Here the cached loader's checksums and flag are
        // reset as well, but its url stays in memory.
        remove(type);
        PluginLoader loader = loaders.get(type);
        if (loader != null) {
            loader.checksums.clear();
            loader.needUpdate = false;
        }
        if (deleteFiles) {
            FileUtil.delAllFile(location(type).getAbsolutePath());
        }
    }
}
