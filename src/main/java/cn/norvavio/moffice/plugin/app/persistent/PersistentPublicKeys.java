package cn.norvavio.moffice.plugin.app.persistent;

/**
 * Keys of the persistents the host shares with the engine views.
 */
public final class PersistentPublicKeys {
    public static final String KEY_TRANSSION_OPEN_WPS = "key_transsion_open_wps";
    public static final String KEY_WPS_INSTALLED = "key_wps_installed";

    private PersistentPublicKeys() {
        throw new RuntimeException("cannot invoke");
    }
}
