package com.velberia.kim.kit.contacts.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.contacts.service.model.ContactUser;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Desc   : onContactPickerOpenListener: is used to specify how to contacts selected and transmit the data to the user&#x27;s {@link IShareHandler}. </p>
 * <p>Other  :  </p>
 */
public interface ContactsPickerCallback<SelectedData extends ContactUser> extends Serializable{

    /**
     *生命周期：遵从{@link Fragment}
     * @param activity  {@link Fragment#getActivity()}
     * @param fragment  {@link Fragment}
     * @param contactable  动态获取分享给谁
     * @param assumerId 调用方传入的标识，可为 null
     */
    void onContactPickerOpen(FragmentActivity activity, Fragment fragment,IContactable contactable,String assumerId);

    /**
     * 选择完成回调
     *  @param fragment   通讯录选择器 {@link Fragment}
     * @param selectedData 选择的联系人列表
     */
    void onSelectedFinish(Fragment fragment,List<SelectedData> selectedData);

    /**
     * 退出多选模式调用此方法
     * @param fragment 通讯录选择器 {@link Fragment}
     */
    void exitMultiSelectMode(Fragment fragment);

    /**
     * 用户点了通讯录上的文件助手列表
     */
    void onSyncMessageClick(Fragment fragment);

    /**
     * 退出前
     */
    default void beforeExit(){

    }
}
