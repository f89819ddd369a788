/*
 * Builds a receipt (CupomPDV) for a sale chosen from the registered-sales list and sends it to the
 * matrix printer service. imprimir picks the loading path by whether the record is a quote.
 * processarOrcamento reads the sale, its payments and its products through three separate
 * repository calls. processar loads the sale together with its dependents. Both paths compute the
 * final received value by where the sale was made, number the products and wrap the sale in a
 * CupomPDV; a null coupon means building failed and was already reported.
 */
package com.galrinia.helpers.impressora.matricial;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

public class ImpressoraMatricialModeran {

    /**
     * Each processar or processarOrcamento call resets this to null before loading, so it only
     * ever holds the sale from the last load.
     */
    private Venda venda;

    /**
     * Every exception is shown and logged here, so the caller gets no sign of failure; the
     * progress indicator is closed on every path.
     */
    public void imprimir(ViewVendasRegistradas registro) {
        try {
            ProcessandoRotina.exibir();

            CupomPDV cupom = registro.eOrcamento()
                    ? processarOrcamento(registro.getId())
                    : processar(registro.getId());

            // Null means processarOrcamento or processar caught and reported an error, so printing
            // is skipped.
            if (cupom != null) {
                ImpressaoMatricialServico.imprimir(cupom);
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return;
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Every step is inside the try, so any failure here is reported in this method and yields
     * null. That includes a null sale from vendaLimpa, which fails at the next line.
     */
    private CupomPDV processarOrcamento(Long id) {
        venda = null;
        VendaRepository repository = new VendaRepository();

        @SuppressWarnings("UnusedAssignment")
        CupomPDV cupom = null;
        try {
            venda = repository.vendaLimpa(id);
            // Payments and products are attached before the calculation and numbering steps below,
            // so those steps run on the complete sale.
            venda.setVendaPagamentoList(repository.pagamentosVendaLimpa(id));
            venda.setVendaProdutoList(repository.produtosVendaLimpa(id));

            // Only sales made at the PDV use the PDV rule; any other local venda value takes the
            // pre-sale rule.
            if (venda.getLocalVenda().equals(ELocalVenda.PDV)) {
                venda.calcularValorRecebidoFinalPDV();
            } else {
                venda.calcularValorRecebidoFinalPreVenda();
            }

            venda.processaSequenciaNumericaProdutos();
            cupom = new CupomPDV(venda);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return cupom;
    }

    /**
     * Unlike processarOrcamento, only the total calculation and coupon creation are guarded here.
     * Errors while loading or numbering propagate to imprimir.
     */
    private CupomPDV processar(Long id) {
        venda = null;
        VendaRepository repository = new VendaRepository();

        @SuppressWarnings("UnusedAssignment")
        CupomPDV cupom = null;

        // This runs outside the try, so repository errors reach imprimir and are shown and logged
        // there. This first load only decides which dependents query to use.
        venda = repository.peloId(id);
        if (venda.getVendaComCliente()) {
            venda = repository.comDependentesCliente(id);
        } else {
            venda = repository.comDependentesSemCliente(id);
        }
        // If the dependents query finds no sale, the plain load by the same id is used instead.
        if (venda == null) {
            venda = repository.peloIdLimpo(id);
        }
        venda.processaSequenciaNumericaProdutos();

        try {
            if (venda.getLocalVenda().equals(ELocalVenda.PDV)) {
                venda.calcularValorRecebidoFinalPDV();
            } else {
                venda.calcularValorRecebidoFinalPreVenda();
            }
            cupom = new CupomPDV(venda);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return cupom;
    }
}
