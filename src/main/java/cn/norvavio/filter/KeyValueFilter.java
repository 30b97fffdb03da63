/*
 * Unpacks one map entry that holds packed key/value pairs and hands each pair to a subclass
 * through onSplit, passing the same map. If any onSplit call returns true, the packed entry itself
 * is removed. The map is changed in place and returned; a null or empty map comes back as is.
 */
package cn.norvavio.filter;

import java.util.Map;

/**
 * Abstract key/value based map filter.
 */
public abstract class KeyValueFilter implements MapFilter {

    private final String targetKey;
    private final String splitItem;
    private final String splitItemKeyValue;

    public KeyValueFilter(String targetKey, String splitItem, String splitItemKeyValue) {
        this.targetKey = targetKey;
        this.splitItem = splitItem;
        this.splitItemKeyValue = splitItemKeyValue;
    }

    /**
     * Returns true when the packed entry under targetKey should be dropped once all pairs are
     * handled.
     */
    public abstract boolean onSplit(Map<String, String> map, String key, String value);

    @Override
    public Map<String, String> process(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return map;
        }
        String targetValue = map.get(targetKey);
        if (targetValue != null) {
            String[] items = targetValue.split(splitItem);
            if (items != null) {
                boolean targetRemoved = false;
                for (String item : items) {
                    if (item == null) {
                        continue;
                    }
                    // Both separators are regular expressions for String.split. With '&' and '=',
                    // the value "a=1&b&c=" reaches onSplit only for a: "b" has one part, and "c="
                    // loses its empty trailing part.
                    String[] itemKeyValue = item.split(splitItemKeyValue);
                    if (itemKeyValue == null || itemKeyValue.length != 2) {
                        continue;
                    }

                    String itemKey = itemKeyValue[0];
                    if (itemKey == null) {
                        continue;
                    }
                    String itemValue = itemKeyValue[1];
                    // onSplit runs before the OR, so every pair is seen even after an earlier one
                    // asked for removal.
                    boolean removed = onSplit(map, itemKey, itemValue);
                    targetRemoved = targetRemoved || removed;
                }
                if (targetRemoved) {
                    map.remove(targetKey);
                }
            }
        }
        return map;
    }
}
