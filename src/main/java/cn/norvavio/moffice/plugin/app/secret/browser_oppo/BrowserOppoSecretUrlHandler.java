package cn.norvavio.moffice.plugin.app.secret.browser_oppo;

import android.content.Context;

/**
 * Lets the embedding browser open the agreement links itself.
 */
public final class BrowserOppoSecretUrlHandler {
    private static volatile OnClickUrl listener;

    public interface OnClickUrl {
        /**
         * True when the link was opened.
         */
        boolean onClickUrl(Context context, String url);
    }

    private BrowserOppoSecretUrlHandler() {
        throw new RuntimeException("cannot invoke");
    }

    public static void setOnClickUrlListener(OnClickUrl onClickUrl) {
        listener = onClickUrl;
    }

    public static OnClickUrl getOnClickUrlListener() {
        return listener;
    }
}
