/*
 * Plain mutable holder for one share target; ShareDialog reads nameId, iconId and shareUrlText,
 * and ShareUtil.shareOther builds an explicit component from packageName and launcherName.
 */
package com.norvavio.woa.sdk.browser.share;

/**
 * 分享Bean
 */
public class ShareAppBean {
    public String packageName;
    public String launcherName;
    public String appName;
    /**
     * String resource id shown as the tile label; the dialog compares it with public_more to
     * choose the chooser path over a direct send.
     */
    public int nameId;
    public int iconId;
    public String shareTitle;
    public String shareSummary;
    public String shareUrl;
    public String shareUrlText;
    //分享到微信小程序
    public String miniAppID;
    public String miniProgramPath;
    public String thumbImage;
    public String thumbUrl;
    //小程序消息有关的字段
    public String miniProgramName;
    public String miniProgramImage;
    public String sendType;
    public int miniProgramDrawableId;
}
