/*
 * Refreshes the updated value of each conta a receber in a list by calling calcularValorAtualizado
 * on it.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.ContaReceber;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContaReceberVerificaVencimentos {
    private static final Logger log = LoggerFactory.getLogger(ContaReceberVerificaVencimentos.class);

    /**
     * peek changes the contas in place, and the returned list holds those same instances in input
     * order.
     */
    public static List<ContaReceber> verificar(List<ContaReceber> contas) {
        return contas.stream()
                .peek(ContaReceber::calcularValorAtualizado)
                .collect(Collectors.toList());
    }
}
