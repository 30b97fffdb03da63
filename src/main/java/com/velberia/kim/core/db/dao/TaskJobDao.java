package com.velberia.kim.core.db.dao;

import com.velberia.kim.core.db.entity.TaskJobEntity;

/**
 * Rows are matched on task_id. A lookup with no matching row returns null.
 */
public interface TaskJobDao {


    /**
     * 根据taskId查询TaskJobEntity
     * @param taskId 任务Id
     * @return TaskJobEntity
     */
    TaskJobEntity getByTaskId(String taskId);

    /**
     * 插入TaskJobEntity
     * @param upload TaskJobEntity
     */
    void insert(TaskJobEntity upload);


    /**
     * 根据taskId删除TaskJobEntity
     * @param taskId taskId
     */
    void deleteByTaskId(String taskId);

}
