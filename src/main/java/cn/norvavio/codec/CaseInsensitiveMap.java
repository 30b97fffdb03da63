/*
 * A HashMap whose keys are stored in lower case, so lookups ignore case. put, putAll, get,
 * containsKey and remove all lowercase the key before calling the base map. For example,
 * put("Content-Type", "a") stores "content-type", and get("CONTENT-TYPE") returns "a". The key and
 * entry views wrap the base map's views, and their contains and remove lowercase the key the same
 * way. Iteration yields the stored lowercase keys. Null keys are passed through as they are.
 */
package cn.norvavio.codec;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 键不区分大小写的map类，键统一转为小写保存
 */
 
public class CaseInsensitiveMap extends HashMap {
    
    public Object get(Object key) {
        // get uses toString on the key, but the result is cast to String, so only String values
        // can be read back.
        return (String) super.get(key != null ? key.toString().toLowerCase() : key);
    }

    public Object put(Object key, Object value) {
        // Unlike get, put casts both key and value to String, so a non-String key or value throws
        // ClassCastException before anything is stored.
        return (String) super.put(key != null ? ((String) key).toLowerCase() : key, (String) value);
    }

    public void putAll(Map map) {
        if (map == null || map.size() == 0) {
            return;
        }
        // Entries are copied one by one through super.put so each key is lowercased; null entries
        // are skipped, and a null or empty map returns at once.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry map_entry = (Map.Entry) it.next();
            if (map_entry == null) {
                continue;
            }
            String k = (String) map_entry.getKey();
            String v = (String) map_entry.getValue();
            
            super.put(k != null ? k.toLowerCase() : k, v);
        }
    }

    public boolean containsKey(Object key) {
        // A null key is looked up as is, since it cannot be lowercased.
        if (key == null) {
            return super.containsKey(key);
        }
        return super.containsKey(key.toString().toLowerCase());
    }

    public Object remove(Object key) {
        return super.remove(key != null ? key.toString().toLowerCase() : key);
    }

    public Set<Entry<String,String>> entrySet() {
        return new LowerKeyEntrySet(super.entrySet());
    }

    public Set<String> keySet() {
        return new LowerKeySet(super.keySet());
    }

    /**
     * Backed by the map's own key set, so clear and remove change the map; contains goes through
     * the map's case-folding containsKey.
     */
    private final class LowerKeySet extends AbstractSet<String> {
        Set<String> keys;

        LowerKeySet(Set<String> keys) {
            this.keys = keys;
        }

        public void clear() {
            keys.clear();
        }

        public boolean contains(Object object) {
            return containsKey(object);
        }

        public Iterator<String> iterator() {
            return keys.iterator();
        }

        public boolean remove(Object key) {
            // The key is lowercased so that removing "Accept" deletes the stored "accept".
            key = key != null ? key.toString().toLowerCase() : key;
            return keys.remove(key);
        }

        public int size() {
            return keys.size();
        }
    }

    private final class LowerKeyEntrySet extends AbstractSet<Entry<String,String>> {
        Set<Entry<String,String>> entries;

        LowerKeyEntrySet(Set<Entry<String,String>> entries) {
            this.entries = entries;
        }

        public void clear() {
            entries.clear();
        }

        public boolean contains(Object object) {
            boolean result = false;
            if (object instanceof Entry<?,?>) {
                Entry<String,String> entry = (Entry<String,String>) object;
                // The probe entry reports a lowercased key, so a mixed-case entry matches the
                // stored one whenever its value is equal too.
                result = entries.contains(new LowerKeyEntry(entry));
            }
            return result;
        }

        public Iterator<Entry<String,String>> iterator() {
            return entries.iterator();
        }

        public boolean remove(Object object) {
            boolean result = false;
            if (object instanceof Entry<?,?>) {
                Entry<String,String> entry = (Entry<String,String>) object;
                result = entries.remove(new LowerKeyEntry(entry));
            }
            return result;
        }

        public int size() {
            return entries.size();
        }
    }

    /**
     * Presents another entry with its key lowercased. The value and setValue go straight to the
     * wrapped entry.
     */
    private final class LowerKeyEntry implements Map.Entry {
        Entry entry;

        LowerKeyEntry(Entry entry) {
            this.entry = entry;
        }

        public Object getKey() {
            if (entry.getKey() == null) {
                return null;
            } else {
                return entry.getKey().toString().toLowerCase();
            }
        }

        public Object getValue() {
            return entry.getValue();
        }

        public Object setValue(Object object) {
            return entry.setValue(object);
        }
    }
}
