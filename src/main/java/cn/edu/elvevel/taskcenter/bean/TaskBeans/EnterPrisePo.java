/*
 * Mutable serializable record of three strings; only toString goes beyond plain accessors.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;

/**
 * 组织机构：编号、代码和名称。
 */
public class EnterPrisePo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String code;
    private String name;

    @Override
    public String toString() {
        // Produces EnterPrisePo{id='7', code='A1', name='HQ'} for those values. An unset field
        // prints as null inside the quotes, so a null field and the text "null" look the same.
        return "EnterPrisePo{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
