package com.velberia.kim.kit.userinfo.service.model;

import java.util.List;

/**
 * getContacts 接口返回的用户列表
 */
public class UserInfo {

    public List<User> users;

    public static class User {
        public long userid;
        public String name;
        public String pic;
        public String relation;
        public int onLineStatus;
        // account state, e.g. "dimission" or "deleted"
        public String status;
        public boolean isExternal;
        public Mark mark;
        public WorkStatus workStatus;

        public static class Mark {
            public String name;
        }

        public static class WorkStatus {
            public String emoji;
            public String text;
        }
    }
}
