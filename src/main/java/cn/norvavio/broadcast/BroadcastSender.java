package cn.norvavio.broadcast;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender {

    private BroadcastSender() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Sends the broadcast; a failure (such as a missing permission) is dropped.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }
}
