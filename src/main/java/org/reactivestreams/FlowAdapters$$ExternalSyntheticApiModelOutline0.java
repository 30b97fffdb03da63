/*
 * Static helpers that wrap JDK calls for building UncheckedIOException and StringJoiner objects,
 * and for creating a StampedLock or taking its Lock views.
 */
package org.reactivestreams;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.StringJoiner;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.StampedLock;

public final class FlowAdapters$$ExternalSyntheticApiModelOutline0 {
    public static UncheckedIOException m(IOException iOException) {
        return new UncheckedIOException(iOException);
    }

    public static UncheckedIOException m(String str, IOException iOException) {
        return new UncheckedIOException(str, iOException);
    }

    /**
     * Arguments follow StringJoiner's order: delimiter, then prefix, then suffix.
     */
    public static StringJoiner m(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
        return new StringJoiner(charSequence, charSequence2, charSequence3);
    }

    public static Lock m(StampedLock stampedLock) {
        return stampedLock.asReadLock();
    }

    public static StampedLock m() {
        return new StampedLock();
    }

    public static void m_3() {
    }

    /**
     * Carries the $1 suffix because a second m(StampedLock) overload cannot exist; it returns the
     * write view instead of the read view.
     */
    public static Lock m$1(StampedLock stampedLock) {
        return stampedLock.asWriteLock();
    }
}
