/*
 * Builds a form-style key=value string that describes the device and the crash for an HTTP upload.
 * Both BuildContent overloads delegate to BuildHttpParams, so they give the same string for the
 * same logs and cmd.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.content.Context;
import android.os.Environment;

import cn.norvavio.moffice.plugin.app.crash.util.Tools;
import cn.norvavio.moffice.util.DeviceInfo;

public class HttpParamsGenerator extends Generator {

	public HttpParamsGenerator(Context ctx) {
		mContext = ctx;
	}

	private String BuildHttpParams(String logs, String cmd, String activity) {
		// A fresh DeviceInfo supplies the SDK level, phone type, version info, fingerprint and
		// host.
		DeviceInfo deviceInfo = new DeviceInfo();
		StringBuffer buffer = new StringBuffer();
		buffer.append("SDKVersion=").append(
				String.valueOf(deviceInfo.getSDKVersion()));
		buffer.append("&PhoneType=").append(
				String.valueOf(deviceInfo.getPhoneType()));
		buffer.append("&");
		try {
			// With external storage present, four storage fields are written; otherwise only the
			// internal pair is written. A Throwable here skips the rest of this group, and the
			// crash fields still follow.
			if (Environment.getExternalStorageDirectory().exists()) {
				buffer.append("StorageTotal").append("=")
						.append(Tools.phone_storage_total()).append("&")
						.append("StorageFree").append("=")
						.append(Tools.phone_storage_free()).append("&")
						.append("SdcardTotal").append("=")
						.append(Tools.sd_card_total()).append("&")
						.append("SdcardFree").append("=")
						.append(Tools.sd_card_free()).append("&");
			} else {
				buffer.append("StorageTotal").append("=")
						.append(Tools.phone_storage_total()).append("&")
						.append("StorageFree").append("=")
						.append(Tools.phone_storage_free()).append("&");
			}
		} catch (Throwable th) {
		}
		// The string ends with CrashFrom=cmd, for example "...&BuildHost=<host>&CrashFrom=<cmd>",
		// with no trailing ampersand.
		buffer.append("CrashLog").append("=").append(logs).append("&")
				.append("VersionInfo").append("=")
				.append(deviceInfo.getVersionInfo(mContext)).append("&")
				.append("BuildFingerprint").append("=")
				.append(deviceInfo.getFingerprint()).append("&").append("BuildHost")
				.append("=").append(deviceInfo.getHost()).append("&").append("CrashFrom")
				.append("=").append(cmd);
		return buffer.toString();
	}

	@Override
	public String BuildContent(String logs, String cmd, String className) {
		return BuildHttpParams(logs, cmd, className);
	}

	@Override
	public String BuildContent(String logs, String cmd, String className,
			CrashExtraInfo extra) {
		return BuildHttpParams(logs, cmd, className);
	}
}
