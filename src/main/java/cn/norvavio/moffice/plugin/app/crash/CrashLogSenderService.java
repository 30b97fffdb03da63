/*
 * Runs crash-log uploads as a started service and stops itself once every upload has reported
 * back. Each ACTION_SEND_LOG start increments mRunningTaks and hands the intent to the FTP sender.
 * The shared callback decrements the count and calls stopSelf when it drops below one.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

public class CrashLogSenderService extends Service {

	public static final String ACTION_SEND_LOG = "cn.norvavio.moffice.sendlog";

	private static final String TAG = "CrashLogSenderService";

	protected int mRunningTaks;

	private ThreadUploadCrashInfo.IUploadCallback mFinishCallback = new ThreadUploadCrashInfo.IUploadCallback() {
		@Override
		public void onFinish(String info) {
			if (!TextUtils.isEmpty(info)) {
				File f = new File(info);
				// A finished path whose file name looks like a native dump (an 8-4-4-8-8
				// word-character name ending in .dmp) is reported to the native crash manager.
				if (NativeCrashManager.getNativeCrashManager().match(
						"(\\w{8})(-\\w{4}){2}(-\\w{8}){2}\\.dmp", f.getName())) {
					NativeCrashManager.getNativeCrashManager()
							.nativeCrashFinsh(info);
				}
			}
			if (--mRunningTaks < 1) {
				stopSelf();
			}
		}
	};

	private void sendLog(Intent intent) {
		mRunningTaks++;
		CrashSenderUtil.sendLogToFtp(this, intent, mFinishCallback);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SEND_LOG.equals(intent.getAction())) {
			sendLog(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
