/*
 * Gson request body that sends a list of corp id and user id pairs as a JSON array under the key
 * query.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryWorkStatusBody {
    @SerializedName("query")
    public List<Query> querys;

    public static class Query {
        @SerializedName("corp_id")
        public long corpId;

        @SerializedName("user_id")
        public long userId;
    }
}
