package cn.norvavio.moffice.documentmanager;

import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.activity.MultiDocumentActivity;
import cn.norvavio.moffice.plugin.app.helper.LabelRecord;

/**
 * The document window that SdkLauncher.launch, the entrance activities and the docs module open
 * with a "FILEPATH" and the plugin options as extras.
 */
public class PreStartActivity2 extends MultiDocumentActivity {

    @Override
    protected String getActivityName() {
        LabelRecord.ActivityType type = getActivityType();
        if (type == null) {
            return "";
        }
        switch (type) {
            case WRITER:
                return getString(R.string.public_writer_label);
            case ET:
                return getString(R.string.public_sheet_label);
            case PPT:
                return getString(R.string.public_ppt_label);
            case PDF:
                return getString(R.string.public_pdf_label);
            default:
                return "";
        }
    }
}
