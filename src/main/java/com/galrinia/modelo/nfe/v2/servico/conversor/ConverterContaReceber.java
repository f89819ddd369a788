/*
 * Turns a list of receivables into installments for one note. The receivables are sorted by due
 * date, and each becomes an installment linked to the note with its due date and value.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ConverterContaReceber {

    private static int i = 0;

    public static List<NFeDup> converter(NFe nfe, List<ContaReceber> contas) {


        List<NFeDup> dups = new ArrayList<>();

        // The counter is reset on every call so numbering restarts at 1. With three receivables,
        // the installments are numbered "1", "2" and "3" by ascending due date. A null due date
        // makes the comparator throw NullPointerException.
        i = 0;


        contas.stream()
                .sorted(Comparator.comparing(ContaReceber::getDataVencimento))
                .collect(Collectors.toList())
                .forEach(conta -> {

            i++;

            NFeDup dup = new NFeDup();
            dup.setDvenc(conta.getDataVencimento());
            dup.setNdup(String.valueOf(i));
            dup.setNfe(nfe);
            dup.setVdup(conta.getValor());

            dups.add(dup);

        });

        return dups;
    }

}
