/*
 * Turns a typed comanda number into an editable sale. The number is parsed into a table number,
 * the table is looked up, and for an active table its open sale is loaded from the repository.
 * That sale is copied field by field into a new Venda built on a chained totalization with
 * surcharge and discount. The copy is set to ANDAMENTO on the current cash register, the waiter
 * fee is handled, mobile add-on values are checked and item discounts are recalculated before it
 * is returned. An inactive table offers to open a new comanda.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;
import javax.swing.JOptionPane;

public class VendaGourmetBuscarComanda {

    /**
     * Returns null for non-numeric, zero or negative input, an unknown table, an active table with
     * no open sale, or a declined prompt. For example, "12" looks up table 12, while "abc" parses
     * to 0 and returns null without a message.
     */
    public static Venda buscar(String comandaNumero){
        Integer numeroMesa = 0;
        try {
            numeroMesa = Integer.parseInt(comandaNumero);
        } catch (NumberFormatException e) {
            numeroMesa = 0;
        }

        if (numeroMesa > 0) {

            // pega a mesa pelo numero informado
            Mesa mesa = VendaPdvBuscarMesa.pesquisar(numeroMesa);

            // se a mesa existir
            if (mesa != null) {

                // Only active tables are searched for an open sale. An inactive one leads to the
                // prompt that creates a comanda.
                if(mesa.getAtiva() == true){

                    // busco a venda relacionada a mesa
                    VendaRepository repository = new VendaRepository();
                    Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.buscarVendaAbertaPorMesaComanda(mesa));

                    // se foi localizado uma venda na mesa
                    if (vendaPesquisa.isPresent()) {
                        // venda do banco buscada, não editar
                        Venda vendaBanco = vendaPesquisa.get();

                        // formula de totalizacao com acrescimo e desconto
                        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                                new OperacaoComAcrescimoSemDesconto(
                                        new OperacaoComDescontoSemAcrescimo(null)));

                        // venda formulario
                        Venda venda = new Venda(totalizaOperacao);
                        // copiar dados do banco para formulario
                        venda.setTipoVenda(vendaBanco.getTipoVenda());
                        venda.setCliente(vendaBanco.getCliente());
                        venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                        venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
                        venda.setId(vendaBanco.getId());
                        // The cash register comes from the current FormPrincipal.CAIXA, not from
                        // the stored sale.
                        venda.setCaixa(FormPrincipal.CAIXA);
                        venda.setUsuario(vendaBanco.getUsuario());

                        // se a venda foi realizada no mobile manter como esta,
                        // caso contrario passa a ser do PDV
                        if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                            venda.setLocalVenda(ELocalVenda.PDV);
                        } else {
                            venda.setLocalVenda(vendaBanco.getLocalVenda());
                        }

                        // The state is set to ANDAMENTO before the checks below, so for a mobile
                        // sale the state test further down passes.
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
                        venda.setMesa(vendaBanco.getMesa());

                        // The fee question is asked only when the company setting is on. Answering
                        // no marks the fee as unpaid.
                        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                            if (MensagemUtil.mensagemConfirmacao("Cobrar taxa de garçom ?") == JOptionPane.YES_OPTION) {
                                VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                            }else{
                                venda.setPagoTaxaGarcom(Boolean.FALSE);
                            }
                        }

                        // se a venda foi realizada no mobile
                        if (venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                            // se a venda esta com situação inicial
                            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                                // For mobile sales, each item whose product allows add-ons has its
                                // add-on value checked.
                                venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
                                    if (vendaProduto.getProduto().getPermitirAdicionais()) {
                                        // verifica se existe valor a adiconar
                                        vendaProduto.veifificarValorComAdicionais();
                                    }
                                });
                            }
                        }

                        // configuracao se a mesa é estatica ou dinamica
                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                            venda.setMesaCliente(vendaBanco.getMesaCliente());
                        }

                        // se a taxa for paga
                        if(venda.getPagoTaxaGarcom()) {
                            VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                        }
                        venda.setDtVenda(vendaBanco.getDtVenda());

                        // Item discounts are recalculated last, after the fees and add-ons.
                        venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
                            vendaProduto.calculaDesconto();
                        });

                        return venda;
                    }else{
                        return null;
                    }
                }else{
                    // Accepting hands the original text to VendaCriarComandaGourmet, and declining
                    // returns null.
                    if (MensagemUtil.confirmacao("Comanda não está aberta, Abrir comanda ?")) {
                        return VendaCriarComandaGourmet.criar(comandaNumero);
                    }else{
                        return null;
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("NENHUMA COMANDA /  MESA LOCALIZADA COM O NÚMERO "+ numeroMesa);
                return null;
            }

        }else{
            return null;
        }

    }
}
