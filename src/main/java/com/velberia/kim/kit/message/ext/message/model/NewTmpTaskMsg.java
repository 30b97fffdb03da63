/*
 * Extends the templated notification with a list of buttons, each carrying a key, a label, an
 * enabled flag, an optional typed value and optionally nested child buttons. Gson fills these from
 * the buttons JSON array. Equality for the message is based on its button list.
 */
package com.velberia.kim.kit.message.ext.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class NewTmpTaskMsg extends NewTmpNotifierMsg {
    public static class NewTmpButton {
        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public NetTmpButtonValue value;

        @SerializedName("text")
        public String text;

        @SerializedName("enabled")
        public boolean enabled;

        /**
         * Nested buttons use the same type, so buttons can nest to any depth.
         */
        @SerializedName("buttons")
        public List<NewTmpButton> buttons;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpButton button = (NewTmpButton) o;
            // Equality compares the nested buttons list recursively through List.equals, but
            // hashCode leaves that list out; equal buttons still hash alike, because hashing fewer
            // fields only widens collisions.
            return enabled == button.enabled && Objects.equals(key, button.key) && Objects.equals(value, button.value) && Objects.equals(text, button.text) && Objects.equals(buttons, button.buttons);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value, text, enabled);
        }
    }

    public static class NetTmpButtonValue {
        @SerializedName("type")
        public String type;

        @SerializedName("value")
        public String value;

        @SerializedName("name")
        public String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NetTmpButtonValue that = (NetTmpButtonValue) o;
            return Objects.equals(name, that.name) && Objects.equals(type, that.type) && Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, value);
        }
    }

    @SerializedName("buttons")
    private List<NewTmpButton> buttons;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewTmpTaskMsg msg = (NewTmpTaskMsg) o;
        // Compares only buttons; inherited fields are not compared, and hashCode likewise hashes
        // just the list.
        return Objects.equals(buttons, msg.buttons);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buttons);
    }

    public List<NewTmpButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<NewTmpButton> buttons) {
        this.buttons = buttons;
    }
}
