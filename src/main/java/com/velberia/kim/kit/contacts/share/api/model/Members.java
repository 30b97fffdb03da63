/*
 * Gson model of a chat's member list. Each member carries ids, role, state, nickname data, online
 * status and join time. toStr and getUserIds both read members in list order and treat a null list
 * as empty, giving "" or an empty list.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class Members{

    public static class ChatData{
        /**
         * 成员所在corp上nickname
         */
        @SerializedName("nickname")
        public String nickName;

        @SerializedName("utime")
        public long uTime;
    }

    public static class Member{
        /**
         * 成员id
         */
        @SerializedName("userid")
        public long userid;

        /**
         * 用户信息，不参与序列化
         */
        @Expose(serialize = false, deserialize = false)
        public Contact.User user;

        /**
         * 成员所属企业id
         */
        @SerializedName("corpid")
        public long corpid;

        /**
         * 成员在群内的角色
         */
        @SerializedName("role")
        public int role;

        /**
         * 成员在群中的状态
         */
        @SerializedName("state")
        public int state;

        @SerializedName("chat_data")
        public ChatData chatData;

        /**
         * 默认值为-1
         */
        @SerializedName("online_status")
        public int onLineStatus = -1;

        /**
         * 成员加群时间
         */
        @SerializedName("ctime")
        public long ctime;
    }

    @SerializedName("members")
    private List<Member> members;

    /**
     * Joins member user ids with commas, so ids 5 and 8 give "5,8".
     */
    public String toStr(){
        StringBuilder builder = new StringBuilder();
        if (members != null){
            for (int i = 0; i < members.size(); i++){
                builder.append(members.get(i).userid + ",");
            }
        }
        // Cuts the trailing comma. The length check returns "" when no member was appended.
        return builder.length() >= 1 ? builder.substring(0, builder.length() - 1) : "";
    }

    /**
     * Builds a new list on each call, so callers can change it without touching members.
     */
    public List<Long> getUserIds(){
        List<Long> ids = new ArrayList<>();
        if (members != null){
            for (int i = 0; i < members.size(); i++){
                ids.add(members.get(i).userid);
            }
        }
        return ids;
    }

    /**
     * Returns the stored list itself, which Gson leaves null when the JSON has no members field.
     */
    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
