package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享待办任务
 *
 * @property taskId 任务id
 * @property content 内容
 */
class ShareTodoModel(var taskId: Long, var content: String) : BaseShareModel
