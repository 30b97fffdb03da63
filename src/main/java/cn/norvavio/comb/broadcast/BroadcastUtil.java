package cn.norvavio.comb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

final class BroadcastUtil {

    /**
     * 注册广播
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context != null) {
            try {
                // Only senders holding "<package>.permission.BROADCAST" are delivered. A failure
                // is ignored, so the receiver may stay unregistered without notice.
                // From Android 13 a receiver must say whether other apps may reach it; these only
                // hear this app.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.BROADCAST", null,
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.BROADCAST", null);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 发送广播
     */
    public static boolean sendBroadcastSafely(Context context, Intent intent) {
        boolean sent = false;
        if (context != null) {
            // An explicit package is kept. Otherwise delivery is limited to this app.
            if (TextUtils.isEmpty(intent.getPackage())) {
                intent.setPackage(context.getPackageName());
            }
            sent = true;
            context.sendBroadcast(intent);
        }
        // False only when the context is null.
        return sent;
    }
}
