/*
 * A stateless list iterator over nothing: it has no elements in either direction and every
 * mutating call throws, so the one INSTANCE can be shared anywhere.
 */
package collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The iterator of an empty collection.
 */
public final class EmptyIterator implements ListIterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    public boolean hasNext() {
        return false;
    }

    public Object next() {
        throw new NoSuchElementException();
    }

    public boolean hasPrevious() {
        return false;
    }

    public Object previous() {
        throw new NoSuchElementException();
    }

    /**
     * Index 0 and, below, -1 are what a list iterator reports when it stands at the start of an
     * empty list.
     */
    public int nextIndex() {
        return 0;
    }

    public int previousIndex() {
        return -1;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public void set(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public void add(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
