/*
 * Parses and filters in a single pass. Each element of "files" becomes a FileInfoV3, matches
 * decides whether it is kept, and the kept list is wrapped with a total in a RoamingInfoV3.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunJsonException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a v3 search reply ("files", "total") into a RoamingInfoV3. When extensions were asked
 * for, only the files ending in one of them are kept (folders always are).
 */
public class FullTextSearchDataAdapter {

    public static RoamingInfoV3 extractData(JSONObject json, String[] exts) throws YunException {
        List<FileInfoV3> files = new ArrayList<>();
        JSONArray array = json.optJSONArray("files");
        try {
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for an element that is not an object, and the whole
                    // reply text is then rethrown as a YunJsonException.
                    FileInfoV3 file = FileInfoV3.fromJsonObject(array.getJSONObject(i));
                    if (matches(file, exts)) {
                        files.add(file);
                    }
                }
            }
        } catch (JSONException e) {
            throw new YunJsonException(json.toString(), e);
        }
        // The count of kept files is used only when "total" is absent. A server total is kept even
        // when filtering dropped files, so total can exceed files.size().
        return new RoamingInfoV3(files, json.optLong("total", files.size()));
    }

    private static boolean matches(FileInfoV3 file, String[] exts) {
        // A null or empty exts array keeps every file, and folders pass without any name check.
        if (exts == null || exts.length == 0 || "folder".equals(file.ftype)) {
            return true;
        }
        String name = file.fname != null ? file.fname.toLowerCase(Locale.US) : "";
        for (String ext : exts) {
            // With exts {"PDF"}, the name "Report.pdf" lowercases to "report.pdf" and is kept,
            // while "mypdf" fails because the dot is required. A null entry in exts is skipped.
            if (ext != null && name.endsWith("." + ext.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
