/*
 * Two static wrappers: one looks up a class in a cache object, the other creates a new
 * CompletableFuture.
 */
package quickreply;

import java.util.concurrent.CompletableFuture;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public final class QuickReplyApiHelper {
    public static Object getCachedValue(ClassValueCtorCache$cache$1 classValueCtorCache$cache$1, Class cls) {
        return classValueCtorCache$cache$1.get(cls);
    }

    /**
     * The returned future starts incomplete.
     */
    public static CompletableFuture newCompletableFuture() {
        return new CompletableFuture();
    }
}
