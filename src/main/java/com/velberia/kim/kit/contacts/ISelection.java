/*
 * Defines what a contact picker asks of its selection state: which selection mode is active,
 * whether a user or department is already chosen, and whether it may be tapped. Implementers
 * supply the mode flags and the (chatType, id) checks. Department support is off unless
 * overridden, and the ContactUser overloads forward to the id-based checks.
 */
package com.velberia.kim.kit.contacts;

import com.velberia.kim.kit.contacts.service.model.ContactUser;

public interface ISelection {

    /**
     * 单选模式仅展示单选按钮，点击确认回调到指定页面并关闭当前页面。
     * 详情模式展示添加或移除按钮，点击按钮预选当前选中项，点击确认回调到指定页面并关闭当前页面。
     * 非多选模式（走ItemClick），点击item回调内容，关闭当前页面
     * @return :是否单选模式
     */
    boolean singleMode();

    /**
     *
     * @return ：是否是单选详情模式；详情模式时默认选中的数据可以点击取消按钮
     */
    boolean singleModeForDetail();

    /**
     * 用户是否已选择，一般是路由传入初始值或点选实现变更
     */
    boolean isSelected(int chatType, long id);

    /**
     * 用户是否可以点击
     * @param chatType :chatType
     * @param id：userId
     */
    boolean changeable(int chatType, long id);

    /**
     * @return ：是否支持部门选择模式
     */
    default boolean isSupportSelectDepartment() {
        // Department selection stays disabled unless an implementation overrides this, so by
        // default only users can be picked.
        return false;
    }

    /**
     * 部门是否已经被选择，只有Picker模式需要处理，详情无需逻辑
     */
    default boolean isDepartmentSelected(long companyId, long departmentId) {
        return false;
    }
    
    /**
     * 部门是否可以点击
     */
    default boolean departmentSelectable() {
        return false;
    }
    
    /**
     * 用户是否已选择，一般是路由传入初始值或点选实现变更
     */
    default boolean isSelected(ContactUser user) {
        // Passes the user's chatType and userId on, so an implementation only has to provide the
        // id-based overload; a null user throws here on the field access.
        return this.isSelected(user.chatType, user.userId);
    }
    
    /**
     * 用户是否可以点击
     */
    default boolean changeable(ContactUser user) {
        return this.changeable(user.chatType, user.userId);
    }
}
