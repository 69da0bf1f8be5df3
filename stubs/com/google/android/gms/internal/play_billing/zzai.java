// Stand-in for Play Billing's internal ImmutableList (obfuscated zzai).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public final class zzai<E> extends AbstractList<E> {
    private final ArrayList<E> items;

    private zzai(Collection<? extends E> items) {
        this.items = new ArrayList<>(items);
    }

    /** copyOf */
    public static <E> zzai<E> zzj(Collection<? extends E> items) {
        // Accepts null elements, unlike the library's immutable list, which throws on one.
        return new zzai<>(items);
    }

    /** of() */
    public static <E> zzai<E> zzk() {
        return new zzai<>(new ArrayList<E>());
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
