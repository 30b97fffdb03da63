/*
 * Opens when a notification is tapped and passes the tap to the push controller. It logs the
 * launching intent and each extra, looks up the device's push channel, and hands both over.
 */
package com.velberia.kim.core.push;

import android.app.Activity;
import android.os.Bundle;

import com.velberia.kim.core.utils.KIMSystemUtils;
import com.norvavio.woa.lib.wlog.WLog;

/**
 * 中转Activity 主要是为了通知栏点击后跳转
 */
public class KIMCoreBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WLog.log("KIMCoreBridgeActivity create!");
        if (getIntent() != null) {
            WLog.debugLog("KIMCoreBridgeActivity intent:" + getIntent().toString());
            Bundle bundle = getIntent().getExtras();
            StringBuilder strBuild = new StringBuilder();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    strBuild.append("KEY=" + key + ", content=" + bundle.get(key));
                }
            }
            WLog.debugLog("KIMCoreBridgeActivity intent extras:" + strBuild);
        }
        KIMCorePushType type = KIMSystemUtils.getPushType(this);
        KIMCorePushController.instance.onNotificationMessageClicked(this, getIntent(), type);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes the activity once it stops being visible, unless it is already finishing, so it
        // does not stay in the back stack.
        if (!isFinishing()) {
            finish();
        }
    }

}
