/*
 * Extends the templated notification with a list of task buttons parsed from JSON. Each button
 * carries a label, a key, an enabled flag and a named, typed value, and it may nest further
 * buttons of its own. Equality is structural, and lists are compared element by element in order.
 */
package com.velberia.kim.sdk.docs.kit.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class NewTmpTaskMsg extends NewTmpNotifierMsg {
    /**
     * Stays null when the JSON has no buttons key, and the getter returns that null unchanged.
     */
    @SerializedName("buttons")
    private List<NewTmpButton> buttons;


    /**
     * The value attached to a button, compared field by field on name, type and value.
     */
    public static class NetTmpButtonValue {
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public String value;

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

    public static class NewTmpButton {
        @SerializedName("text")
        public String text;
        @SerializedName("key")
        public String key;
        @SerializedName("enabled")
        public boolean enabled;
        @SerializedName("value")
        public NetTmpButtonValue value;
        /**
         * Nested buttons form a tree of the same type, so list equality recurses through
         * NewTmpButton.equals.
         */
        @SerializedName("buttons")
        public List<NewTmpButton> buttons;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpButton newTmpButton = (NewTmpButton) o;
            return enabled == newTmpButton.enabled && Objects.equals(key, newTmpButton.key) && Objects.equals(value, newTmpButton.value) && Objects.equals(text, newTmpButton.text) && Objects.equals(buttons, newTmpButton.buttons);
        }

        @Override
        public int hashCode() {
            // Hashes a subset of the fields that equals compares and leaves out the nested list.
            // Equal buttons still hash equally, and hashing never walks the tree.
            return Objects.hash(key, value, text, enabled);
        }
    }

    /**
     * Compares the buttons lists element by element in order, using NewTmpButton.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewTmpTaskMsg that = (NewTmpTaskMsg) o;
        return Objects.equals(buttons, that.buttons);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buttons);
    }

    /**
     * Returns the stored list itself, so any change the caller makes is seen by this message.
     */
    public List<NewTmpButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<NewTmpButton> buttons) {
        this.buttons = buttons;
    }
}
