/*
 * An immutable holder of two values, built only through of(); both fields are final and set once
 * in the private constructor.
 */
package cn.norvavio.moffice.open.sdk.interf.function;

/**
 * Two values; fist() gives the first.
 */
public final class Pair<A, B> {
    private final A first;
    private final B second;

    private Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }

    /**
     * Returns the first value given to of().
     */
    public A fist() {
        return first;
    }

    public B second() {
        return second;
    }

    @Override
    public String toString() {
        // Either value may be null; string concatenation prints it as "null" rather than failing.
        return "Pair{" + first + ", " + second + '}';
    }
}
