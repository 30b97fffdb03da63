/*
 * Looks up the online module groups for module id 44422, takes the first group whose "channel_ids"
 * value equals the app channel and that yields a banner list, and returns that list sorted by
 * descending weight.
 */
package cn.norvavio.moffice.plugin.flavor.logic;

import android.text.TextUtils;

import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.flavor.params.param.KOnLineParamsManager;
import cn.norvavio.moffice.plugin.flavor.params.param.wrapper.KParams;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Banner params from the online config.
 */

public class WpsBannerParams {

    public static final int ONLINE_MODULE_WPS_BANNER = 44422;

    public static List<BannerBean> getWpsBannerParams() {
        List<KParams.ModuleParams> moduleBeans = KOnLineParamsManager.getInstance()
                .getProjectConfig().getModuleBeansFromMG(ONLINE_MODULE_WPS_BANNER);

        if (moduleBeans != null) {
            for (KParams.ModuleParams module : moduleBeans) {
                String channelIds = module.getStringModuleValue("channel_ids");
                // A null channel_ids value matches only a null app channel, because
                // TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(channelIds, PluginApp.getInstance().getChannel())) {
                    continue;
                }
                List<BannerBean> array = (List<BannerBean>) module.getModuleValueToType("banner_param", new TypeToken<List<BannerBean>>() {
                }.getType());
                if (array != null) {
                    // Subtracting from's weight from to's puts heavier banners first, e.g. weights
                    // 1, 5, 3 become 5, 3, 1.
                    array.sort((Comparator<BannerBean>) (from, to) -> to.weight - from.weight);
                    return array;
                }
            }
        }
        // A missing module, no matching channel or no list gives an immutable empty list.
        return Collections.emptyList();
    }
}
