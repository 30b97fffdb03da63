/*
 * Mutable row bean for the constraint_spec table, named by CONSTRAINTS_TABLE_NAME. The accessors
 * copy the snake_case field names (getJob_spec_id, getFactory_key) and store values without
 * checks. job_spec_id is a String, like the field of the same name in Jobs.
 */
package com.norvavio.woa.sdk.db.entity.job;

/**
 * 任务的约束，表 constraint_spec
 */
public class Constraints {
    public static final String CONSTRAINTS_TABLE_NAME = "constraint_spec";

    private long id;
    private String job_spec_id;
    private String factory_key;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJob_spec_id() {
        return job_spec_id;
    }

    public void setJob_spec_id(String job_spec_id) {
        this.job_spec_id = job_spec_id;
    }

    public String getFactory_key() {
        return factory_key;
    }

    public void setFactory_key(String factory_key) {
        this.factory_key = factory_key;
    }
}
