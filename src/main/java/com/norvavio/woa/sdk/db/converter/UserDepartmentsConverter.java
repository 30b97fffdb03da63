/*
 * Room converter pair that stores a list of Department objects as one JSON text column and reads
 * it back as an ArrayList.
 */
package com.norvavio.woa.sdk.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.db.converter.model.Department;

import java.util.ArrayList;
import java.util.List;

public class UserDepartmentsConverter {
    @TypeConverter
    public static List<Department> json2Departments(String json) {
        // The TypeToken subclass captures ArrayList<Department> so each element is built as a
        // Department.
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<Department>>() {
        }.getType());
    }

    @TypeConverter
    public static String Departments2Json(List<Department> uds){
        return WJsonUtil.toJson(uds);
    }
}
