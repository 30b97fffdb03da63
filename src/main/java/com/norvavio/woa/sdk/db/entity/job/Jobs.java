/*
 * Mutable row bean for job_spec, named by JOBS_TABLE_NAME, with one private field per column. Each
 * getter and setter copies the snake_case column name. No setter validates, converts or relates
 * values; nothing here ties run_attempt to max_attempts, for example. A new instance holds zero or
 * null in every field.
 */
package com.norvavio.woa.sdk.db.entity.job;

/**
 * 持久化的任务，表 job_spec
 */
public class Jobs {
    public static final String JOBS_TABLE_NAME = "job_spec";

    private long id;
    /**
     * A String key separate from the numeric row column; Constraints and Dependencies hold a
     * String field with the same name.
     */
    private String job_spec_id;
    private String factory_key;
    private String queue_key;
    /**
     * Both times are plain longs, stored and returned without conversion.
     */
    private long create_time;
    private long next_run_attempt_time;
    private int run_attempt;
    private int max_attempts;
    /**
     * max_backoff and lifespan are longs, unlike the int attempt and instance counts.
     */
    private long max_backoff;
    private int max_instances;
    private long lifespan;
    /**
     * Both serialized fields are opaque Strings here; nothing in this class parses them.
     */
    private String serialized_data;
    private String serialized_input_data;
    /**
     * An int, not a boolean, and the accessors do no conversion, so callers compare it to numbers.
     */
    private int is_running;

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

    public String getQueue_key() {
        return queue_key;
    }

    public void setQueue_key(String queue_key) {
        this.queue_key = queue_key;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getNext_run_attempt_time() {
        return next_run_attempt_time;
    }

    public void setNext_run_attempt_time(long next_run_attempt_time) {
        this.next_run_attempt_time = next_run_attempt_time;
    }

    public int getRun_attempt() {
        return run_attempt;
    }

    public void setRun_attempt(int run_attempt) {
        this.run_attempt = run_attempt;
    }

    public int getMax_attempts() {
        return max_attempts;
    }

    public void setMax_attempts(int max_attempts) {
        this.max_attempts = max_attempts;
    }

    public long getMax_backoff() {
        return max_backoff;
    }

    public void setMax_backoff(long max_backoff) {
        this.max_backoff = max_backoff;
    }

    public int getMax_instances() {
        return max_instances;
    }

    public void setMax_instances(int max_instances) {
        this.max_instances = max_instances;
    }

    public long getLifespan() {
        return lifespan;
    }

    public void setLifespan(long lifespan) {
        this.lifespan = lifespan;
    }

    public String getSerialized_data() {
        return serialized_data;
    }

    public void setSerialized_data(String serialized_data) {
        this.serialized_data = serialized_data;
    }

    public String getSerialized_input_data() {
        return serialized_input_data;
    }

    public void setSerialized_input_data(String serialized_input_data) {
        this.serialized_input_data = serialized_input_data;
    }

    public int getIs_running() {
        return is_running;
    }

    public void setIs_running(int is_running) {
        this.is_running = is_running;
    }
}
