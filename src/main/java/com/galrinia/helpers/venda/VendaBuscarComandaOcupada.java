/*
 * Reopens a stored table or order sale in the PDV sale screen. It loads the sale by id, strips the
 * waiter tax from the loaded sale, and builds a new Venda that takes over its items, payments,
 * totals and table, while the cash register comes from the open sale screen. The state is forced
 * to ANDAMENTO, the waiter tax may be asked for again and item values are recalculated. Only then
 * is the sale handed to FormVendaTabela and the table picker closed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormMesaPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class VendaBuscarComandaOcupada {

    public void setar(VendaRepository repository, Long idVenda) {
        // When no sale is found for the id the method does nothing at all: no message is shown and
        // neither form is closed.
        Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(idVenda));
        if (vendaPesquisa.isPresent()) {
            Venda vendaBanco = vendaPesquisa.get();
            // The tax removal runs on the loaded sale before any of its totals are copied across
            // below.
            VendaRemoverTaxaGarcom.removerSilecioso(vendaBanco);
            // The totalizers are nested three deep, with null given to the innermost one, and the
            // new Venda is built around this chain.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);
            venda.setTipoVenda(vendaBanco.getTipoVenda());
            venda.setCliente(vendaBanco.getCliente());
            venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
            venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
            venda.setId(vendaBanco.getId());
            venda.setCaixa(FormVendaTabela.getInstancia().caixaVenda);
            venda.setUsuario(vendaBanco.getUsuario());
            // Any origin other than MOBILE is rewritten as PDV. A MOBILE sale keeps its origin,
            // which later decides whether add-on prices are recomputed and whether the product
            // search opens.
            if (!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
            } else {
                venda.setLocalVenda(vendaBanco.getLocalVenda());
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
            venda.setMesa(vendaBanco.getMesa());

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
                if (MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
                    VendaCalcularTaxaPagamentoGarcom.calcular(venda);
                } else {
                    venda.setPagoTaxaGarcom(Boolean.FALSE);
                }

            }

            // The state was set to ANDAMENTO above, so at this point only the MOBILE origin
            // decides. Items whose product allows add-ons get their value with add-ons checked
            // again.
            if (venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
                venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
                    if (vendaProduto.getProduto().getPermitirAdicionais()) {
                        vendaProduto.veifificarValorComAdicionais();
                    }
                });
            }
            // The customer's table is carried over only when static tables are switched off.
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                venda.setMesaCliente(vendaBanco.getMesaCliente());
            }
            venda.setDtVenda(vendaBanco.getDtVenda());
            // Every item recalculates its discount after the waiter tax and add-on steps above
            // have run.
            venda.getVendaProdutoList().stream().forEach((vendaProduto) -> {
                vendaProduto.calculaDesconto();
            });

            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            ProcessandoRotina.fechar();
            FormMesaPDV.getInstancia().fechar();

            // The product search opens only when the setting asks for it, the snack-bar screen is
            // not visible and the sale is a PDV one, so MOBILE sales never open it.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa() && !FormVendaTabelaLanchonete.getInstancia().isVisible() && venda.getLocalVenda().equals(ELocalVenda.PDV)) {
                FormVendaTabela.getInstancia().buscarProdutoPDV();
            }
            FormVendaTabela.getInstancia().visualizarPreviaVenda();
        }
    }

}
