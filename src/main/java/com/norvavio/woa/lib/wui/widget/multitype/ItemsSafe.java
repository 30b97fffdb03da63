/*
 * A CopyOnWriteArrayList<Object>: each write copies the backing array, so readers iterate an
 * unchanging snapshot.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可在多个线程间读写的数据列表
 */
public class ItemsSafe extends CopyOnWriteArrayList<Object> {

    public ItemsSafe() {
        super();
    }

    public ItemsSafe(Collection<?> c) {
        super(c);
    }
}
