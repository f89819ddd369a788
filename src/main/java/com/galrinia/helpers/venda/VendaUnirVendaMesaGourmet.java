/*
 * Merges two open table or order-card sales in the gourmet flow. The sale found for mesaUnir
 * absorbs the items and partial payments of the sale found for mesa and is saved under its own id,
 * and the sale of mesa is deleted. Validation failures only show a message. After a merge the list
 * of open cards is refreshed and the merge form is reset, with mesaUnir kept as the current table.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.venda.FormUnirMesaGourmet;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class VendaUnirVendaMesaGourmet {

    private static VendaRepository repository = new VendaRepository();

    /**
     * mesa is the source whose sale disappears and mesaUnir is the destination; the comparison
     * ignores case, so "A1" and "a1" are refused as the same table.
     */
    public static void setar(String mesa, String mesaUnir) {
        // verifica se as mesas são iguais
        if (!mesa.equalsIgnoreCase(mesaUnir)) {
            // vendaPesquisa is looked up by mesaUnir and becomes the destination;
            // vendaPesquisaUnir is looked up by mesa and is the source. A null repository result
            // becomes an empty Optional.
            Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesaUnir));
            Optional<Venda> vendaPesquisaUnir = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesa));
            //verifica se as mesas estão preenchidas

            if (vendaPesquisa.isPresent()) {
                //verifica se mesas informadas estão preenchidas
                if (vendaPesquisaUnir.isPresent()) {
                    //mesa banco que vai receber a union de mesas
                    Venda vendaBanco = vendaPesquisa.get();

                    //setando a estrutura dos descontos e acrescimos
                    TotalizaOperacao totalizaOperacao
                            = new OperacaoComAcrescimoDesconto(
                                    new OperacaoComAcrescimoSemDesconto(
                                            new OperacaoComDescontoSemAcrescimo(null)));

                    //nova venda instanciada
                    Venda venda = new Venda(totalizaOperacao);

                    // The new Venda copies the destination's fields, including its id, so the
                    // merged sale is saved under the destination's id; location is forced to PDV
                    // and state to ANDAMENTO.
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
                    // Both totals are the sum of the two sales' stored totals, e.g. 40.00 plus
                    // 25.50 gives 65.50.
                    venda.setValorTotal(vendaBanco.getValorTotal().add(vendaPesquisaUnir.get().getValorTotal()));
                    venda.setValorTotalProcessado(vendaBanco.getValorTotal().add(vendaPesquisaUnir.get().getValorTotal()));
                    venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                    venda.setValorTroco(vendaBanco.getValorTroco());
                    venda.setMesaCliente(vendaBanco.getMesaCliente());
                    venda.setMesa(vendaBanco.getMesa());
                    venda.setDtVenda(vendaBanco.getDtVenda());
                    // Discounts are recalculated before the source items are appended, so only the
                    // destination's items go through calculaDesconto.
                    venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
                    // Each moved item and partial payment is re-pointed at the new sale, so it
                    // belongs to the merged record when saved.
                    vendaPesquisaUnir.get().getVendaProdutoList().forEach(vp -> {
                        vp.setVenda(venda);
                        venda.getVendaProdutoList().add(vp);
                    });

                    vendaPesquisaUnir.get().getPagamentoParciais().forEach(vp -> {
                        vp.setVenda(venda);
                        venda.getPagamentoParciais().add(vp);
                    });

                    // This runs after both lists are complete, so sequencing covers the moved
                    // items too; the observation copied earlier is then replaced with the merge
                    // note.
                    venda.processaSequenciaPDV();
                    venda.setObservacao("Venda unificada da comanda / mesa " + mesa + " com a comanda / mesa " + mesaUnir + " pelo usuario " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                    //salvando a venda unificada
                    repository.salvar(venda);

                    // removendo a mesa que foi unida a mesa unificadora
                    repository.excluir(vendaPesquisaUnir.get());

                    MensagemUtil.mensagemGrande("União da comanda / mesa " + mesa + " com a comanda / mesa " + mesaUnir + " realizada");

                    FormGourmet.getInstancia().consultarComandasAbertas();

                    // Closes the processing indicator, sets mesaUnir as the current table, and
                    // clears and focuses the union field for the next merge.
                    ProcessandoRotina.fechar();
                    FormUnirMesaGourmet.txtMesaAtual.setText(mesaUnir);
                    FormUnirMesaGourmet.txtMesaUniao.setText(null);
                    FormUnirMesaGourmet.txtMesaUniao.grabFocus();
                    FormUnirMesaGourmet.txtMesaUniao.selectAll();

                } else {
                    MensagemUtil.mensagemGrande("Comanda / mesa " + mesa + " não está ocupada<br/>Selecione uma mesa ocupada");
                }
            } else {
                MensagemUtil.mensagemGrande("Comanda / mesa " + mesaUnir + " não está ocupada<br/>Selecione uma mesa ocupada");
            }
        } else {
            MensagemUtil.mensagemGrande("Comanda / mesa iguais não podem ser unidas");
        }
    }
}
