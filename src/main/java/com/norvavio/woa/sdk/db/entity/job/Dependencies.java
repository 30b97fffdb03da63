/*
 * Mutable row bean for dependency_spec, named by DEPENDENCIES_TABLE_NAME. Each row pairs
 * job_spec_id with depends_on_job_spec_id, both Strings like Jobs.job_spec_id. The setters store
 * values as given with no checks, and the accessors copy the snake_case names.
 */
package com.norvavio.woa.sdk.db.entity.job;

/**
 * 任务之间的依赖，表 dependency_spec
 */
public class Dependencies {
    public static final String DEPENDENCIES_TABLE_NAME = "dependency_spec";

    private long id;
    private String job_spec_id;
    private String depends_on_job_spec_id;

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

    public String getDepends_on_job_spec_id() {
        return depends_on_job_spec_id;
    }

    public void setDepends_on_job_spec_id(String depends_on_job_spec_id) {
        this.depends_on_job_spec_id = depends_on_job_spec_id;
    }
}
