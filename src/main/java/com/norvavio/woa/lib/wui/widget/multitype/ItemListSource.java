/*
 * Supplies and replaces the item list that MultiTypeAdapter reads its size and items from.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * MultiTypeAdapter 的数据来源
 */
public interface ItemListSource {

    int listSize();

    void setList(@Nullable List<?> newList);

    void clear();

    @NonNull
    List<?> getList();
}
