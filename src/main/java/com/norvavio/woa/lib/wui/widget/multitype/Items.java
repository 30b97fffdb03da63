/*
 * An ArrayList<Object> whose three constructors only forward to ArrayList, for lists that mix item
 * types.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 适配器的数据列表
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
