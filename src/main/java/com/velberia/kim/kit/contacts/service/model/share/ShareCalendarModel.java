/*
 * Share model for a calendar entry. It holds a title, preview body, message request, local icon
 * resource id and remote icon URL, all set once in the constructor and exposed read-only.
 */
package com.velberia.kim.kit.contacts.service.model.share;

/**
 * <p>Desc   : 日程分享model</p>
 * <p>Other  :  </p>
 */
public class ShareCalendarModel implements BaseShareModel {

    /**
     * Every field is set here and has only a getter, so an instance does not change after it is
     * built.
     */
    public ShareCalendarModel(String title, String previewBody, NewMsgReq newMsgReq, int calendarRes, String calendarIconUrl) {
        this.title = title;
        this.previewBody = previewBody;
        this.newMsgReq = newMsgReq;
        this.calendarRes = calendarRes;
        this.calendarIconUrl = calendarIconUrl;
    }

    private String title;
    private String previewBody;
    private NewMsgReq newMsgReq;

    /**
     * 要转换的日历icon图标
     */
    private int calendarRes;

    /**
     * 从接口收到的icon图标
     */
    private String calendarIconUrl;

    public String getCalendarIconUrl() {
        return calendarIconUrl;
    }


    public int getCalendarRes() {
        return calendarRes;
    }

    public NewMsgReq getNewMsgReq() {
        return newMsgReq;
    }

    public String getPreviewBody() {
        return previewBody;
    }

    public String getTitle() {
        return title;
    }

}
