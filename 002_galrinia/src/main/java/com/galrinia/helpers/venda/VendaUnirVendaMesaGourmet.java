/*
 * Merges the open, unpaid sale of one table or tab into another's. The sale found for mesaUnir is
 * rebuilt as a new Venda with a chained totalizing strategy and takes over the items and partial
 * payments of the sale found for mesa. The merged sale is then saved and the sale of mesa is
 * deleted. Afterwards the gourmet screen's open tabs are refreshed, and the merge form is reset so
 * that mesaUnir becomes the current table. Each failed check (same table, or either table without
 * an open sale) only shows a message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.venda.FormUnirMesaGourmet;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.Optional;

import static com.galrinia.formulario.FormPrincipal.USUARIO_AUTENTICADO;
import static com.galrinia.util.MensagemUtil.mensagemGrande;

public class VendaUnirVendaMesaGourmet {

    /**
     * Shared by every call for the lookups, the save and the delete.
     */
    private static VendaRepository repository = new VendaRepository();

    public static void setar(String mesa, String mesaUnir) {
        // The comparison ignores case, so "A1" and "a1" count as the same table; a null mesa
        // throws NullPointerException here.
        if (!mesa.equalsIgnoreCase(mesaUnir)) {
            // The names cross over: vendaPesquisa holds the sale of mesaUnir, which survives,
            // while vendaPesquisaUnir holds the sale of mesa, which is absorbed and then deleted.
            Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesaUnir));
            Optional<Venda> vendaPesquisaUnir = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesa));
            if (vendaPesquisa.isPresent()) {
                if (vendaPesquisaUnir.isPresent()) {
                    Venda vendaBanco = vendaPesquisa.get();
                    // Each operation wraps the next one, and the innermost receives null, which
                    // ends the chain handed to the new sale.
                    TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                            new OperacaoComAcrescimoSemDesconto(
                                    new OperacaoComDescontoSemAcrescimo(null)));

                    Venda venda = new Venda(totalizaOperacao);
                    venda.setCliente(vendaBanco.getCliente());
                    venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                    venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
                    venda.setId(vendaBanco.getId());
                    venda.setCaixa(vendaBanco.getCaixa());
                    venda.setUsuario(vendaBanco.getUsuario());
                    venda.setLocalVenda(ELocalVenda.PDV);
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setObservacao(vendaBanco.getObservacao());
                    venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
                    venda.setValorAvista(vendaBanco.getValorAvista());
                    venda.setValorCredito(vendaBanco.getValorCredito());
                    venda.setValorDesconto(vendaBanco.getValorDesconto());
                    venda.setValorLiquido(vendaBanco.getValorLiquido());
                    venda.setValorRecebido(vendaBanco.getValorRecebido());
                    // Total and processed total start as the sum of both stored totals, e.g. 40.00
                    // + 25.50 = 65.50, before the sale's own processing runs.
                    venda.setValorTotal(vendaBanco.getValorTotal().add(vendaPesquisaUnir.get().getValorTotal()));
                    venda.setValorTotalProcessado(vendaBanco.getValorTotal().add(vendaPesquisaUnir.get().getValorTotal()));
                    venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                    venda.setValorTroco(vendaBanco.getValorTroco());
                    venda.setMesaCliente(vendaBanco.getMesaCliente());
                    venda.setMesa(vendaBanco.getMesa());
                    venda.setDtVenda(vendaBanco.getDtVenda());

                    // Discounts are recalculated only on the surviving sale's items, because
                    // mesa's items are appended after this loop.
                    venda.getVendaProdutoList().stream()
                            .forEach((vendaProduto) -> {
                                vendaProduto.calculaDesconto();
                            });

                    // Each item from mesa's sale is pointed at the merged sale before it joins the
                    // list, so its back reference matches the sale that now holds it.
                    vendaPesquisaUnir.get().getVendaProdutoList()
                            .forEach((vp) -> {
                                vp.setVenda(venda);
                                venda.getVendaProdutoList().add(vp);
                            });

                    // Partial payments are moved the same way, so amounts already paid at mesa
                    // count toward the merged sale.
                    vendaPesquisaUnir.get().getPagamentoParciais()
                            .forEach((vp) -> {
                                vp.setVenda(venda);
                                venda.getPagamentoParciais().add(vp);
                            });

                    // Runs only after both lists are complete, so the processing sees every merged
                    // item and payment.
                    venda.processaSequenciaPDV();

                    // Replaces the observation copied from the surviving sale with a record of
                    // which tables were merged and by which user.
                    venda.setObservacao("Venda unificada da comanda / mesa " + mesa
                            + " com a comanda / mesa " + mesaUnir
                            + " pelo usuario " + USUARIO_AUTENTICADO.getUsername());
                    // The save comes before the delete, so mesa's items and payments are already
                    // attached to the merged sale when mesa's old sale is removed.
                    repository.salvar(venda);
                    repository.excluir(vendaPesquisaUnir.get());
                    mensagemGrande("União da comanda / mesa " + mesa + " com a comanda / mesa " + mesaUnir + " realizada");
                    FormGourmet.getInstancia().consultarComandasAbertas();

                    // The form now shows mesaUnir as the current table and clears the second
                    // field, with focus on it, ready for the next merge.
                    FormUnirMesaGourmet.txtMesaAtual.setText(mesaUnir);
                    FormUnirMesaGourmet.txtMesaUniao.setText(null);
                    FormUnirMesaGourmet.txtMesaUniao.grabFocus();
                    FormUnirMesaGourmet.txtMesaUniao.selectAll();
                } else {
                    mensagemGrande("Comanda / mesa " + mesa + " não está ocupada<br/>Selecione uma mesa ocupada");
                }
            } else {
                mensagemGrande("Comanda / mesa " + mesaUnir + " não está ocupada<br/>Selecione uma mesa ocupada");
            }

        } else {
            mensagemGrande("Comanda / mesa iguais não podem ser unidas");
        }
    }

}
