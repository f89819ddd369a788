/*
 * Orders invoice items alphabetically by their product's description, using case-sensitive String
 * comparison.
 */
package com.galrinia.helpers.ordenadores;

import com.galrinia.modelo.NotaFiscalItem;

import java.util.Comparator;

public class OrdenarItensNFeComparator implements Comparator<NotaFiscalItem> {
    @Override
    public int compare(NotaFiscalItem o1, NotaFiscalItem o2) {
        return o1.getItem().getDescricao().compareTo(o2.getItem().getDescricao());
    }

}
