/*
 * Registers broadcast receivers in one call across Android API levels.
 */
package cn.norvavio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverHelper {

    private ReceiverHelper() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Registers the receiver for broadcasts of the action sent inside this app.
     */
    public static void register(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; older
        // levels use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
