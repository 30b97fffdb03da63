/*
 * Models the robot menu payload as a list of top-level Menu entries, each possibly holding SubMenu
 * children, all mapped from JSON keys by SerializedName. Menu can also be built locally from a
 * string resource and a click listener that stays out of JSON. The equals and hashCode overrides
 * compare whole menu trees by value.
 */
package com.velberia.kim.sdk.webapp.api.model;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WAppRuntime;

import java.util.List;
import java.util.Objects;

/**
 *  机器人菜单数据结构
 */
public class RobotMenu {
    @SerializedName("menus")
    public List<Menu> menuList;


    /**
     * Null-safe emptiness test that returns true for a null menu, a null menuList or an empty
     * list, so callers need not check each level.
     */
    public static boolean isEmpty(RobotMenu robotMenu) {
        return robotMenu == null || robotMenu.menuList == null || robotMenu.menuList.isEmpty();
    }

    public static class Menu {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("menu_type")
        public int menuType;
        @SerializedName("children")
        public List<SubMenu> subMenuList;

        /**
         * Transient, so Gson leaves it out when parsing and serializing; it carries the local
         * click action.
         */
        public transient View.OnClickListener clickListener;

        /**
         * The label is looked up from the application's string resources, while id, url, menuType
         * and subMenuList keep their defaults of 0 or null; WAppRuntime must already hold the
         * application.
         */
        public Menu(int nameId, View.OnClickListener clickListener) {
            this.name = WAppRuntime.getApplication().getString(nameId);
            this.clickListener = clickListener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Menu menu = (Menu) o;
            // subMenuList is compared element by element through SubMenu.equals.
            return id == menu.id &&
                    menuType == menu.menuType &&
                    Objects.equals(name, menu.name) &&
                    Objects.equals(url, menu.url) &&
                    Objects.equals(subMenuList, menu.subMenuList);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, url, menuType, subMenuList, clickListener);
        }
    }

    public static class SubMenu {
        @SerializedName("id")
        public int id;
        @SerializedName("app_id")
        public String appId;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("menu_type")
        public int menuType;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SubMenu subMenu = (SubMenu) o;
            // Two sub-menus match only when all five JSON-mapped fields match, the same five that
            // hashCode hashes.
            return id == subMenu.id &&
                    menuType == subMenu.menuType &&
                    Objects.equals(appId, subMenu.appId) &&
                    Objects.equals(name, subMenu.name) &&
                    Objects.equals(url, subMenu.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, appId, name, url, menuType);
        }
    }

    public static class SendMessageByRobotMenuIdRequestBody {
        @SerializedName("id")
        public int id;

        public SendMessageByRobotMenuIdRequestBody(int id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SendMessageByRobotMenuIdRequestBody that = (SendMessageByRobotMenuIdRequestBody) o;
            // Equality rests only on id, so two bodies for the same menu id are interchangeable.
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RobotMenu robotMenu = (RobotMenu) o;
        // Delegates to List.equals, so order matters: the same menus in another order compare
        // unequal.
        return Objects.equals(menuList, robotMenu.menuList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(menuList);
    }
}
