/*
 * Builds the subject line for feedback mail: a localized title chosen by feedback kind and
 * language, followed by a parenthesized summary of the device and app. createFeedbackSubject picks
 * one of the subject key arrays and takes the entry for the current language code. It resolves
 * that key through InflaterHelper and appends getFeedbackInfo. getFeedbackInfo joins the Android
 * release, app version, language, channel and time zone with semicolons, and for the gmail variant
 * adds a short component code. getComponentName derives that code from the calling activity's
 * class name or the context's package name.
 */
package cn.norvavio.moffice.plugin.app.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.Define;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.strings.StringConcat;

import java.util.TimeZone;

public class AboutUtils {
	/**
	 * Each subject array holds four resource keys in a fixed order: Japanese, simplified Chinese,
	 * traditional Chinese, then the default; createFeedbackSubject selects them by position.
	 */
	private static final String[] DEFAULT_SUBJECT = new String[] { "feedback_subject_jp", "feedback_subject_zh",
			"feedback_subject_tw", "feedback_subject" };

	private static final String[] SUGGESTION_SUBJECT = new String[] { "feedback_suggestion_subject_jp",
			"feedback_suggestion_subject_zh", "feedback_suggestion_subject_tw", "feedback_suggestion_subject" };

	private static final String[] DISPLAY_SUBJECT = new String[] { "feedback_display_subject_jp",
			"feedback_display_subject_zh", "feedback_display_subject_tw", "feedback_display_subject" };

	private static final String[] OTHER_SUBJECT = new String[] { "feedback_other_subject_jp", "feedback_other_subject_zh",
			"feedback_other_subject_tw", "feedback_other_subject" };

	private static final String[] SAVE_SUBJECT = new String[] { "feedback_save_subject_jp", "feedback_save_subject_zh",
			"feedback_save_subject_tw", "feedback_save_subject" };

	private static final String[] NOFOUND_SUBJECT = new String[] { "feedback_nofound_subject_jp",
			"feedback_nofound_subject_zh", "feedback_nofound_subject_tw", "feedback_nofound_subject" };

	private static final String[] NOOPEN_SUBJECT = new String[] { "feedback_noopen_subject_jp",
			"feedback_noopen_subject_zh", "feedback_noopen_subject_tw", "feedback_noopen_subject" };

	public static final int TYPECODE_DEFAULT = 0;
	private static final int TYPECODE_MISSING = 1;
	private static final int TYPECODE_ERROR = 2;
	private static final int TYPECODE_OPEN_FAILED = 3;
	private static final int TYPECODE_DATA_LOSS = 4;
	private static final int TYPECODE_DEFAULT_UPLOAD_FAILED = 5;
	private static final int TYPECODE_DEFAULT_SDCARD_SKILL = 6;
	private static final int TYPECODE_DEFAULT_FORUM = 7;
	private static final int TYPECODE_SUGGESTION = 8;
	private static final int TYPECODE_ISSUES = 9;

	/**
	 * createFeedbackSubject compares against this value with equals, so passing it yields
	 * DEFAULT_SUBJECT whatever the type code.
	 */
	public static String DEFAULT_SUBJECTTYPE = "DEFAULT";

	public static String createFeedbackSubject(Context context) {
		return createFeedbackSubject(context, DEFAULT_SUBJECTTYPE);
	}

