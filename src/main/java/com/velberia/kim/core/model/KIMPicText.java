/*
 * Picture-and-text content, factory type 6. It is an ordered list of items read from the "emt"
 * key. Each item holds a text part or an image part, plus optional extra and tag strings.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KIMPicText extends KIMMessageContent {

    @SerializedName("emt")
    private List<KIMPicTextItem> itemList;

    public void setItemList(List<KIMPicTextItem> itemList) {
        this.itemList = itemList;
    }

    public List<KIMPicTextItem> getItemList() {
        return itemList;
    }

    public static class KIMPicTextItem {
        @SerializedName("text_msg")
        private KIMText text;
        @SerializedName("img_msg")
        private KIMImage image;
        @SerializedName("extra")
        private String extra;
        @SerializedName("tag")
        private String tag;

        /**
         * Each constructor sets only one part and leaves the other null, but Gson parsing can fill
         * both.
         */
        public KIMPicTextItem(KIMText text) {
            this.text = text;
        }

        public KIMPicTextItem(KIMImage image) {
            this.image = image;
        }

        public String getExtra() {
            return extra;
        }

        public KIMImage getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }

        public KIMText getText() {
            return text;
        }
    }

}
