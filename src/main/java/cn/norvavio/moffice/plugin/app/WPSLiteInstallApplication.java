package cn.norvavio.moffice.plugin.app;

import android.app.Application;

import cn.norvavio.moffice.common.statistics.InitAppParams;
import cn.norvavio.moffice.common.statistics.core.KStatProvider;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.plugin.flavor.params.MOfficeOnlineParamsUtil;

/**
 * Sets the office host up inside the app that embeds it. onCreate may run any number of times;
 * statistics and the remote parameters start only once the user agreed to the privacy terms.
 */
public final class WPSLiteInstallApplication {
    private static final WPSLiteInstallApplication INSTANCE = new WPSLiteInstallApplication();

    private volatile Application application;

    private WPSLiteInstallApplication() {
    }

    public static WPSLiteInstallApplication getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        this.application = application;
        PluginApp.getInstance().init(application);
    }

    public Application getApplication() {
        return application;
    }

    public static void initAfterSecretShow(Application application) {
        INSTANCE.onCreate(application);
        KStatProvider.initSdkInMainProcess(application, InitAppParams.newBuilder()
                .setChannel(PluginApp.getInstance().getChannel())
                .setDebugMode(CustomAppConfig.isDebugLogWork())
                .build());
        MOfficeOnlineParamsUtil.init(application);
    }
}
