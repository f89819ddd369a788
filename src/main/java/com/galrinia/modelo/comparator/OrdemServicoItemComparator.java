package com.galrinia.modelo.comparator;

import com.galrinia.modelo.OrdemServicoItem;

import java.util.Comparator;

public class OrdemServicoItemComparator implements Comparator<OrdemServicoItem> {

    /**
     * Orders the items by id; items not yet saved go last.
     */
    @Override
    public int compare(OrdemServicoItem a, OrdemServicoItem b) {
        if (a.getId() == null) {
            return b.getId() == null ? 0 : 1;
        }
        if (b.getId() == null) {
            return -1;
        }
        return a.getId().compareTo(b.getId());
    }
}
