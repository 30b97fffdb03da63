package com.norvavio.woa.sdk.browser.widget.dialog.menu;

/**
 * <p>
 * 基础菜单项 Model
 */
public interface KMenuItem {

    /**
     * <p>
     * 图标
     */
    int iconResId();

    /**
     * <p>
     * 名称
     */
    int labelResId();

    /**
     * <p>
     * id
     */
    String menuId();

}
