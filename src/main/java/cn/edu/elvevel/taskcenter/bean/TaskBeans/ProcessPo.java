/*
 * Describes one process as a serializable bean that links to its owner, its app and two lists of
 * tasks, with timestamps kept as longs and a preformatted update time kept separately as a string.
 * Each TaskPo can point back to a ProcessPo through its own process field, so a graph of these
 * objects may contain cycles, which Java serialization handles by writing each shared object once.
 * It also carries isClick and expanded, two booleans with their own accessors.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;
import java.util.List;

public class ProcessPo implements Serializable {
    /**
     * Same fixed value as in AppPo and TaskPo, but each class's id is checked on its own; changing
     * this one breaks reading of ProcessPo instances written with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String uri;
    private int headId;
    /**
     * update and updateFormatTime are independent: setting the long does not refresh the string,
     * so both must be set to keep them matching.
     */
    private long update;
    private String updateFormatTime;
    /**
     * Reached through two accessor pairs, getCcUpdate/setCcUpdate and getccUpdate/setccUpdate,
     * which read and write this same field.
     */
    private long ccUpdate;
    private String entry;
    private OwnerPo owner;
    /**
     * tasks and tasksForExpand are separate list references; filling one leaves the other
     * unchanged, and each is null until set.
     */
    private List<TaskPo> tasks;
    private List<TaskPo> tasksForExpand;
    private int rating;
    private String review;
    /**
     * AppPo is serializable, so when present it is written out along with this object.
     */
    private AppPo app;
    /**
     * Primitive flags, false on a new instance; setClick writes isClick.
     */
    private boolean isClick;
    private boolean expanded;
    private String system;
    private long create;
    /**
     * Only reachable through getread and setread.
     */
    private long read;
    private String tags;
    private String status;
    private long sort;
    private int favType;
    private String pendingTasks;

    public AppPo getApp() {
        return app;
    }

    public long getCcUpdate() {
        return ccUpdate;
    }

    public long getCreate() {
        return create;
    }

    public String getEntry() {
        return entry;
    }

    public int getFavType() {
        return favType;
    }

    public int getHeadId() {
        return headId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public OwnerPo getOwner() {
        return owner;
    }

    public String getPendingTasks() {
        return pendingTasks;
    }

    public int getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public long getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getSystem() {
        return system;
    }

    public String getTags() {
        return tags;
    }

    public List<TaskPo> getTasks() {
        return tasks;
    }

    public List<TaskPo> getTasksForExpand() {
        return tasksForExpand;
    }

    public long getUpdate() {
        return update;
    }

    public String getUpdateFormatTime() {
        return updateFormatTime;
    }

    public String getUri() {
        return uri;
    }

    public long getccUpdate() {
        return ccUpdate;
    }

    public long getread() {
        return read;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setApp(AppPo app) {
        this.app = app;
    }

    public void setCcUpdate(long ccUpdate) {
        this.ccUpdate = ccUpdate;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFavType(int favType) {
        this.favType = favType;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(OwnerPo owner) {
        this.owner = owner;
    }

    public void setPendingTasks(String pendingTasks) {
        this.pendingTasks = pendingTasks;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTasks(List<TaskPo> tasks) {
        this.tasks = tasks;
    }

    public void setTasksForExpand(List<TaskPo> tasksForExpand) {
        this.tasksForExpand = tasksForExpand;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public void setUpdateFormatTime(String updateFormatTime) {
        this.updateFormatTime = updateFormatTime;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setccUpdate(long CCupdate) {
        this.ccUpdate = CCupdate;
    }

    public void setread(long read) {
        this.read = read;
    }
}
