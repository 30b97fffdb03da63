/*
 * Describes one application entry as a serializable bean: identity, link, naming, description,
 * tags, look, contact data, online and offline values as longs, three int counters, two flags,
 * three favorite strings and a nested enterprise object. All fields are private and reached
 * through getters and setters that perform no checks, and toString prints every field in
 * declaration order. Tags and favorites are single strings, so any splitting into items happens
 * outside this class.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;

public class AppPo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances written with the old
     * value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String uri;
    private String code;
    private String abbreviation;
    private String description;
    private String tags;
    private String icon;
    private String palette;
    private String department;
    private String contact;
    /**
     * Longs, so they can hold values past the int range; both read 0 when never set.
     */
    private long online;
    private long offline;
    /**
     * Three int counters that default to 0; each is set on its own through its setter.
     */
    private int recommend;
    private int rating;
    private int rated;


    /**
     * Primitive booleans, so both are false on a new instance until set.
     */
    private boolean visible;
    private boolean ready;
    private String system;
    private String category;
    private String account;
    private String favoriteApps;
    private String favoriteTasks;
    private String favoriteTags;
    /**
     * Held by reference and written out with this object during serialization, so whenever it is
     * non-null its class must also be serializable, or writing fails with
     * NotSerializableException.
     */
    private EnterPrisePo enterprise;
    private int position;

    /**
     * Builds the text by concatenation in declaration order; string fields are wrapped in single
     * quotes while numbers and booleans are not, a null string prints as 'null', and the
     * enterprise object appears through its own toString or as null. For example, an app with only
     * id "a1" set starts AppPo{id='a1', name='null', uri='null'. A newly added field shows up here
     * only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "AppPo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", code='" + code + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", description='" + description + '\'' +
                ", tags='" + tags + '\'' +
                ", icon='" + icon + '\'' +
                ", palette='" + palette + '\'' +
                ", department='" + department + '\'' +
                ", contact='" + contact + '\'' +
                ", online=" + online +
                ", offline=" + offline +
                ", recommend=" + recommend +
                ", rating=" + rating +
                ", rated=" + rated +
                ", visible=" + visible +
                ", ready=" + ready +
                ", system='" + system + '\'' +
                ", category='" + category + '\'' +
                ", account='" + account + '\'' +
                ", favoriteApps='" + favoriteApps + '\'' +
                ", favoriteTasks='" + favoriteTasks + '\'' +
                ", favoriteTags='" + favoriteTags + '\'' +
                ", enterprise=" + enterprise +
                ", position=" + position +
                '}';
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getAccount() {
        return account;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getContact() {
        return contact;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescription() {
        return description;
    }

    public EnterPrisePo getEnterprise() {
        return enterprise;
    }

    public String getFavoriteApps() {
        return favoriteApps;
    }

    public String getFavoriteTags() {
        return favoriteTags;
    }

    public String getFavoriteTasks() {
        return favoriteTasks;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOffline() {
        return offline;
    }

    public long getOnline() {
        return online;
    }

    public String getPalette() {
        return palette;
    }

    public int getPosition() {
        return position;
    }

    public int getRated() {
        return rated;
    }

    public int getRating() {
        return rating;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getSystem() {
        return system;
    }

    public String getTags() {
        return tags;
    }

    public String getUri() {
        return uri;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterprise(EnterPrisePo enterprise) {
        this.enterprise = enterprise;
    }

    public void setFavoriteApps(String favoriteApps) {
        this.favoriteApps = favoriteApps;
    }

    public void setFavoriteTags(String favoriteTags) {
        this.favoriteTags = favoriteTags;
    }

    public void setFavoriteTasks(String favoriteTasks) {
        this.favoriteTasks = favoriteTasks;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline(long offline) {
        this.offline = offline;
    }

    public void setOnline(long online) {
        this.online = online;
    }

    public void setPalette(String palette) {
        this.palette = palette;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRated(int rated) {
        this.rated = rated;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
