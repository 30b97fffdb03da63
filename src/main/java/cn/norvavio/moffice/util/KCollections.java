package cn.norvavio.moffice.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers that tolerate null collections. add, clear, contains, remove and iterator catch any
 * exception, including a null collection or an unsupported operation, log it and return false or
 * an empty result.
 */
public final class KCollections {

    private static final String TAG = "KCollections";

    private KCollections() {
        throw new UnsupportedOperationException("Can't instance!");
    }

    /**
     * Add an object to a collection, safety ...
     *
     * @param collection Target collection
     * @param entry      Entry to operated on
     * @return <tt>true</tt> Description refer {@link java.util.Collection#add(Object)} }. <tt>false</tt> exception occurs.
     */
    public static <E, C extends Collection<E>> boolean add(C collection, E entry) {
        // A null collection, an unmodifiable one or a rejected element all give false after
        // logging.
        boolean result = false;

        try {
            result = collection.add(entry);
        } catch (Exception e) {
            debug(TAG, TAG, e);
        }

        return result;
    }

    /**
     * Clear collection, safety ...
     *
     * @param collection Target collection
     */
    public static <C extends Collection> void clear(C collection) {
        try {
            collection.clear();
        } catch (Exception e) {
            debug(TAG, TAG, e);
        }
    }

    /**
     * Test collection contains an given object ...
     *
     * @param collection Target collection
     * @param entry      Entry to operated on
     * @return <tt>true</tt> Description refer {@link java.util.Collection#contains(Object)} }. <tt>false</tt> exception occurs.
     */
    public static <C extends Collection> boolean contains(C collection, Object entry) {
        boolean result = false;

        try {
            result = collection.contains(entry);
        } catch (Exception e) {
            debug(TAG, TAG, e);
        }

        return result;
    }

    public static void debug(String tag, String message, Throwable e) {
        CommonLogger.e(tag, message, e);
    }

    /**
     * Filter a collection by {@link Filter}
     *
     * @param collection Target collection
     * @param byFilter   Filter to do filterring.
     */
    public static <T> void filter(Collection<T> collection, Filter<T> byFilter) {
        // Removes elements in place through the iterator, so the collection must support
        // Iterator.remove. Unlike add, nothing here is caught. A null or empty collection is left
        // untouched.
        if (isEmpty(collection)) {
            return;
        }

        for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
            final T element = it.next();
            if (!byFilter.pass(element)) {
                it.remove();
            }
        }
    }


    /**
     * Find element
     *
     * @param collection Target collection
     * @param byFilter   Filter to do finding.
     * @return <tt>the first element passing the filter</tt>. <tt>null</tt> not found or collection empty.
     */
    public static <T> T find(Collection<T> collection, Filter<T> byFilter) {
        // Null is also returned when the matching element is itself null.
        if (isEmpty(collection)) {
            return null;
        }

        for (T element : collection) {
            if (byFilter.pass(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * @return index -1 means not found
     */
    public static <T> Pair<T, Integer> findIndex(Collection<T> collection, Filter<T> byFilter) {
        if (isEmpty(collection)) {
            return new Pair<>(null, -1);
        }
        // Starts at -1 so the first element gets index 0. The index follows the collection's
        // iteration order.
        int index = -1;
        for (T element : collection) {
            ++index;
            if (byFilter.pass(element)) {
                return new Pair<>(element, index);
            }
        }
        return new Pair<>(null, -1);
    }

    /**
     * Get size of a collection, safety ...
     *
     * @param collection Target collection
     * @return <tt>size of target collection</tt> Description refer {@link java.util.Collection#size()}. <tt>0</tt> collection null or empty.
     */
    public static int getSize(Collection<?> collection) {
        return isEmpty(collection) ? 0 : collection.size();
    }

    /**
     * Test a collection is empty
     *
     * @param collection Target collection
     * @return <tt>true</tt> collection is null or empty.
     */
    public static boolean isEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }

    /**
     * Test a Map is empty
     *
     * @param map Target Map
     * @return <tt>true</tt> map is null or empty.
     */
    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Test an array is empty
     *
     * @param collection Target array
     * @return <tt>true</tt> array is null or empty.
     */
    public static <T> boolean isEmpty(T[] collection) {
        return null == collection || 0 == collection.length;
    }

    /**
     * Return a iterator of a collection, safety ...
     *
     * @param collection Target collection
     * @return <tt>Iterator of a collection</tt> <tt>{@link java.util.Collections#emptyIterator()}</tt> exception occurs.
     */
    public static <C extends Collection> Iterator iterator(C collection) {
        Iterator result = Collections.emptyIterator();

        try {
            result = collection.iterator();
        } catch (Exception e) {
            debug(TAG, TAG, e);
        }

        return result;
    }

    /**
     * Map every element of a list to a new list
     */
    public static <T, R> List<R> reduce(List<T> list, Mapper<R, T> mapper) {
        // Maps each element, in order, to exactly one result, so the output size equals the input
        // size. Null or empty input returns the shared immutable empty list.
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<R> result = new ArrayList<>(list.size());
        for (T t : list) {
            result.add(mapper.map(t));
        }
        return result;
    }

    /**
     * Removes the first element passing the filter from this collection if exists , V2
     *
     * @param collection Target collection
     * @param byFilter   Filter to do finding.
     * @return <tt>the removed element</tt>. <tt>null</tt> not found.
     */
    public static <T> T remove(Collection<T> collection, Filter<T> byFilter) {
        if (isEmpty(collection)) {
            return null;
        }

        // Stops after the first match, so later matching elements stay in the collection.
        for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
            final T element = it.next();
            if (byFilter.pass(element)) {
                it.remove();
                return element;
            }
        }
        return null;
    }

    /**
     * Removes a single instance of the specified element from this collection if exists , V1
     *
     * @param collection Target collection
     * @param entry      Entry to operated on
     * @return <tt>true</tt> Description refer {@link java.util.Collection#remove(Object)}. <tt>false</tt> exception occurs.
     */
    public static <E, C extends Collection<E>> boolean remove(C collection, E entry) {
        boolean result = false;

        try {
            result = collection.remove(entry);
        } catch (Exception e) {
            debug(TAG, TAG, e);
        }

        return result;
    }

    /**
     * convert a map to string
     *
     * @param keyValueSeparator separate key and value in Map.Entry
     * @param entrySeparator    separate Map.Entry
     */
    public static String toString(final Map<?, ?> map, final String keyValueSeparator, final String entrySeparator) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // A null key or value is written as an empty string.
            String key = entry.getKey() != null ? entry.getKey().toString() : "";
            String value = entry.getValue() != null ? entry.getValue().toString() : "";
            builder.append(key);
            builder.append(keyValueSeparator);
            builder.append(value);
            builder.append(entrySeparator);
        }
        // Drops the separator appended after the last entry. For example, {a=1, b=2} with "=" and
        // "," becomes "a=1,b=2".
        int index = builder.lastIndexOf(entrySeparator);
        if (index != -1 && builder.length() - entrySeparator.length() == index) {
            builder.delete(index, builder.length());
        }
        return builder.toString();
    }

    /**
     * Filter interface
     *
     * @param <T> Object of filter
     */
    public interface Filter<T> {
        /**
         * Filter function of {@link Filter}
         *
         * @param element Element to filter.
         * @return <tt>true</tt> pass | <tt>false</tt> intercept
         */
        boolean pass(T element);
    }

    /**
     * Turns a V into a T. In reduce it maps each list element to its result.
     */
    public interface Mapper<T, V> {
        T map(V what);
    }


}
