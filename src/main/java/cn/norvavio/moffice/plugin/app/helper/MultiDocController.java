/*
 * Stores each document window's label as a JSON string in multi-process preferences, keyed by file
 * path. Adding a record for a path that already has one replaces it. Removal uses the path this
 * controller was built with, not a record.
 */
package cn.norvavio.moffice.plugin.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the label of every open document window, across processes, in the "wps_lite_labels"
 * preferences, one entry per file path.
 */
public class MultiDocController {
    private final SharedPreferences prefs;
    private final String path;

    public MultiDocController(Context context, String path) {
        this.prefs = context.getSharedPreferences("wps_lite_labels", Context.MODE_MULTI_PROCESS);
        this.path = path;
    }

    public void addOrUpdateLabel(LabelRecord record) {
        // A record without a path has no key to store under, so it is skipped silently.
        if (record == null || record.filePath == null) {
            return;
        }
        try {
            // An unset type, status or edit mode goes through String.valueOf and is stored as the
            // text "null".
            JSONObject json = new JSONObject()
                    .put("name", record.getName())
                    .put("pid", record.getPid())
                    .put("tid", record.tid)
                    .put("type", String.valueOf(record.type))
                    .put("status", String.valueOf(record.status))
                    .put("editMode", String.valueOf(record.editMode));
            // commit writes to disk before returning, unlike apply.
            prefs.edit().putString(record.filePath, json.toString()).commit();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Drops the label of this controller's document.
     */
    public void removeCurrRecord() {
        prefs.edit().remove(path).commit();
    }
}
