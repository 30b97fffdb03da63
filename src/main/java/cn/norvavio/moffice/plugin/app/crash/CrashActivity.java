/*
 * Shows the crash dialog and, when the user confirms, sends the crash report either through a log
 * upload service or by mail. onCreate inflates the layout and then runs initDatas, initViews and
 * fixLayout. initDatas copies the intent extras into fields, initViews fills the texts and wires a
 * CrashViewHolder whose listener drives sending, and fixLayout adjusts the layout. The order
 * matters because initViews reads the message and editing file that initDatas sets. Any exception
 * during setup shows a generic error toast and closes the activity; confirm and cancel both finish
 * the activity after acting.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.activity.HandleOrientationActivity;
import cn.norvavio.moffice.plugin.app.crash.util.MiFontTypeUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 显示 crash 对话框
 */
public class CrashActivity extends HandleOrientationActivity {

    /**
     * These are the intent extra keys the activity reads: ATTACH_EDITING_FILE and
     * ATTACH_REPORT_FILE carry file paths, and CRASH_EXTRA_INFO carries a parcelable
     * CrashExtraInfo.
     */
    public static final String POST_GA_MSG_PREFIX = "POST_GA_MSG_PREFIX";
    public static final String ATTACH_EDITING_FILE = "ATTACH_EDITING_FILE";
    public static final String ATTACH_REPORT_FILE = "ATTACH_REPORT_FILE";
    public static final String CRASH_FROM = "CRASH_FROM";
    public static final String CRASH_STACK = "CRASH_STACK";
    public static final String CRASH_SAVE_INFO = "SaveInfo";
    public static final String CRASH_EXTRA_INFO = "CRASH_EXTRA_INFO";
    public static final String CRASH_CONTENT = "CRASH_CONTENT";
    public static final String CRASH_MESSAGE = "CRASH_MESSAGE";

    private File mEditingFile;
    private File mReportFile;
    private String mCrashFrom;
    private String mCrashStack;
    private String mSaveInfo;
    private CrashExtraInfo mExtraInfo;
    private CrashViewHolder mCrashViewHolder;
    private String mCrashMessage;
    private String mPostGaMsgPrefix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int layout = R.layout.wps_lite_phone_crash_layout;
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(layout, null);
            setContentView(view);

