/*
 * Orders invoices by creation date, earliest first, through the natural ordering of that date
 * value.
 */
package com.galrinia.helpers.ordenadores;

import com.galrinia.modelo.NotaFiscal;

import java.util.Comparator;

public class OrdenarNFeComparator implements Comparator<NotaFiscal> {
    @Override
    public int compare(NotaFiscal o1, NotaFiscal o2) {
        return o1.getDataCriacao().compareTo(o2.getDataCriacao());
    }

}
