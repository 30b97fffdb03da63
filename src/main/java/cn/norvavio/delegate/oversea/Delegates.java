/*
 * Creates an object of a named class through its no-argument constructor and casts it to the
 * wanted type; any failure gives null.
 */
package cn.norvavio.delegate.oversea;

import java.lang.reflect.Constructor;

/**
 * Loads the package-private implementation of an oversea delegate by name.
 */
final class Delegates {
    private Delegates() {
    }

    static <T> T newInstance(String className, Class<T> type) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            // Lets a constructor that is not public be called from here.
            constructor.setAccessible(true);
            // A class of another type makes cast throw, which is also caught and turned into null.
            return type.cast(constructor.newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
