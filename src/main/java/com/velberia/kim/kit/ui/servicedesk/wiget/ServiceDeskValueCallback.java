package com.velberia.kim.kit.ui.servicedesk.wiget;

/**
 * 消息客户反馈事件返回监听
 */
public interface ServiceDeskValueCallback<T> {
    /**
     * 响应
     *
     * @param value 值
     */
    void onResult(T value);

}
