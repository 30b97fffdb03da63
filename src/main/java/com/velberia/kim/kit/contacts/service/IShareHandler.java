/*
 * Receives the contacts chosen in the picker and shares a model with them, given that model and a
 * contact source.
 */
package com.velberia.kim.kit.contacts.service;

import java.util.List;

/**
 * <p>Desc   : 接收选择的联系人并处理分享的 model</p>
 */
public interface IShareHandler<Model,SelectedData> {


    void onSelectedFinish(List<SelectedData> selectedData);

    void setModel(Model model);

    void setContactable(IContactable contactable);

}
