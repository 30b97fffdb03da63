/*
 * Share model for an app message card. It holds the app id and name plus web page details: title,
 * subtitle, image link and url.
 */
package com.velberia.kim.kit.contacts.service.model.share;

import java.io.Serializable;

/**
 * <p>Desc   : 应用消息model</p>
 * <p>Other  :  </p>
 */
public class ShareTemplateCardModel  implements BaseShareModel {

    public ShareTemplateCardModel(String appId, String appName, ShareWebPage webPage) {
        this.appId = appId;
        this.appName = appName;
        this.webPage = webPage;
    }

    public String appId;
    public String appName;

    /**
     * The card's web page content; it is public and mutable, and ShareWebPage is Serializable.
     */
    public ShareWebPage webPage;
    /**
     * 网页信息
     */
    public static class ShareWebPage implements Serializable {

        /**
         * 主标题
         */
        public String title;

        /**
         * 副标题
         */
        public String text;

        /**
         * 图片信息链接
         */
        public String image;

        /**
         * Target address of the web page.
         */
        public String url;
    }
}
