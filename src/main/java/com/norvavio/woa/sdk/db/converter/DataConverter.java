/*
 * Room type converters that turn entity field types Room cannot store directly into column values
 * and back. Dates become epoch milliseconds, AtomicLong becomes a plain long, and Uri becomes its
 * string form. Lists, maps and the upload Storage object become JSON text through WJsonUtil. Each
 * write method has a read counterpart, and the pair must use matching formats or stored rows will
 * not read back.
 */
package com.norvavio.woa.sdk.db.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.db.entity.UploadPart;
import com.norvavio.woa.sdk.db.entity.upload.UploadAttachment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DataConverter {
    @TypeConverter
    public static Date toDate(Long value) {
        // Null passes through, so a nullable column stays NULL instead of becoming epoch zero.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Long atomicLong(AtomicLong atomicLong) {
        if (atomicLong == null) {
            // A null counter is stored as 0, so on reading it comes back as AtomicLong(0), not
            // null.
            return 0L;
        }
        return atomicLong.get();
    }

    @TypeConverter
    public static AtomicLong longAtomic(long value) {
        return new AtomicLong(value);
    }

    @TypeConverter
    public static String list2Josn(List<Long> list) {
        return WJsonUtil.toJson(list);
    }

    @TypeConverter
    public static List<Long> json2List(String json) {
        // The anonymous TypeToken subclass keeps the full ArrayList<Long> type at runtime, so the
        // JSON reader knows the element type.
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<Long>>() {
        }.getType());
    }

    @TypeConverter
    public static String list2UploadPart(List<UploadPart> list) {
        return WJsonUtil.toJson(list);
    }

    @TypeConverter
    public static List<UploadPart> json2ListUploadPart(String json) {
        // Same TypeToken pattern, so each element is built as an UploadPart.
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<UploadPart>>() {
        }.getType());
    }

    @TypeConverter
    public static Map<String, String> stringToMap(String json) {
        return WJsonUtil.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @TypeConverter
    public static String mapToString(Map<String, String> map){
        if (map == null){
            // A null map is written as an empty string rather than as a NULL column.
            return "";
        }
        return WJsonUtil.toJson(map);
    }

    @TypeConverter
    public static Map<Integer, String> integerToMap(String json) {
        // Map keys are always strings in JSON text, so the captured Map<Integer, String> type
        // tells the reader to convert them back to Integer.
        return WJsonUtil.fromJson(json, new TypeToken<Map<Integer, String>>() {
        }.getType());
    }

    @TypeConverter
    public static String mapToInteger(Map<Integer, String> map){
        if (map == null){
            return "";
        }
        return WJsonUtil.toJson(map);
    }

    @TypeConverter
    public static String listString2Josn(List<String> list) {
        return WJsonUtil.toJson(list);
    }

    @TypeConverter
    public static List<String> json2StringList(String json) {
        return WJsonUtil.fromJson(json, ArrayList.class);
    }

    @TypeConverter
    public static String uploadStorage2Josn(UploadAttachment.Storage storage) {
        return WJsonUtil.toJson(storage);
    }

    @TypeConverter
    public static UploadAttachment.Storage json2UploadStorage(String json) {
        // Storage is not generic, so its plain class object is enough to describe the target type.
        return WJsonUtil.fromJson(json, UploadAttachment.Storage.class);
    }

    @TypeConverter
    public static String uri2Str(Uri uri) {
        if (uri == null) {
            // A null Uri is stored as an empty string.
            return "";
        }
        return uri.toString();
    }

    @TypeConverter
    public static Uri str2Uri(String str) {
        if (str == null) {
            // A null column gives a Uri parsed from an empty string rather than null.
            return Uri.parse("");
        }
        return Uri.parse(str);
    }
}
