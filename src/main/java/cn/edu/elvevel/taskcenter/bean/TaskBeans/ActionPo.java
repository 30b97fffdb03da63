/*
 * Mutable code-and-name pair; the setters accept any value, null included, and nothing ties the
 * two fields together.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;

/**
 * 任务上的一个操作：代码和名称。
 */
public class ActionPo implements Serializable {
    /**
     * Set explicitly so Java serialization uses this value instead of computing one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
