/*
 * Merges two open table sales from the PDV table screen. The sale of mesaUnir receives the items
 * and partial payments of the sale of mesa and is saved under its own id, and the sale of mesa is
 * deleted. A processing indicator is shown on entry and closed on every branch. After a merge the
 * table map is rebuilt, the sale table screen reopens its sale if it has items, and the merge form
 * is reset.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormMesaPDV;
import com.galrinia.formulario.venda.FormUnirMesa;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class VendaUnirVendaMesaPDV {

    private static VendaRepository repository = new VendaRepository();

    /**
     * Equality ignores case, so tables that differ only in letter case are treated as the same and
     * refused.
     */
    public static void setar(String mesa, String mesaUnir) {

        ProcessandoRotina.exibir();

        // verifica se as mesas são iguais
        if (!mesa.equalsIgnoreCase(mesaUnir)) {
            // The lookup by mesaUnir gives the destination and the lookup by mesa gives the
            // source; a null repository result becomes an empty Optional. When the destination is
            // missing, the indicator is closed with no message.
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

                    // Copies the destination's fields into a new Venda built with the nested
                    // discount and surcharge operations, forcing location PDV and state ANDAMENTO.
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
                    // Only the destination's stored total is copied; the source's total is not
                    // added at this point.
                    venda.setValorTotal(vendaBanco.getValorTotal());
                    venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                    venda.setValorTroco(vendaBanco.getValorTroco());
                    venda.setMesaCliente(vendaBanco.getMesaCliente());
                    venda.setMesa(vendaBanco.getMesa());
                    venda.setDtVenda(vendaBanco.getDtVenda());
                    // Recalculation runs on the destination's items only, because the source items
                    // are appended afterwards.
                    venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());

                    // Moved items and partial payments are re-pointed to the new sale before they
                    // are added to its lists.
                    vendaPesquisaUnir.get().getVendaProdutoList().forEach(vp -> {
                        vp.setVenda(venda);
                        venda.getVendaProdutoList().add(vp);
                    });

                    vendaPesquisaUnir.get().getPagamentoParciais().forEach(vp -> {
                        vp.setVenda(venda);
                        venda.getPagamentoParciais().add(vp);
                    });

                    // Sequencing runs once both lists are complete; the observation copied above
                    // is then overwritten with a note naming both tables and the logged-in user.
                    venda.processaSequenciaPDV();
                    venda.setObservacao("Venda unificada da mesa " + mesa + " com a mesa " + mesaUnir
                            + " pelo usuario " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                    //salvando a venda unificada
                    repository.salvar(venda);

                    // removendo a mesa que foi unida a mesa unificadora
                    repository.excluir(vendaPesquisaUnir.get());

                    MensagemUtil.mensagemGrande("União da venda " + mesa + " com a mesa " + mesaUnir + " realizada");
                    FormMesaPDV.getInstancia().estruturarMesas();

                    // The sale reopens on the table screen only when its current operation already
                    // has products.
                    if (!FormVendaTabela.getInstancia().vendaOperacao.getVendaProdutoList().isEmpty()) {
                        FormVendaTabela.getInstancia().abreVenda();
                    }

                    ProcessandoRotina.fechar();
                    // A getInstancia call comes before each use of a static text field; the fields
                    // are set so mesaUnir becomes the current table and the union field is
                    // cleared, focused and selected.
                    FormUnirMesa.getInstancia();
                    FormUnirMesa.txtMesaAtual.setText(mesaUnir);
                    FormUnirMesa.getInstancia();
                    FormUnirMesa.txtMesaUniao.setText(null);
                    FormUnirMesa.getInstancia();
                    FormUnirMesa.txtMesaUniao.grabFocus();
                    FormUnirMesa.getInstancia();
                    FormUnirMesa.txtMesaUniao.selectAll();

                } else {
                    MensagemUtil.mensagemGrande("Mesa " + mesa + " não está ocupada<br/>Selecione uma mesa ocupada");
                    ProcessandoRotina.fechar();
                }
            } else {
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemGrande("Mesas iguais não podem ser unidas");
            ProcessandoRotina.fechar();
        }
    }
}
