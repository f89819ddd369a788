/*
 * Loads the open sale of a table and hands it to the pre-sale form. buscar ignores blank table
 * numbers and first tries the query that loads the sale with its items. If that finds nothing, it
 * falls back to the query with dependents, and it shows an error dialog when neither query finds a
 * sale. popularVenda copies the loaded sale into a new Venda built on a chain of totalizing
 * operations, recalculates each item's discount and sets the result as the sale in progress.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class VendaBuscarVendaPorMesa {

    private static final VendaRepository repository = new VendaRepository();

    public static void buscar(String mesa) {

        // A null, empty or whitespace-only table number returns silently, with no message.
        if (StringUtils.isNotBlank(mesa)) {
            Optional<Venda> vendaComItens = Optional.ofNullable(repository.comItensPorMesa(mesa));
            if (vendaComItens.isPresent()) {
                VendaBuscarVendaPorMesa.popularVenda(vendaComItens.get());
            } else {

                Optional<Venda> vendaOpcional = Optional.ofNullable(repository.comDependentesPorMesa(mesa));

                if (vendaOpcional.isPresent()) {
                    VendaBuscarVendaPorMesa.popularVenda(vendaOpcional.get());
                } else {
                    MensagemUtil.mensagemGrande("<html><h1>Mesa não identificada com o número " + mesa + "</h1></html>", "Mesa não encontrada", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    private static void popularVenda(Venda vendaBanco) {
        // Each operation wraps the next one and the innermost is given null, which ends the chain
        // the new Venda totals through.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(
                                null)));

        Venda venda = new Venda(totalizaOperacao);

        venda.setEstadoVenda(vendaBanco.getEstadoVenda());
        venda.setCliente(vendaBanco.getCliente());
        // The item list comes from the loaded sale, so it must not be null when the forEach below
        // runs.
        venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
        // The items' totals are not stored; they are worked out again as the comanda loaders do.
        venda.getVendaProdutoList().forEach(vp -> vp.calculaDesconto());
        venda.setId(vendaBanco.getId());
        venda.setDtVenda(vendaBanco.getDtVenda());
        venda.setMesa(vendaBanco.getMesa());
        venda.setCaixa(vendaBanco.getCaixa());
        venda.setUsuario(vendaBanco.getUsuario());
        venda.setLocalVenda(vendaBanco.getLocalVenda());
        venda.setTipoVenda(vendaBanco.getTipoVenda());
        // The prefix is always added, and a null observation becomes the text "null" through Java
        // string concatenation.
        venda.setObservacao("VENDA POR MESA " + vendaBanco.getObservacao());
        venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
        venda.setValorAvista(vendaBanco.getValorAvista());
        venda.setValorCredito(vendaBanco.getValorCredito());
        venda.setValorDesconto(vendaBanco.getValorDesconto());
        venda.setValorLiquido(vendaBanco.getValorLiquido());
        venda.setValorRecebido(vendaBanco.getValorRecebido());
        venda.setValorTotal(vendaBanco.getValorTotal());
        venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
        venda.setValorTroco(vendaBanco.getValorTroco());

        // This call comes after every field is copied, so the form receives the complete sale.
        FormPreVenda.getInstancia().setarVendaAndamento(venda);
    }

}
