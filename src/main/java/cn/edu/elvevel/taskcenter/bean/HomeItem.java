/*
 * Holds one node of a tree of items as a mutable bean. Each node has two title strings, link
 * strings (url, uri), an image in three forms (an int id, an image URL string and a Bitmap) and
 * several grouping strings such as category, subCategory, type and tags. Children hang from two
 * separate lists, apps and subs, while the way back up is only parentId and parentName, so whoever
 * fills the tree must keep both directions consistent. Each method reads or writes exactly one
 * field, with no checks and no copying.
 */
package cn.edu.elvevel.taskcenter.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class HomeItem {
    /**
     * Child items. This is null until setApps is called, and the list passed in is kept as the
     * same reference, so later changes the caller makes to that list show up here.
     */
    private ArrayList<HomeItem> apps;
    private Bitmap bitmap;
    /**
     * Boxed Boolean, so unlike the primitive fields it starts as null and getCanManage can return
     * null; unboxing that result in a condition would throw NullPointerException.
     */
    private Boolean canManage;
    private String category;
    private String certId;
    private String data;
    private String device;
    private String displayType;
    private int iconId;
    private int id;
    private String imgUrl;
    private String infoplus_client_id;
    private int level;
    /**
     * id and parentId are primitives that default to 0, so a parentId of 0 cannot be told apart
     * from one that was never set.
     */
    private int parentId;
    private String parentName;
    private String remark;
    private String subCategory;
    private ArrayList<HomeItem> subs;
    private String tags;
    private String title;
    private String titleEn;
    private String type;
    private String uri;
    private String url;
    /**
     * Starts at Integer.MAX_VALUE, so an item whose index was never set compares above any item
     * given a smaller index, e.g. 3 < 2147483647.
     */
    private int index = Integer.MAX_VALUE;
    /**
     * Defaults to false, but setCollect accepts null, after which getCollect returns null and
     * unboxing it would throw.
     */
    private Boolean isCollect = false;

    public ArrayList<HomeItem> getApps() {
        return this.apps;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Boolean getCanManage() {
        return this.canManage;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCertId() {
        return this.certId;
    }

    public Boolean getCollect() {
        return this.isCollect;
    }

    public String getData() {
        return this.data;
    }

    public String getDevice() {
        return this.device;
    }

    public String getDisplayType() {
        return this.displayType;
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIndex() {
        return this.index;
    }

    public String getInfoplus_client_id() {
        return this.infoplus_client_id;
    }

    public int getLevel() {
        return this.level;
    }

    public int getParentId() {
        return this.parentId;
    }

    public String getParentName() {
        return this.parentName;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public ArrayList<HomeItem> getSubs() {
        return this.subs;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleEn() {
        return this.titleEn;
    }

    public String getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    public String getUrl() {
        return this.url;
    }

    public void setApps(ArrayList<HomeItem> apps) {
        this.apps = apps;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCollect(Boolean collect) {
        this.isCollect = collect;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfoplus_client_id(String infoplus_client_id) {
        this.infoplus_client_id = infoplus_client_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Same aliasing as setApps: the given list is stored, not copied.
     */
    public void setSubs(ArrayList<HomeItem> subs) {
        this.subs = subs;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
