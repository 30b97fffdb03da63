package cn.norvavio.moffice.plugin.app.helper;

import android.content.Context;
import android.content.Intent;

import cn.norvavio.moffice.documentmanager.PreStartActivity2;
import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.util.SystemUtil;

import java.io.File;

/**
 * Which document screen opens a file, and the intent that opens it.
 */
public class StartAppIntent {
    private Context context;

    public StartAppIntent(Context context) {
        this.context = context;
    }

    /**
     * The document activity for the path; the caller adds FILEPATH and the other extras.
     */
    public Intent getIntent(String path) {
        return new Intent(context, PreStartActivity2.class);
    }

    /**
     * Null for a file no engine view shows.
     */
    public LabelRecord.ActivityType getSupportedFileActivityType(String path) {
        if (path == null) {
            return null;
        }
        Assembly assembly = SystemUtil.checkAttachedViewType(new File(path));
        switch (assembly) {
            case Writer:
                return LabelRecord.ActivityType.WRITER;
            case Excel:
                return LabelRecord.ActivityType.ET;
            case PPT:
                return LabelRecord.ActivityType.PPT;
            case PDF:
                return LabelRecord.ActivityType.PDF;
            default:
                return null;
        }
    }

    public void dispose() {
        context = null;
    }
}
