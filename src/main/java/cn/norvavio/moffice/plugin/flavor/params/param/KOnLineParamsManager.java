package cn.norvavio.moffice.plugin.flavor.params.param;

import cn.norvavio.comb.CombManager;
import cn.norvavio.moffice.plugin.flavor.params.param.wrapper.KParams;

/**
 * The online parameters of this host: comb project ONLINE_PARAMS_PROJECT_ID.
 */
public final class KOnLineParamsManager {
    public static final int ONLINE_PARAMS_PROJECT_ID = 5;
    private static final KOnLineParamsManager INSTANCE = new KOnLineParamsManager();

    private KOnLineParamsManager() {
    }

    public static KOnLineParamsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The parameters as last synced (or stored); none before KOnlineParamsUtil.init.
     */
    public KParams getProjectConfig() {
        return new KParams(CombManager.getInstance().getConfigManager(ONLINE_PARAMS_PROJECT_ID).getProjectConfig());
    }
}
