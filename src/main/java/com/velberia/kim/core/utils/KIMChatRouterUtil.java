package com.velberia.kim.core.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norvavio.woa.lib.wlog.WLog;

public final class KIMChatRouterUtil {

    /**
     * 转换成隐藏侧边栏路由的Intent
     */
    public static Intent toRouterIntent(Intent intent) {
        Uri dataUri = intent.getData();
        if (dataUri == null) {
            return null;
        }

        String uriStr = "app://router.example" + dataUri.getPath() +
                (dataUri.getQuery() != null ? "?" + dataUri.getQuery() : "");

        Uri turnHideUri = Uri.parse(uriStr);
        Intent turnHideIntent = new Intent();
        turnHideIntent.setData(turnHideUri);
        KIMAppRuntime.getLauncherComponent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            turnHideIntent.putExtras(bundle);
        }
        WLog.log("KIMChatRouterUtil", "turnHideIntent:" + turnHideIntent.toString());
        return turnHideIntent;
    }
}
