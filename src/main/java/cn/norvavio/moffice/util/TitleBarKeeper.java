package cn.norvavio.moffice.util;

import android.view.View;

/**
 * Keeps a title bar clear of the status bar drawn over it.
 */
public final class TitleBarKeeper {

    private TitleBarKeeper() {
        throw new RuntimeException("cannot invoke");
    }

    public static void keep(View view) {
        view.setPadding(view.getPaddingLeft(), MiuiUtil.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
