/*
 * Display model for one workbench app. The KIMAppBrief constructor copies the id, icon URL, name,
 * type, home page, robot flag and partner flag from the brief. AppGridViewBinder reads the avatar,
 * avatar resource, name, robot and partner values when it binds a cell.
 */
package com.velberia.kim.sdk.webapp.ui.workbench;

import com.velberia.kim.api.webapp.model.AppHomePage;
import com.velberia.kim.api.webapp.model.KIMAppBrief;
import com.norvavio.stat.StatManager;

public class AppModel {

    private String mAppID; // 应用id
    private String mAvatar; // 应用icon
    /**
     * Only setAvatarRes fills this; it stays 0 after either constructor, and AppGridViewBinder
     * uses it when the avatar URL is empty.
     */
    private int mAvatarRes; // 应用icon (资源型icon)
    private String mName; // 名称
    private int mBussType; // 应用类型
    private AppHomePage mHomePage; // 应用首页信息
    private boolean mIsRobot;//机器人应用标志
    /**
     * Set from the app id only in the KIMAppBrief constructor; setAppID doesn't change it, and
     * after the no-argument constructor it is null.
     */
    private String statId;
    /**
     * Has no setter, so it is only set by the KIMAppBrief constructor; otherwise false.
     */
    private boolean partnerApp;

    public AppModel() {

    }

    public AppModel(KIMAppBrief appBrief) {
        this.mAppID = appBrief.getAppId();
        this.mAvatar = appBrief.getIcon();
        this.mName = appBrief.getName();
        this.mBussType = appBrief.getAppType();
        this.mHomePage = appBrief.getHomePage();
        this.statId = appBrief.getAppId();
        this.mIsRobot = appBrief.isRobot();
        this.partnerApp = appBrief.getPartnerApp();
    }

    /**
     * Logs the same event name and key that AppGridViewBinder logs on bind.
     */
    public void statShow(){
        StatManager.instance().event("worktable_show","apptype",statId);
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public int getAvatarRes() {
        return mAvatarRes;
    }

    public void setAvatarRes(int avatarRes) {
        mAvatarRes = avatarRes;
    }

    public int getBussType() {
        return mBussType;
    }

    public void setBussType(int bussType) {
        mBussType = bussType;
    }

    public AppHomePage getHomePage() {
        return mHomePage;
    }

    public void setHomePage(AppHomePage homePage) {
        mHomePage = homePage;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isRobot() {
        return mIsRobot;
    }

    public void setRobot(boolean robot) {
        mIsRobot = robot;
    }

    public boolean isPartnerApp() {
        return partnerApp;
    }
}
