package cn.norvavio.moffice.plugin.app.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import cn.norvavio.moffice.plugin.app.interf.IParseDocmentPath;
import cn.norvavio.moffice.sdk.launcher.FileLoader;

/**
 * Resolves the document an entrance activity was started for (FILEPATH extra or the intent's
 * Uri) to a local path.
 */
public class OfficeFileParser {
    private Activity activity;

    public OfficeFileParser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls back on the calling thread; a content Uri is copied first, so run it off the main
     * thread for streams.
     */
    public void getOpenDocumentPath(IParseDocmentPath callback) {
        Activity current = activity;
        callback.parse(current == null ? null : new FileLoader(current).load(current.getIntent()));
    }

    public static boolean isEmailUri(Activity activity) {
        Uri uri = activity.getIntent() == null ? null : activity.getIntent().getData();
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith("com.android.email");
    }

    /**
     * The document comes as a content stream, which has to be copied before it opens.
     */
    public static boolean isStreamFile(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    public void destroy() {
        activity = null;
    }
}
