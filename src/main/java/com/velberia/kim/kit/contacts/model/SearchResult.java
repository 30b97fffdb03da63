/*
 * Nests the highlight part of a member search hit, where user_name holds the highlighted name
 * fragments as a list of strings.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 成员搜索结果；高亮片段用 &lt;em&gt; 标签包住命中的关键字
 */
public class SearchResult {

    public static class Member {

        public static class HighlightBean {
            @SerializedName("user_name")
            public List<String> userName;
        }
    }
}
