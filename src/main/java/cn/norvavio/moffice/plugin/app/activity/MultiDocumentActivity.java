/*
 * Base for document activities that register themselves with a MultiDocController and can be shut
 * down by a broadcast. onCreate builds a LabelRecord for this activity from its file path extra,
 * pid, task id and type, then adds or updates it in the controller; activities of type DM are
 * skipped. Once the activity is attached to a window, it listens for the stop action. When that
 * broadcast names this process's pid, it finishes and kills the process. onDestroy clears backups,
 * removes the current record and unregisters the receiver. The controller is created on first use,
 * so whichever step runs first builds it.
 */
package cn.norvavio.moffice.plugin.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import cn.norvavio.moffice.plugin.app.PluginActivity;
import cn.norvavio.moffice.plugin.app.helper.LabelRecord;
import cn.norvavio.moffice.plugin.app.helper.MultiDocController;
import cn.norvavio.moffice.plugin.app.util.ClearBackUp;
import cn.norvavio.receiver.ReceiverHelper;

import java.io.File;

public abstract class MultiDocumentActivity extends PluginActivity {

    private static final String FILEPATH = "FILEPATH";
    private MultiDocController mMultiDocController;
    private BroadcastReceiver mKillActivityReceiver;

    private MultiDocController getMultiDocController() {
        if (mMultiDocController == null) {
            initController();
        }
        return mMultiDocController;
    }

    private void initController() {
        String path = "";
        // mFile is inherited from the parent class; without a file the controller is built with an
        // empty path.
        if (mFile != null) {
            path = mFile.getAbsolutePath();
        }
        mMultiDocController = new MultiDocController(this, path);
    }

    private void updateLabelRecord() {
        if (getActivityType() != LabelRecord.ActivityType.DM) {
            LabelRecord record = getActivateRecord();
            MultiDocController controller = getMultiDocController();
            controller.addOrUpdateLabel(record);
        }
    }

    /**
     * A new record is built on every call, with nothing cached, so the pid it carries is read from
     * Process.myPid() each time.
     */
    private LabelRecord getActivateRecord() {
        LabelRecord record = new LabelRecord();
        record.filePath = getIntent().getStringExtra(FILEPATH);
        record.setName(getActivityName());
        record.setPid(Process.myPid());
        record.editMode = LabelRecord.EditMode.ORIGINAL;
        record.tid = getTaskId();
        record.type = getActivityType();
        record.status = LabelRecord.Status.ACTIVATE;
        record.needDeleteWhenLogout = false;
        record.isConverting = false;
        return record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLabelRecord();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerKillActivityReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClearBackUp.clear();
        getMultiDocController().removeCurrRecord();
        unregisterKillActivityReceiver();
    }

    protected abstract String getActivityName();

    void registerKillActivityReceiver() {
        // onAttachedToWindow can run more than once, and this guard keeps the receiver registered
        // only once.
        if (mKillActivityReceiver != null)
            return;

        mKillActivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without this extra yields 0, which never equals the pid of this
                // running process.
                int pid = intent.getIntExtra("kill_activity_pid", 0);
                if (getActivateRecord().getPid() == pid) {
                    // Calls the parent class's finish directly, which bypasses any finish override
                    // in subclasses, before the process is killed.
                    MultiDocumentActivity.super.finish();
                    superKillProcess();
                }
            }
        };

        ReceiverHelper.register(this, mKillActivityReceiver, "cn.norvavio.moffice.stop");
    }

    public void superKillProcess() {
        Process.killProcess(Process.myPid());
    }

    void unregisterKillActivityReceiver() {
        if (mKillActivityReceiver == null) {
            return;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is ignored, and the field then stays set.
        try {
            unregisterReceiver(mKillActivityReceiver);
            mKillActivityReceiver = null;
        } catch (IllegalArgumentException e) {
        }
    }

}
