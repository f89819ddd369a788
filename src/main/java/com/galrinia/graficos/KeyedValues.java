/*
 * Extends Values so that items can be read by a comparable key as well as by index.
 */
package com.galrinia.graficos;

import java.util.List;

public interface KeyedValues<K extends Comparable<K>> extends Values {
    public K getKey(int index);

    public int getIndex(K key);

    public List<K> getKeys();

    public Number getValue(K key);
}
