/*
 * Fills a list with the names of the installed print services, clearing it on each call to
 * montarListaDeImpressoras.
 */
package com.galrinia.util;

import java.util.ArrayList;
import java.util.List;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * The names of the printers installed on this machine.
 */
public class PrinterLister {

    private final List<String> impressoras = new ArrayList<>();

    public void montarListaDeImpressoras() {
        impressoras.clear();
        for (PrintService servico : PrintServiceLookup.lookupPrintServices(null, null)) {
            impressoras.add(servico.getName());
        }
    }

    /**
     * Returns the same live list, which is empty until montarListaDeImpressoras runs.
     */
    public List<String> getImpressoras() {
        return impressoras;
    }
}
