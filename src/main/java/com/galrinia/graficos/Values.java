/*
 * Minimal read contract: an item count and the number stored at each index.
 */
package com.galrinia.graficos;

public interface Values {
    public int getItemCount();

    public Number getValue(int index);
}
