/*
 * Loads a sale and hands it to ImpressaoMatricialServico for dot-matrix printing while a
 * processing indicator is shown. A listed record is reloaded by id, by one path for quotes and
 * another for regular sales, and both paths compute the final received value before wrapping the
 * sale in a CupomPDV. A Venda already in memory is wrapped directly. The venda field carries the
 * loaded sale from the loader back to the caller.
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

public class ImpressoraMatricial {

    private Venda venda;

    /**
     * The indicator is closed on both the normal and the exception path, and exceptions stop here
     * instead of reaching the caller.
     */
    public void imprimir(final ViewVendasRegistradas registro) {

        try {
            ProcessandoRotina.exibir();
            venda = null;
            CupomPDV cupom = registro.eOrcamento() ? processarOrcamento(registro.getId()): processar(registro.getId());
            ImpressaoMatricialServico.imprimir(cupom);
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
        }
    }

    public void imprimir(final Venda registro) {

        try {
            ProcessandoRotina.exibir();
            venda = null;
            CupomPDV cupom = new CupomPDV(registro);
            ImpressaoMatricialServico.imprimir(cupom);
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Quotes are read with the repository's limpa queries and get their payment and product lists
     * set explicitly. On any exception the error is shown, written to the PDV log and recorded by
     * ErroERPUtil, and the method returns null.
     */
    private CupomPDV processarOrcamento(Long id) {
        CupomPDV cupom = null;

        try {

            VendaRepository repository = new VendaRepository();
            venda = repository.vendaLimpa(id);

            venda.setVendaPagamentoList(repository.pagamentosVendaLimpa(id));
            venda.setVendaProdutoList(repository.produtosVendaLimpa(id));

            // PDV sales use the PDV rule for the final received value; every other sale location
            // uses the pre-sale rule.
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

    private CupomPDV processar(Long id) {
        CupomPDV cupom = null;

        VendaRepository repository = new VendaRepository();
        // The peloId result only decides which dependent query runs and is then replaced, with
        // peloIdLimpo as the fallback if that reload returns null. These loads sit outside the
        // try, so their exceptions reach imprimir with no dialog or log entry.
        venda = repository.peloId(id);

        if (venda.getVendaComCliente()) {
            venda = repository.comDependentesCliente(id);
        } else {
            venda = repository.comDependentesSemCliente(id);
        }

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
