package com.norvavio.woa.lib.wui.widget.multitype;

import androidx.annotation.NonNull;

/**
 * 一种数据类型对应多个绑定器时，按数据选出绑定器
 */
public interface Linker<T> {

    /**
     * @return 绑定器在 {@link OneToManyFlow#to} 参数中的下标
     */
    int index(int position, @NonNull T t);
}
