/*
 * Emptiness check that treats null the same as an empty collection.
 */
package com.calravo.core.utils.collection;

import java.util.Collection;

/** Collection checks. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
