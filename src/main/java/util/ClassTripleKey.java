/*
 * A key whose equality and hash both come from its three classes, so two keys built from the same
 * classes find the same map entry.
 */
package util;

import java.util.Objects;

/**
 * A map key made of three classes.
 */
public final class ClassTripleKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public ClassTripleKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClassTripleKey)) {
            return false;
        }
        ClassTripleKey other = (ClassTripleKey) o;
        // third may be null and matches another null third. first and second are called directly,
        // so they must not be null on this key.
        return first.equals(other.first) && second.equals(other.second) && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
