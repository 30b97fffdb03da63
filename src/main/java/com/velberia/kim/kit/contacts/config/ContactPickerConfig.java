/*
 * Holds contact picker options with defaults. Each chained setter changes one field and returns
 * the same object, so calls can be strung after newInstance.
 */
package com.velberia.kim.kit.contacts.config;

import com.velberia.kim.kit.contacts.R;

import java.util.List;

public class ContactPickerConfig {
    public boolean canMultipleSelect = true;//是否选中某个元素后继续选中下一个
    public boolean multiSelectMode = false;//是否进入批量多选模式
    public int maxSelectableCount = 10;//最多可选人数
    /**
     * Kept apart from maxSelectableCount and has no chained setter, so calling maxSelectableCount
     * leaves this at 10.
     */
    public int maxSelectableCountTips = 10;
    public int overMaxSelectableCountHintResId = R.string.limit_select_item_count;//选中人数超过最大选中数量时的提示语
    public int selectedConfirmResId = R.string.start_group_chat_ok;
    /**
     * Null by default, meaning nothing is preselected; the setter stores the given list reference.
     */
    public List<Long> defaultSelectItems = null;
    public boolean shouldDefaultShowSelectedUser = true;
    public boolean onlyShowRecentContact = false;

    public static ContactPickerConfig newInstance() {
        return new ContactPickerConfig();
    }

    public ContactPickerConfig defaultSelectItems(List<Long> defaultSelectItems) {
        this.defaultSelectItems = defaultSelectItems;
        return this;
    }

    /**
     * Performs no range check, so any count, including zero or a negative one, is stored as given.
     */
    public ContactPickerConfig maxSelectableCount(int maxSelectableCount) {
        this.maxSelectableCount = maxSelectableCount;
        return this;
    }

    public ContactPickerConfig multiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        return this;
    }

    public ContactPickerConfig onlyShowRecentContact(boolean onlyShowRecentContact) {
        this.onlyShowRecentContact = onlyShowRecentContact;
        return this;
    }

    public ContactPickerConfig overMaxSelectableCountHintResId(int overMaxSelectableCountHintResId) {
        this.overMaxSelectableCountHintResId = overMaxSelectableCountHintResId;
        return this;
    }

    public ContactPickerConfig selectedConfirmResId(int selectedConfirmResId) {
        this.selectedConfirmResId = selectedConfirmResId;
        return this;
    }


}
