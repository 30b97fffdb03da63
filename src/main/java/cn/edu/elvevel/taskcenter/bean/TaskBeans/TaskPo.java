/*
 * Describes one task as a serializable bean: its process, the current and available actions,
 * assign and action times kept both as longs and as preformatted strings, the two user objects,
 * status and headId. Equality and hash code use only id, so TaskPo objects are compared,
 * deduplicated and used as keys by id alone.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;
import java.util.List;

public class TaskPo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Link to a ProcessPo whose task lists may hold this same task; serialization writes such
     * shared objects once.
     */
    private ProcessPo process;
    private String actionName;//当前操作名字
    private List<ActionPo> actions;//所有操作的集合
    private String id;
    private String uri;
    private String name;
    private String code;
    private int status;
    private long assignTime;
    private String assignFormatTime;

    private ActionUserPo actionUser;
    private AssignUserPo assignUser;
    private long actionTime;
    private String actionFormatTime;
    private int headId;
    private boolean isClick;
    /**
     * Integer rather than int, so null means no value; unboxing it into an int while it is null
     * throws NullPointerException.
     */
    private Integer withdrawTo;

    /**
     * Two tasks are equal when both ids are non-null and equal, whatever their other fields hold;
     * instanceof also accepts subclasses. A task with a null id equals nothing, not even itself,
     * so it cannot be found again in a list by equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (id == null) return false;
        if (obj instanceof TaskPo) {
            return id.equals(((TaskPo) obj).id);
        }
        return false;
    }

    /**
     * Matches equals by hashing only id, giving 0 for a null id. Changing id while the task sits
     * in a HashSet or as a HashMap key leaves it under the old hash, so lookups miss it.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getActionFormatTime() {
        return actionFormatTime;
    }

    public String getActionName() {
        return actionName;
    }

    public long getActionTime() {
        return actionTime;
    }

    public ActionUserPo getActionUser() {
        return actionUser;
    }

    public List<ActionPo> getActions() {
        return actions;
    }

    public String getAssignFormatTime() {
        return assignFormatTime;
    }

    public long getAssignTime() {
        return assignTime;
    }

    public AssignUserPo getAssignUser() {
        return assignUser;
    }

    public String getCode() {
        return code;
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

    public ProcessPo getProcess() {
        return process;
    }

    public int getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    public Integer getWithdrawTo() {
        return withdrawTo;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setActionFormatTime(String actionFormatTime) {
        this.actionFormatTime = actionFormatTime;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public void setActionUser(ActionUserPo actionUser) {
        this.actionUser = actionUser;
    }

    public void setActions(List<ActionPo> actions) {
        this.actions = actions;
    }

    public void setAssignFormatTime(String assignFormatTime) {
        this.assignFormatTime = assignFormatTime;
    }

    public void setAssignTime(long assignTime) {
        this.assignTime = assignTime;
    }

    public void setAssignUser(AssignUserPo assignUser) {
        this.assignUser = assignUser;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setProcess(ProcessPo process) {
        this.process = process;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWithdrawTo(Integer withdrawTo) {
        this.withdrawTo = withdrawTo;
    }
}
