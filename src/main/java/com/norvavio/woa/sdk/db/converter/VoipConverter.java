/*
 * Room type converters for call-related entity fields, each storing one value as JSON text through
 * WJsonUtil and parsing it back. CreatorId and UserStateInfo are single objects and are read with
 * their class. The InviteId, JoinedId and ConnectId lists are read with a TypeToken that keeps the
 * element type. Each toJson method has a matching fromJson method, and the two must agree on the
 * format.
 */
package com.norvavio.woa.sdk.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.db.entity.voip.ConnectId;
import com.norvavio.woa.sdk.db.entity.voip.CreatorId;
import com.norvavio.woa.sdk.db.entity.voip.InviteId;
import com.norvavio.woa.sdk.db.entity.voip.JoinedId;
import com.norvavio.woa.sdk.db.entity.voip.UserStateInfo;

import java.util.ArrayList;
import java.util.List;

public class VoipConverter {

    @TypeConverter
    public static String creatorIdToJson(CreatorId creatorId){
        return WJsonUtil.toJson(creatorId);
    }

    @TypeConverter
    public static CreatorId jsonToCreatorId(String json){
        // Single objects need no TypeToken, because the class object already gives the full type.
        return WJsonUtil.fromJson(json, CreatorId.class);
    }

    @TypeConverter
    public static String inviteIdToJson(List<InviteId> inviteId){
        return WJsonUtil.toJson(inviteId);
    }

    @TypeConverter
    public static List<InviteId> jsonToInviteId(String json){
        // The TypeToken subclass keeps ArrayList<InviteId> at runtime so each element is built as
        // an InviteId.
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<InviteId>>(){}.getType());
    }

    @TypeConverter
    public static String joinedIdToJson(List<JoinedId> joinedId){
        return WJsonUtil.toJson(joinedId);
    }

    @TypeConverter
    public static List<JoinedId> jsonToJoinedId(String json){
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<JoinedId>>(){}.getType());
    }

    @TypeConverter
    public static String connectIdToJson(List<ConnectId> connectId){
        return WJsonUtil.toJson(connectId);
    }

    @TypeConverter
    public static List<ConnectId> jsonToConnectId(String json){
        return WJsonUtil.fromJson(json, new TypeToken<ArrayList<ConnectId>>(){}.getType());
    }

    @TypeConverter
    public static String userStateInfoToJson(UserStateInfo userStateInfo){
        return WJsonUtil.toJson(userStateInfo);
    }

    @TypeConverter
    public static UserStateInfo jsonToUserStateInfo(String json){
        // Read back with the plain class, like CreatorId.
        return WJsonUtil.fromJson(json, UserStateInfo.class);
    }

}
