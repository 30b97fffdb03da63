/*
 * Receives a chat id and an is-new flag from JSON; keys absent from the JSON leave 0 and false.
 */
package com.norvavio.woa.sdk.browser.api.model;

import com.google.gson.annotations.SerializedName;

public class CreateRobot {
    @SerializedName("chatid")
    public long chatId ;
    @SerializedName("is_new")
    public boolean isNew;
}
