/*
 * Chains several enumerations into one that yields every element of each, in array order. Null
 * slots and exhausted enumerations are skipped by moving one cursor forward, and both methods
 * advance it, so they can be called in any order.
 */
package cn.norvavio.classloader;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class CompositeEnumeration<E> implements Enumeration<E> {
    private final Enumeration<E>[] enumerations;

    private int index = 0;

    public CompositeEnumeration(Enumeration<E>[] enumerations) {
        this.enumerations = enumerations;
    }

    /**
     * Moves index past null or exhausted entries. The index never moves back, so once it reaches
     * the array length every later call returns false.
     */
    private boolean advanceToNonEmpty() {
        while (index < enumerations.length) {
            Enumeration<E> enumeration = enumerations[index];
            if (enumeration != null && enumeration.hasMoreElements())
                return true;
            this.index++;
        }
        return false;
    }

    @Override
    public boolean hasMoreElements() {
        return advanceToNonEmpty();
    }

    @Override
    public E nextElement() {
        if (!advanceToNonEmpty())
            throw new NoSuchElementException();

        return enumerations[index].nextElement();
    }
}
