/*
 * Builds a CaixaTotalizadoSQLNativo for one cash register by asking CaixaRepository for a series
 * of database sums and storing each in its own field. The overall sums come first: payments,
 * received accounts, sangrias and suprimentos. Then come payments split by each EFormaPagamento,
 * and received accounts split by form, with cards taken from a separate query. Only after every
 * field is set does it call totalizarCaixa and then agruparValores on the result, and the finished
 * object is logged and returned.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaixaTotalizarNativo {

    private static final Logger log = LoggerFactory.getLogger(CaixaTotalizarNativo.class);

    /**
     * Each call creates its own CaixaRepository and runs one query per field, so seventeen round
     * trips for a single id. The id is passed straight to the repository without a null check.
     */
    public static CaixaTotalizadoSQLNativo contabilizar(Long id) {
        log.info("Contabilizando caixa com id: {}", id);
        CaixaTotalizadoSQLNativo caixa = new CaixaTotalizadoSQLNativo();
        CaixaRepository repository = new CaixaRepository();
        // The overloads that take no EFormaPagamento return the total across all forms. The ones
        // that take a form restrict the sum to that form.
        caixa.setTotalVenda(repository.somaPagamentosPorCaixa(id));
        caixa.setTotalRecebimentos(repository.somaContasRecebidasDoCaixa(id));
        caixa.setTotalSangrias(repository.somaSangriasPorCaixa(id));
        caixa.setTotalSuprimentos(repository.somaSuprimentoPorCaixa(id));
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
        // Card receipts come from a dedicated query instead of the per-form overload, so credit
        // and debit receipts arrive as one combined value.
        caixa.setTotalRecebimentosCartao(repository.somaContasRecebidasCartaoDoCaixa(id));
        caixa.setTotalRecebimentosCheque(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.CHEQUE));
        caixa.setTotalRecebimentosPix(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.PIX));
        caixa.setTotalRecebimentosTransferencia(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.TRANSFERENCIA_CARTEIRA_DIGITAL));
        caixa.setTotalRecebimentosDeposito(repository.somaContasRecebidasDoCaixa(id, EFormaPagamento.DEPOSITO_BANCARIO));
        // Must stay after all the setters so that these two calls see fully populated totals.
        caixa.totalizarCaixa();
        caixa.agruparValores();       
        log.info("Caixa contabilizado: {}", caixa);
        return caixa;
    }

}
