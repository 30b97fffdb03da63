/*
 * Converts a list of Long values to their decimal strings in the same order; a null list or a null
 * element throws NullPointerException.
 */
package com.velberia.kim.kit.contacts.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

    public static List<String> toStringList(final List<Long> source) {
        final List<String> list = new ArrayList<>(source.size());
        for (Long item : source) {
            list.add(item.toString());
        }
        return list;
    }

}
