/*
 * Closes sales that are not paid on credit as one link of the FinalizaVenda chain, leaving credit
 * sales to the next handler. finalizar keeps the screens it receives in fields. confirmaOperacao
 * then closes the sale, saves it through the repository, runs the post-save step, lowers stock and
 * resets the payment screen. Because confirmaOperacao reads telaPagamento from those fields,
 * finalizar must have run first.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinalizaVendaAvista extends FinalizaVenda {

    private static final Logger log = LoggerFactory.getLogger(FinalizaVendaAvista.class);

    /**
     * Set on each finalizar call; telaPagamento is the field confirmaOperacao reads.
     */
    private Window telaSobrepor;
    private TelaComPesquisaCliente tela;
    private Pagamento telaPagamento;

    public FinalizaVendaAvista(FinalizaVenda proximo) {
        super(proximo);
        log.info("FinalizaVendaAvista");
    }

    /**
     * Returns 1 for every sale not paid on credit that is confirmed, whatever its state. Credit sales return -1.
     */
    @Override
    protected int finalizar(TelaComPesquisaCliente tela, Pagamento telaPagamento, Window telaSobrepor, Venda venda, VendaRepository repository) {
        this.tela = tela;
        this.telaPagamento = telaPagamento;
        this.telaSobrepor = telaSobrepor;
        log.info("Verifica se a venda é com pagamento crédito");
        if (!venda.isPagamentoCredito()) {
            log.info("Verifica se a venda está fechada");
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                // True when any payment uses a type whose charge type is JUNO_PIX.
                boolean possuiCobrancaJuno = venda.getVendaPagamentoList().stream()
                        .filter(p -> p.getTipoPagamento().getTipoCobranca().equals(TipoCobrancaEnum.JUNO_PIX))
                        .count() > 0;
                if (possuiCobrancaJuno) {
                    log.info("Verifica se possui cobrança pix");
                    confirmaOperacao(telaSobrepor, venda, repository);
                    return 1;
                } else {
                    confirmaOperacao(telaSobrepor, venda, repository);
                    return 1;
                }
            } else {
                confirmaOperacao(telaSobrepor, venda, repository);
                return 1;
            }
        }
        return -1;
    }

    /**
     * Errors are logged, shown and rethrown, so finalizar does not return 1.
     */
    public void confirmaOperacao(Window tela, Venda venda, VendaRepository repository) {
        try {
            log.info("Finaliza venda a vista");
            venda.fecharVendaAvista();
            // The closed state is set before processarParaGravar and again after it, so the sale
            // is FECHADA both when it is saved and when processarPosGravar runs.
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaControlarSenhaPedido()) {
                // An order password is assigned only when the company setting for cashier order
                // passwords is on.
                venda.setSenhaPedido(PonteiroEmpresaUtil.senhaPedido());
            }
            venda.processarParaGravar(repository);
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.processarPosGravar(tela);
            log.info("Baixar estoque");
            // Stock is lowered only after the sale has been saved and post-processed.
            VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoList());
            // Resets the payment screen as the last step, after every earlier step has succeeded.
            telaPagamento.normalizarLancamento();
        } catch (Exception e) {
            log.error("Erro ao finalizar venda", e);
            NotifyManager.aviso(tela, e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
