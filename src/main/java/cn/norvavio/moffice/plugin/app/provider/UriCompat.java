package cn.norvavio.moffice.plugin.app.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriCompat {

    private UriCompat() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * A Uri other apps may read the file through: this app's file provider from Android N on.
     */
    public static Uri fromFile(File file, Context context) {
        return MofficeFileProvider.getUriForFileCompat(context, file.getAbsolutePath());
    }
}
