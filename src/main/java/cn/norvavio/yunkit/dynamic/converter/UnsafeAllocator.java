package cn.norvavio.yunkit.dynamic.converter;

/**
 * Makes an object without running a constructor, through Gson's allocator.
 */
abstract class UnsafeAllocator {

    abstract <T> T newInstance(Class<T> c) throws Exception;

    static UnsafeAllocator create() {
        return new UnsafeAllocator() {
            @Override
            <T> T newInstance(Class<T> c) throws Exception {
                return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(c);
            }
        };
    }
}
