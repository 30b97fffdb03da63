/*
 * Carries "project data changed" notices as broadcasts inside this app. sendDataChange packs the
 * project id, version and file index into an intent, and BroadcastUtil pins it to this package.
 * Any instance built with a listener registers for the same action. On receipt it passes the three
 * values to that listener.
 */
package cn.norvavio.comb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.norvavio.update.DataChangeListener;
import cn.norvavio.update.DataChangeSender;

public class DataChangeBroadcast extends BroadcastReceiver implements DataChangeSender {
    private Context context;
    private DataChangeListener listener;

    public void sendDataChange(int projectId, int version, int fileIndex) {
        Intent intent = new Intent("cn.norvavio.moffice.comb_data_change");
        intent.putExtra("KEY_PROJECT_ID", projectId);
        intent.putExtra("KEY_PROJECT_VERSION", version);
        intent.putExtra("KEY_FILE_INDEX", fileIndex);
        BroadcastUtil.sendBroadcastSafely(this.context, intent);
    }

    public DataChangeBroadcast(Context context, DataChangeListener listener) {
        this.context = context;
        this.listener = listener;
        // A sender-only instance (null listener) registers no receiver.
        if (this.listener != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.norvavio.moffice.comb_data_change");
            BroadcastUtil.registerReceiver(context, this, intentFilter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.listener == null) {
            return;
        }
        if (intent != null) {
            int pid = intent.getIntExtra("KEY_PROJECT_ID", -1);
            int version = intent.getIntExtra("KEY_PROJECT_VERSION", -1);
            int fileIndex = intent.getIntExtra("KEY_FILE_INDEX", -1);
            // Missing extras read as -1 and are dropped. All three values must be positive, so a
            // file index of 0 is dropped as well.
            if (pid > 0 && version > 0 && fileIndex > 0) {
                this.listener.onProjectUpdate(pid, version, fileIndex);
            }
        }
    }
}
