package com.galrinia.helpers.financeiro.conta.pagar;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.repositorio.ContaPagarRepository;

import java.util.ArrayList;
import java.util.List;

public class ContaPagarVerificaVencimentos {

    private static ContaPagarRepository repository = new ContaPagarRepository();

    /**
     * Returns only the accounts whose reloaded state is PENDENTE or VENCIDA, each with its updated
     * value recalculated. The list passed in is not changed.
     */
    public static List<ContaPagar> verificar(List<ContaPagar> contas) {

        List<ContaPagar> contasFiltradas = new ArrayList<>();

        /**
         * Para fazer este calculo da forma correta, temos que carregar todas as
         * conas pendentes a partir do banco para p helper interpretar as contas
         * a ser atualizadas
         */
        for (var conta : contas) {
            // Each account is reloaded by id with its partial payments. The reloaded object, not
            // the input one, is what gets filtered and returned.
            var contaPagamento = repository.contaComPagamentosParciais(conta.getId());

            if (contaPagamento.getEstadoConta().equals(EEstadoConta.PENDENTE)
                || contaPagamento.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
                contaPagamento.calculaValorAtualizado();
                contasFiltradas.add(contaPagamento);
            }

        }

        return contasFiltradas;
    }

}
