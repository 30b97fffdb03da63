package cn.norvavio.util;

import cn.norvavio.comb.CombManager;
import cn.norvavio.comb.setting.CombConfig;

/**
 * Where comb talks to: the hosts set in CombManager's CombConfig.
 */
public final class ServerUrls {
    /**
     * The default folder, under the app's files dir, that a project builder keeps its files in.
     */
    public static final String DEFAULT_URL = "comb_config";

    private ServerUrls() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The host that serves project configs.
     */
    public static String getBaseUrl() {
        return CombManager.getInstance().getSetting().getHostUrl();
    }

    /**
     * The host that serves version checks: the CDN host, or the base host when none is set.
     */
    public static String getVersionBaseUrl() {
        CombConfig setting = CombManager.getInstance().getSetting();
        String cdn = setting.getHostCdnUrl();
        return cdn != null ? cdn : setting.getHostUrl();
    }
}
