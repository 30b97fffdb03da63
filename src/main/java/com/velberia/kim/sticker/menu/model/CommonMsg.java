/*
 * Holds a message's text and type as read by Gson and sorts the message by them: the image, file
 * and sticker checks match tag-shaped markers at the start and end of the text, while the
 * markdown, html and plain checks compare the type field. isTextMsg combines the content checks
 * with the markdown and html checks, so a message counts as text only when none of them match,
 * whatever its type says.
 */
package com.velberia.kim.sticker.menu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CommonMsg implements IMsg{

    /**
     * Type values compared against the type field; the plain one is also the default for type,
     * which works because these initializers run before that field's.
     */
    String COMMON_TYPE_PLAINTEXT = "plainText";//纯文本（明确定义）
    String COMMON_TYPE_MARKDOWN = "markdown";//markdown文本
    String COMMON_TYPE_HTML = "html";//html文本
    String COMMON_TYPE_NONE = "";//没有指定类型时的文本，认为是纯文本

    /**
     * text : hahah
     */
    @SerializedName("text") private String text = "";

    /**
     * type : plainText
     */
    @SerializedName("type") private String type = COMMON_TYPE_PLAINTEXT;

    /**
     * True for any text wrapped in x-img markers, custom expressions included; for example "<x-img
     * category emoji/x-img>" passes here, fails isCommonImage and passes isCustomExpression.
     */
    public boolean isMsgImage() {
        String content = getText();
        //不以MsgImage（x-img开头退出）
        if (!content.startsWith("<x-img")) {
            return false;
        }
        //不以MsgImage（/x-img结尾退出）
        if (!content.endsWith("/x-img>")) {
            return false;
        }
        return true;
    }

    /**
     * Text holding only one of the two markers, such as category without emoji, is neither a
     * common image nor a custom expression.
     */
    public boolean isCommonImage(){
        String content = getText();
        //不以MsgImage（x-img开头退出）
        if (!content.startsWith("<x-img")) {
            return false;
        }
        //不以MsgImage（/x-img结尾退出）
        if (!content.endsWith("/x-img>")) {
            return false;
        }
        //含有特殊（标识退出）
        if (content.contains("category")) {
            return false;
        }
        //含有特殊（标识退出）
        if (content.contains("emoji")) {
            return false;
        }
        return true;
    }

    public boolean isFile() {
        String content = getText();
        //不以MsgFile（x-file开头退出）
        if (!content.startsWith("<x-file")) {
            return false;
        }
        //不以MsgFile（/x-file结尾退出）
        return content.endsWith("/x-file>");
    }

    public boolean isMarkdown() {
        return TextUtils.equals(COMMON_TYPE_MARKDOWN, type);
    }

    public boolean isHtml() {
        return TextUtils.equals(COMMON_TYPE_HTML, type);
    }

    public boolean isText() {
        // TextUtils.isEmpty also accepts null, so a message whose type is null still counts as
        // plain text.
        return TextUtils.isEmpty(type) || TextUtils.equals(COMMON_TYPE_PLAINTEXT, type);
    }

    public boolean isStickerImage() {
        String content = getText();
        //不以MsgStickerImage（x-sticker开头退出）
        if (!content.startsWith("<x-sticker")) {
            return false;
        }
        //不以MsgStickerImage（/x-sticker结尾退出）
        return content.endsWith("/x-sticker>");
    }

    public boolean isCustomExpression() {
        String content = getText();
        //不以MsgImage（x-img开头退出）
        if (!content.startsWith("<x-img")) {
            return false;
        }
        //不以MsgImage（/x-img结尾退出）
        if (!content.endsWith("/x-img>")) {
            return false;
        }
        //不含特殊标识退出
        if (!content.contains("category")) {
            return false;
        }
        //不含特殊标识退出
        return content.contains("emoji");
    }

    public boolean isTextMsg() {
        return !isMsgImage() && !isStickerImage() && !isFile() && !isMarkdown() && !isCustomExpression()&& !isHtml();
    }

    @Override
    public int type() {
        return 0;
    }

    public String getText() {
        // Null can arrive through setText or a JSON null, so it is swapped for an empty string
        // here and every content check can call startsWith without a null test.
        if (text == null) {
            text = "";
        }
        return text;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
