/*
 * Builds crash-report text and hands it to an email app. createContent assembles the body from
 * title, description, a version string and the log, and wraps it with feedback info when that
 * lookup succeeds. sendCrashInfo finds mail apps, turns attachment files into Uris, and opens a
 * chooser whose main target and extra entries all carry the same address, subject, text and
 * attachments. The other helpers answer configuration questions, such as whether files may be
 * attached and whether a file is small enough, or supply the feedback address and subject.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.Define;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;
import cn.norvavio.moffice.plugin.app.crash.util.MailUtil;
import cn.norvavio.moffice.plugin.app.provider.UriCompat;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashHelper {
	/**
	 * Attachment size limit is 10 * 1024 * 1024 = 10,485,760 bytes, and isFileAttachable requires
	 * a length strictly below it.
	 */
	private static final long MAX_EDITINGFILE_SIZE = 10 * 1024 * 1024;

	private static final String BREAK_LINE = "\n";

	public static boolean canAttachFiles() {
		return CustomAppConfig.isXiaomi() && !CustomAppConfig.isInternation();
	}

	/**
	 * Fills a send intent with the shared mail fields. The address goes in as a one-element array,
	 * and EXTRA_STREAM is set only when there are attachment Uris, so null gives a text-only mail.
	 */
	private static void configureMailIntent(Intent intent, String mailAddress,
			String mailSubject, String mailText, ArrayList<Uri> attachFileUris) {
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailAddress });
		intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, mailText);
		if (null != attachFileUris) {
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
					attachFileUris);
		}
	}

	public static String createContent(Context context, String log,
			String title, String description) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(title)) {
			builder.append(title).append(BREAK_LINE);
		}

		if (!TextUtils.isEmpty(description)) {
			builder.append(description).append(BREAK_LINE);
		}
		// A blank line always separates the header from the version; for title "T", no description
		// and log "L", the builder holds "T\n\n<version>\nL".
		builder.append(BREAK_LINE);
		builder.append(getVersionInfo(context));
		builder.append(BREAK_LINE);
		builder.append(log);

		// If the feedback info or the thanks string can't be produced, the exception is dropped
		// and the plain builder text is returned with no info header or thanks footer.
		try {
			String info = AboutUtils.getFeedbackInfo(context, Define.languageCode) + BREAK_LINE;
			String content = builder.toString() + BREAK_LINE;
			String thanks = "=====================\n" + InflaterHelper.parseString("public_crash_dialog_thank");
			content = info + content + thanks;
			return content;
		} catch (Exception e) {
		}
		return builder.toString();
	}

	public static String createFeedbackMail(Context ctx) {
		return WPSLiteInstallApplication.getInstance()
				.getApplication()
				.getString(
						PluginApp.getInstance().isChinaVersion() ? R.string.exception_report_cn
								: R.string.exception_report);
	}

	public static String createFeedbackSubject(Context ctx) {
		try {
			return AboutUtils.createFeedbackSubject(ctx);
		} catch (Throwable th) {
		}
		// Any Throwable from the subject lookup falls back to this fixed subject.
		return "User Feedback";
	}

	private static String getVersionInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		// Yields "<app_version>.<app_svn>-<channel>" from two resource strings and the plugin
		// channel.
		builder.append(InflaterHelper.parseString("app_version")).append(".")
				.append(InflaterHelper.parseString("app_svn")).append("-")
				.append(PluginApp.getInstance().getChannel());
		return builder.toString();
	}

	public static boolean isFileAttachable(File file) {
		if (null != file && file.exists()
				&& file.length() < MAX_EDITINGFILE_SIZE) {
			return true;
		}
		return false;
	}

	public static boolean isSendLogExtraOpen() {
		if (!isSendLogToFtp()) {
			return false;
		}

		return false; // 默认不开启写日志开关
	}

	public static boolean isSendLogToFtp() {
		return !CustomAppConfig.isInternation();
	}

	public static void sendCrashInfo(Context context, String mailAddress,
			String mailSubject, String mailText, List<File> attachFiles) {
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setType("message/rfc822");
		// A SENDTO intent with a mailto: Uri matches email clients, so rList holds candidate mail
		// apps rather than every app that can share files.
		i.setData(Uri.parse("mailto:"));
		List<ResolveInfo> rList = MailUtil.prepareMailApps(context, i);
		if (rList.isEmpty()) {
			Toast.makeText(context,
					InflaterHelper.parseString("documentmanager_noEmailApp"),
					Toast.LENGTH_SHORT).show();
		} else {
			ArrayList<Uri> uris = null;
			if (null != attachFiles && attachFiles.size() > 0) {
				uris = new ArrayList<Uri>(attachFiles.size());
				for (File attachFile : attachFiles) {
					uris.add(UriCompat.fromFile(attachFile, PluginApp.getInstance().getContext()));
				}
			}

			Intent mailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			configureMailIntent(mailIntent, mailAddress, mailSubject, mailText,
					uris);
			// The first mail app becomes the chooser's main target and the rest are offered as
			// initial intents; with three apps, index 0 is pinned here and indexes 1 and 2 fill
			// extraMailIntents[0] and [1].
			mailIntent.setPackage(rList.get(0).activityInfo.packageName);
			Intent detailsIntent = Intent.createChooser(mailIntent,
					InflaterHelper.parseString("documentmanager_chooseEmail"));
			Intent[] extraMailIntents = new Intent[rList.size() - 1];
			for (int i1 = 1, cnt = rList.size(); i1 < cnt; i1++) {
				ResolveInfo info = rList.get(i1);
				ActivityInfo activity = info.activityInfo;
				// Each extra entry starts as a copy of the chooser intent, then gets the send
				// action, an explicit component and the mail fields again.
				Intent intent = new Intent(detailsIntent);
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setPackage(activity.packageName);
				intent.setClassName(activity.packageName, activity.name);
				configureMailIntent(intent, mailAddress, mailSubject, mailText,
						uris);
				extraMailIntents[i1 - 1] = intent;
			}
			if (extraMailIntents.length > 0) {
				detailsIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						extraMailIntents);
			}

			// ActivityNotFoundException shows the same no-email-app toast, while any other failure
			// to start is ignored.
			try {
				context.startActivity(detailsIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context,
						InflaterHelper.parseString("documentmanager_noEmailApp"),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// just swallow...
			}
		}
	}
}