            initDatas();
            initViews(view);
            fixLayout();
        } catch (Exception e) {
            // The inner catch stops a failure during logging from escaping, so the toast and
            // finish still run.
            try {
                Log.e("WPSLiteCrashHandler", e.getMessage());
                e.printStackTrace();
            } catch (Exception e1) {
            }
            Toast.makeText(this, InflaterHelper.parseString("app_unknownError"), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews(View view) {
        TextView top = (TextView) view.findViewById(R.id.dialog_msg);
        top.setText(mCrashMessage);

        TextView title = ((TextView) view.findViewById(R.id.crash_dialog_title));
        MiFontTypeUtil.setMiProMediumTypeFace(title);
        title.setText(InflaterHelper.parseString("public_crash_dialog_title"));
        TextView bottom = ((TextView) view.findViewById(R.id.dialog_msg_2));
        bottom.setText(InflaterHelper.parseString("public_crash_dialog_content_2"));
        MiFontTypeUtil.setMiProMediumTypeFace(bottom);

        TextView sendText = (TextView) view.findViewById(R.id.dialog_button_sendlog);
        TextView cancelText = (TextView) view.findViewById(R.id.dialog_button_cancel);
        sendText.setText(InflaterHelper.parseString("documentmanager_send"));
        cancelText.setText(InflaterHelper.parseString("public_cancel"));


        // init crash view holder
        mCrashViewHolder = new CrashViewHolder(this, view);
        // Attaching is offered only when CrashHelper allows attachments in general and accepts
        // this particular file; the file is handed to the holder either way.
        boolean support = CrashHelper.canAttachFiles() && CrashHelper.isFileAttachable(mEditingFile);
        mCrashViewHolder.setCanAttachFile(support, mEditingFile);
        mCrashViewHolder.setCrashViewOperationListener(new CrashViewHolder.CrashViewOperationListener() {
            @Override
            public void onMailCrashInfoConfirmed(boolean attachFile) {
                sendCrashInfo(attachFile);
                CrashActivity.this.finish();
            }

            @Override
            public void onMailCrashInfoCancelled() {
                CrashActivity.this.finish();
            }
        });

    }

    /**
     * File names go into the mail content only when the user chose to attach; otherwise both stay
     * null.
     */
    private String createMailContent(boolean attachFile) {
        String editingFile = null;
        String reportFile = null;
        if (attachFile) {
            editingFile = (mEditingFile != null) ? mEditingFile.getName() : null;
            reportFile = (mReportFile != null) ? mReportFile.getName() : null;
        }
        // CRASH_CONTENT is read from the intent on each call instead of being stored by initDatas.
        String extraContent = getIntent().getStringExtra(CRASH_CONTENT);
        return CrashHelper.createContent(this, extraContent, editingFile, reportFile);
    }

    /**
     * Runs at creation and again on every configuration change, so the dialog layout is
     * re-adjusted for the new configuration.
     */
    private void fixLayout() {
        View rootView = mCrashViewHolder.getRootView();
        CrashLayoutFixer.fix(false, true, rootView);
    }

    private void sendCrashInfo(boolean attachFile) {
        // An editing file that exists but is empty stops sending entirely, and the dialog still
        // closes afterwards.
        if (!canUploadCrashInfo(mEditingFile)) {
            return;
        }
        // 优先通过 ftp 发送日志
        boolean isSendLogToFtp = CrashHelper.isSendLogToFtp();
        if (isSendLogToFtp) {
            sendCrashInfoToFtp(attachFile);
        } else {
            sendCrashInfoByMail(attachFile);
        }
    }

    private void sendCrashInfoByMail(boolean attachFile) {
        String fb = CrashHelper.createFeedbackMail(this);
        String fbs = CrashHelper.createFeedbackSubject(this);
        String content = createMailContent(attachFile);

        // files stays null when not attaching. When attaching, it holds the editing file and then
        // the report file, skipping any that are absent, so it may end up empty.
        ArrayList<File> files = null;
        if (attachFile) {
            files = new ArrayList<File>(2);
            if (mEditingFile != null) {
                files.add(mEditingFile);
            }
            if (mReportFile != null) {
                files.add(mReportFile);
            }
        }
        CrashHelper.sendCrashInfo(this, fb, fbs, content, files);
    }

    private void sendCrashInfoToFtp(boolean attachFile) {
        Context context = CrashActivity.this;
        // These extras use their own key names (CrashStack, SaveInfo, CrashFrom, extra_info,
        // EdittingFile, AttachFile), which differ from the constants this activity reads.
        Intent sendlog = new Intent(context, CrashLogSenderService.class);
        sendlog.setAction("cn.norvavio.moffice.sendlog");
        sendlog.putExtra("CrashStack", mCrashStack);
        sendlog.putExtra("SaveInfo", mSaveInfo);
        sendlog.putExtra("CrashFrom", mCrashFrom);
        sendlog.putExtra("extra_info", mExtraInfo);
        // The editing file path is sent even when attachFile is false, because the AttachFile flag
        // travels as a separate extra.
        if (mEditingFile != null) {
            sendlog.putExtra("EdittingFile", mEditingFile.getAbsolutePath());
        }
        sendlog.putExtra("AttachFile", attachFile);
        try {
            context.startService(sendlog);
        } catch (Exception e) {
            // 在错误处理类中，不进行任何错误处理
        }
    }

    /**
     * A missing CRASH_MESSAGE falls back to a localized default, while the other string fields may
     * stay null.
     */
    private void initDatas() {
        mEditingFile = getFileFromIntent(ATTACH_EDITING_FILE);
        mReportFile = getFileFromIntent(ATTACH_REPORT_FILE);

        final Intent intent = getIntent();
        mCrashMessage = intent.getStringExtra(CRASH_MESSAGE);
        if (mCrashMessage == null) {
            mCrashMessage = InflaterHelper.parseString("public_crash_dialog_content");
        }

        mPostGaMsgPrefix = intent.getStringExtra(POST_GA_MSG_PREFIX);
        mCrashFrom = intent.getStringExtra(CRASH_FROM);
        mCrashStack = intent.getStringExtra(CRASH_STACK);
        mSaveInfo = intent.getStringExtra(CRASH_SAVE_INFO);
        mExtraInfo = (CrashExtraInfo) intent.getParcelableExtra(CRASH_EXTRA_INFO);
    }

    /**
     * Returns false only for an existing zero-length file: null gives true, a path that does not
     * exist gives true, a 0-byte file gives false, and a 10-byte file gives true.
     */
    private boolean canUploadCrashInfo(File mr) {
        return mr == null || !mr.exists() || mr.length() > 0;
    }


    /**
     * 从 extra 中获取文件对象
     */
    private File getFileFromIntent(String extraKey) {
        // A missing or empty extra gives null rather than a File for an empty path.
        final String path = getIntent().getStringExtra(extraKey);
        return (!TextUtils.isEmpty(path)) ? new File(path) : null;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fixLayout();
    }

}
