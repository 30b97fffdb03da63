package cn.norvavio.datahandout.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import cn.norvavio.event.DataEvent;
import cn.norvavio.listener.DataEventListener;

/**
 * Hands data events, sent inside this app as broadcasts, to one listener: the intent's action is
 * ACTION, its "type" extra names the kind of event and its "data" extra carries the data. Registered
 * on creation until unregister.
 */
public class DataEventBroadcast extends BroadcastReceiver {
    public static final String ACTION = "cn.norvavio.datahandout.DATA_EVENT";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    private final Context mContext;
    private final DataEventListener mListener;

    public DataEventBroadcast(Context context, DataEventListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, new IntentFilter(ACTION));
        }
    }

    /**
     * Sends a data event to the listeners inside this app.
     */
    public static void send(Context context, String type, Parcelable data) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        DataEvent event = new DataEvent(intent.getStringExtra(EXTRA_TYPE), intent.getParcelableExtra(EXTRA_DATA));
        if (mListener.isSupport(event)) {
            mListener.onEvent(event);
        }
    }

    public void unregister() {
        try {
            mContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered any more
        }
    }
}
