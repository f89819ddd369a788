/*
 * Builds a CaixaTotalizadoSQLNativo for one register id entirely from CaixaRepository sum queries,
 * with one query for each figure. Overall totals for payments, received accounts, withdrawals and
 * supplies come first, followed by per-form breakdowns. The object then derives its combined
 * figures, is printed, and is returned.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaRepository;

public class CaixaTotalizarNativo {

    public static CaixaTotalizadoSQLNativo contabilizar(Long id){

        CaixaTotalizadoSQLNativo caixa = new CaixaTotalizadoSQLNativo();

        CaixaRepository repository = new CaixaRepository();

        // These four are totals across every payment form.
        caixa.setTotalVenda(repository.somaPagamentosPorCaixa(id));
        caixa.setTotalRecebimentos(repository.somaContasRecebidasDoCaixa(id));
        caixa.setTotalSangrias(repository.somaSangriasPorCaixa(id));
        caixa.setTotalSuprimentos(repository.somaSuprimentoPorCaixa(id));

        // Credit and debit cards are queried separately here. For received accounts the card
        // figure comes from a single combined card query.
        caixa.setTotalVendaDinheiro(repository.somaPagamentosPorCaixa(id, EFormaPagamento.DINHEIRO));
        caixa.setTotalVendaCartaoCredito(repository.somaPagamentosPorCaixa(id, EFormaPagamento.CARTAO_DE_CREDITO));
        caixa.setTotalVendaCartaoDebito(repository.somaPagamentosPorCaixa(id, EFormaPagamento.CARTAO_DE_DEBITO));
        caixa.setTotalVendaCheque(repository.somaPagamentosPorCaixa(id, EFormaPagamento.CHEQUE));
        caixa.setTotalVendaCreditoLoja(repository.somaPagamentosPorCaixa(id, EFormaPagamento.CREDITO_LOJA));
        caixa.setTotalVendaOutros(repository.somaPagamentosPorCaixa(id, EFormaPagamento.OUTROS));
        caixa.setTotalVendaBoleto(repository.somaPagamentosPorCaixa(id, EFormaPagamento.BOLETO_BANCARIO));
        caixa.setTotalVendaPix(repository.somaPagamentosPorCaixa(id, EFormaPagamento.PIX));
        caixa.setTotalVendaTransferencia(repository.somaPagamentosPorCaixa(id, EFormaPagamento.TRANSFERENCIA_CARTEIRA_DIGITAL));
        caixa.setTotalVendaDeposito(repository.somaPagamentosPorCaixa(id, EFormaPagamento.DEPOSITO_BANCARIO));

        caixa.setTotalRecebimentosDinheiro(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.DINHEIRO));
        caixa.setTotalRecebimentosCartao(repository.somaContasRecebidasCartaoDoCaixa(id));
        caixa.setTotalRecebimentosCheque(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.CHEQUE));
        caixa.setTotalRecebimentosPix(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.PIX));
        caixa.setTotalRecebimentosTransferencia(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.TRANSFERENCIA_CARTEIRA_DIGITAL));
        caixa.setTotalRecebimentosDeposito(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.DEPOSITO_BANCARIO));

        // Both calls run only after every setter has filled the object. The result is then written
        // to standard output before it is returned.
        caixa.totalizarCaixa();
        caixa.agruparValores();
        System.out.println(caixa);
        
        return caixa;

    }
}
