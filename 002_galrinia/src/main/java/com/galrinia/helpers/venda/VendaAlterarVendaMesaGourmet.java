/*
 * Moves the open, unpaid sale of one table to another table. The unpaid sales of both tables and
 * the Mesa record of the target table are looked up first. The move proceeds only when the two
 * numbers differ as strings, the source table has a sale and the target table has none. The stored
 * sale is copied field by field into a new Venda built on a chain of totalization operations,
 * keeping the same id. The location and type are then adjusted, the items are recalculated, an
 * observation naming the user is written, and the sale is saved before the gourmet screen's list
 * of open comandas is refreshed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaAlterarVendaMesaGourmet {

    /**
     * Both repositories are static, so they are created once and shared by every call.
     */
    private static VendaRepository repository = new VendaRepository();
    private static MesaRepository mensaRepository = new MesaRepository();

    public static void setar(String mesa, String mesaAlterar){

        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesa));
        Optional<Venda> vendaPesquisaAlterar = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesaAlterar));
        // This parse runs before any check, so a non-numeric mesaAlterar throws
        // NumberFormatException before anything is compared or saved.
        Optional<Mesa> mesaPesquisaAlterar = Optional.ofNullable(mensaRepository.peloNumero(Integer.parseInt(mesaAlterar)));

        // The numbers are compared as text, so "5" and "05" count as different tables.
        if (!mesa.equalsIgnoreCase(mesaAlterar)){
            // When the source table has no open sale, the method ends without any message.
            if (vendaPesquisa.isPresent()) {
                if (!vendaPesquisaAlterar.isPresent()){
                    Venda vendaBanco = vendaPesquisa.get();
                    // Each operation wraps the next, and the innermost one gets null as its
                    // successor.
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
                    venda.setLocalVenda(vendaBanco.getLocalVenda());

                    // Only a MOBILE sale keeps its location; any other location, including a
                    // missing one, becomes PDV with a cash type of sale. For a MOBILE sale the
                    // type of sale is not set here.
                    if (venda.getLocalVenda() != null) {
                        if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                            venda.setLocalVenda(ELocalVenda.PDV);
                            venda.setTipoVenda(ETipoVenda.AVISTA);
                        }
                    }else{
                        venda.setLocalVenda(ELocalVenda.PDV);
                        venda.setTipoVenda(ETipoVenda.AVISTA);
                    }

                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setObservacao(vendaBanco.getObservacao());
                    venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
                    venda.setValorAvista(vendaBanco.getValorAvista());
                    venda.setValorCredito(vendaBanco.getValorCredito());
                    venda.setValorDesconto(vendaBanco.getValorDesconto());
                    venda.setValorLiquido(vendaBanco.getValorLiquido());
                    venda.setValorRecebido(vendaBanco.getValorRecebido());
                    venda.setValorTotal(vendaBanco.getValorTotal());
                    venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                    venda.setValorTroco(vendaBanco.getValorTroco());
                    venda.setMesaCliente(mesaPesquisaAlterar.get());
                    venda.setMesa(mesaAlterar);
                    venda.setDtVenda(vendaBanco.getDtVenda());

                    // Discounts are recalculated item by item before the sale's PDV sequence is
                    // processed.
                    venda.getVendaProdutoList().stream().forEach(vendaProduto -> vendaProduto.calculaDesconto());
                    venda.processaSequenciaPDV();

                    // This replaces the observation copied from the stored sale a few lines above.
                    venda.setObservacao("Venda alterada a mesa " + mesa + " para a mesa " + mesaAlterar + " pelo usuario " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                    repository.salvar(venda);
                    MensagemUtil.mensagemGrande("<font color=\"red\">Alteração da mesa " + mesa + " para a mesa " + mesaAlterar + " realizada</font></h1></hmtl>");
                    FormGourmet.getInstancia().consultarComandasAbertas();
                }else {
                    MensagemUtil.mensagemGrande("<font color=\"red\">Mesa " + mesaAlterar + " já está ocupada!</font>");
                }
            }
        }else{
            MensagemUtil.mensagemGrande("<font color=\"red\">Mesas informadas são iguais</font>");
        }

    }
}
