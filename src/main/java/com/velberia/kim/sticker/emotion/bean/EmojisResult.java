/*
 * Holds a list of emoji beans as read through Gson, and both levels are Serializable.
 */
package com.velberia.kim.sticker.emotion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class EmojisResult implements Serializable {
    public List<EmojisBean> emojis;

    public static class EmojisBean implements Serializable {
        public long ctime;

        public String id;
        public String type;
        public SizeBean size;
        public String catalog;
        public String displayName;

        /**
         * Read from and written to the JSON key thumbnail_key.
         */
        @SerializedName("thumbnail_key")
        public String thumbnailKey;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            EmojisBean that = (EmojisBean) o;
            // Equality rests on id alone, so two beans for the same sticker match even if name,
            // size or time differ; hashCode follows the same field.
            return id.equals(that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }


}
