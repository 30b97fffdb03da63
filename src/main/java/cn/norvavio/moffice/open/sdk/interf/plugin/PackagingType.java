package cn.norvavio.moffice.open.sdk.interf.plugin;

import cn.norvavio.moffice.open.sdk.Assembly;

/**
 * How the engine plugins are packed: one archive for all assemblies, one per assembly, or none.
 */
public enum PackagingType {
    NO_PLUGIN_TYPE, ALL_TYPE, INDIVIDUAL_TYPE;

    /**
     * The plugin that carries the assembly, or null when there is no plugin to load.
     */
    public PluginType getPluginType(Assembly assembly) {
        switch (this) {
            case ALL_TYPE:
                return PluginType.ALL;
            case INDIVIDUAL_TYPE:
                if (assembly != null) {
                    for (PluginType type : new PluginType[]{PluginType.WRITER, PluginType.SHEET, PluginType.PRESENTATION, PluginType.PDF}) {
                        if (type.isSupported(assembly)) {
                            return type;
                        }
                    }
                }
                return null;
            default:
                return null;
        }
    }
}