	public static String createFeedbackSubject(Context context, String feedbackType, boolean gmail, int typeCode) {
		String subject[] = DEFAULT_SUBJECT;
		String language = Define.languageCode;
		// The type code only counts for other feedback types; codes 0, 5, 6 and 7, and any
		// unlisted number, still give the default subject.
		if (!DEFAULT_SUBJECTTYPE.equals(feedbackType)) {
			if (typeCode == TYPECODE_MISSING) {
				subject = NOFOUND_SUBJECT;
			} else if (typeCode == TYPECODE_ERROR) {
				subject = DISPLAY_SUBJECT;
			} else if (typeCode == TYPECODE_OPEN_FAILED) {
				subject = NOOPEN_SUBJECT;
			} else if (typeCode == TYPECODE_DATA_LOSS) {
				subject = SAVE_SUBJECT;
			} else if (typeCode == TYPECODE_SUGGESTION) {
				subject = SUGGESTION_SUBJECT;
			} else if (typeCode == TYPECODE_ISSUES) {
				subject = OTHER_SUBJECT;
			} else {
				// TYPECODE_DEFAULT_SDCARD_SKILL TYPECODE_DEFAULT_FORUM
				// TYPECODE_DEFAULT_UPLOAD_FAILED TYPECODE_DEFAULT
				subject = DEFAULT_SUBJECT;
			}
		} else {
			subject = DEFAULT_SUBJECT;
		}

		String subjectText;
		// The language is matched by prefix. For example, "zh_tw" or "zh_hk" picks index 2,
		// "zh_cn" picks 1, "jp" picks 0, and "en_us" falls to the default at index 3.
		if (language.startsWith("jp")) {
			subjectText = InflaterHelper.parseString(subject[0]);
		} else if (language.startsWith("zh")) {
			if (language.startsWith("zh_tw") || language.startsWith("zh_hk")) {
				subjectText = InflaterHelper.parseString(subject[2]);
			} else {
				subjectText = InflaterHelper.parseString(subject[1]);
			}
		} else {
			subjectText = InflaterHelper.parseString(subject[3]);
		}
		StringBuilder builder = StringBuilders.newBuilder(subjectText);
		builder.append(getFeedbackInfo(context, language, gmail));

		return builder.toString();
	}

	public static String createFeedbackSubject(Context context, String feedbackType) {
		return createFeedbackSubject(context, feedbackType, false, TYPECODE_DEFAULT);
	}

	private static String getComponentName(Context ctx) {
		// An Activity reports its short class name; any other context reports its package name.
		String cmp = null;
		if (ctx instanceof Activity) {
			cmp = ((Activity) ctx).getComponentName().getShortClassName();
		} else {
			cmp = ctx.getPackageName();
		}
		if (cmp == null || cmp.length() == 0) {
			return null;
		}

		String filter = PluginApp.getInstance().getContext().getPackageName();
		// The host application's own package name maps to no component, so it returns null rather
		// than a code.
		if (filter.equals(cmp)) {
			return null;
		}

		// Substrings are checked in this order, so a name containing both "writer" and "pdf" maps
		// to "wps"; a name with none of the four gives null.
		if (cmp.contains("writer")) {
			return "wps";
		} else if (cmp.contains("spreadsheet")) {
			return "et";
		} else if (cmp.contains("presentation")) {
			return "wpp";
		} else if (cmp.contains("pdf")) {
			return "pdf";
		}
		return null;
	}

	public static final String getFeedbackInfo(Context context, String language) {
		return AboutUtils.getFeedbackInfo(context, language, false);
	}

	public static final String getFeedbackInfo(Context context, String language, boolean gmail) {
		// With release 13, a null language, gmail false and time zone UTC, the result is
		// "(13;V;C;UTC)", where V is the resolved app version text and C is the channel.
		StringBuilder builder = StringBuilders.newBuilder("(");
		builder.append(Build.VERSION.RELEASE)
				.append(";")
				.append(InflaterHelper.parseString("app_version"));
		// A null language drops both the language field and the "phone" field, rather than leaving
		// them empty.
		if (language != null) {
			builder.append(";").append(language).append(";").append("phone");
		}
		builder.append(";").append(PluginApp.getInstance().getChannel());
		final TimeZone localTimeZone = TimeZone.getDefault();
		builder.append(";").append(localTimeZone.getID());

		// 添加当前组件
		if (gmail) {
			// The code is appended only when getComponentName finds one; otherwise the string ends
			// after the time zone.
			final String cmpName = getComponentName(context);
			if (cmpName != null) {
				builder.append(";").append(cmpName);
			}
		}

		return StringConcat.concat(builder.toString(), ")");
	}
}
