/*
 * Generic lookup: search returns the elements matching a given key.
 */
package com.galrinia.util;

import java.util.Collection;

public interface Searchable<E, V> {

    Collection<E> search(V address);
}
