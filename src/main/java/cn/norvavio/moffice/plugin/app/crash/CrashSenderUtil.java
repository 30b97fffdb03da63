package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;
import android.content.Intent;

import cn.norvavio.moffice.plugin.app.R;

/**
 * Turns a send-log request of CrashActivity into an upload to the crash server.
 */
public final class CrashSenderUtil {

    private CrashSenderUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The report is the XML of the stack, its origin, the save info and the extra details; the
     * editing file goes along only when the user chose to attach it.
     */
    public static void sendLogToFtp(Context context, Intent intent, ThreadUploadCrashInfo.IUploadCallback callback) {
        String stack = intent.getStringExtra("CrashStack");
        String from = intent.getStringExtra("CrashFrom");
        String saveInfo = intent.getStringExtra("SaveInfo");
        CrashExtraInfo extraInfo = intent.getParcelableExtra("extra_info");
        String file = intent.getBooleanExtra("AttachFile", false) ? intent.getStringExtra("EdittingFile") : null;
        String content = new XMLGenerator(context).BuildContent(stack, from, saveInfo, extraInfo);
        new ThreadUploadCrashInfo(context.getString(R.string.crash_upload_url), content, file, callback).start();
    }
}
