/*
 * Room converter pair that stores a RobotExtraInfo object as JSON text and parses it back through
 * WJsonUtil, so the object sits in one text column.
 */
package com.norvavio.woa.sdk.db.converter;

import androidx.room.TypeConverter;

import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.db.converter.model.RobotExtraInfo;

public class RobotExtraInfoConverter {

    @TypeConverter
    public static RobotExtraInfo json2RobotExtraInfo(String extralString) {
        return WJsonUtil.fromJson(extralString, RobotExtraInfo.class);
    }

    @TypeConverter
    public static String robotExtraInfo2Json(RobotExtraInfo info){
        return WJsonUtil.toJson(info);
    }
}
