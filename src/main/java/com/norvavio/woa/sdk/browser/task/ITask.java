/*
 * Lets an activity supply the TaskInfo recorded when it is created.
 */
package com.norvavio.woa.sdk.browser.task;

/**
 * 任务基类
 *
 */
public interface ITask {
    TaskInfo getTaskInfo();
}
