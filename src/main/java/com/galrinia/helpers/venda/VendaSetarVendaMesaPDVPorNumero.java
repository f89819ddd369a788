/*
 * Opens the in-progress sale of a table or comanda whose number is typed on the PDV. The number is
 * parsed and the table is looked up through VendaPdvBuscarMesa. For an active table, its open sale
 * is loaded with buscarVendaAbertaPorMesaComanda, copied into a new in-progress Venda field by
 * field and placed on FormVendaTabela. An inactive table leads instead to an offer to open the
 * comanda.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormMesaPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;
import javax.swing.JOptionPane;

public class VendaSetarVendaMesaPDVPorNumero {
	public static void setar(String comandaNumero) {
		Integer numeroMesa = 0;
		try {
			// Text that is not an integer, such as "12a", falls back to 0 and is looked up as
			// table 0.
			numeroMesa = Integer.parseInt(comandaNumero);
		}catch (NumberFormatException e) {
			numeroMesa = 0;
		}
		
		Mesa mesa = VendaPdvBuscarMesa.pesquisar(numeroMesa);
		
		// An unknown number gives a null table, and the method ends without any message.
		if(mesa != null ) {
			if(mesa.getAtiva()) {
				VendaRepository repository = new VendaRepository();
				Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.buscarVendaAbertaPorMesaComanda(mesa));	
				// An active table with no open sale also ends without any action.
				if(vendaPesquisa.isPresent()) {
					Venda vendaBanco = vendaPesquisa.get();
					TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
							new OperacaoComAcrescimoSemDesconto(
									new OperacaoComDescontoSemAcrescimo(null)));		
					
					Venda venda = new Venda(totalizaOperacao);
					venda.setTipoVenda(vendaBanco.getTipoVenda());
					venda.setCliente(vendaBanco.getCliente());
					venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
					venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
					venda.setId(vendaBanco.getId());
					venda.setCaixa(FormVendaTabela.getInstancia().caixaVenda);
					venda.setUsuario(vendaBanco.getUsuario());
					// Non-MOBILE origins are reloaded as PDV; only PDV sales can open product
					// search further down.
					if(!vendaBanco.getLocalVenda().equals(ELocalVenda.MOBILE)) {
						venda.setLocalVenda(ELocalVenda.PDV);
					}else {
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
					
					if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
						// Either answer shows the processing notice, which stays up until it is
						// closed after the sale reaches the form.
						if(MensagemUtil.mensagemConfirmacao("Cobrar taxa de garçom ?")==JOptionPane.YES_OPTION) {
							ProcessandoRotina.exibir("Buscando registros...");
							VendaCalcularTaxaPagamentoGarcom.calcular(venda);
						}else {
							ProcessandoRotina.exibir("Buscando registros...");
							venda.setPagoTaxaGarcom(Boolean.FALSE);
						}		
					}
					
					if(venda.getLocalVenda().equals(ELocalVenda.MOBILE) && venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO)) {
						venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
							if(vendaProduto.getProduto().getPermitirAdicionais()) {
								vendaProduto.veifificarValorComAdicionais();
							}
						});
					}
					
					if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
						venda.setMesaCliente(vendaBanco.getMesaCliente());
					}
					
					// Computes the waiter fee again whenever pagoTaxaGarcom reads true at this
					// point; answering No above set it to FALSE, so that path skips this call.
					if(venda.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(venda);
					}
					
					venda.setDtVenda(vendaBanco.getDtVenda());
					
					venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
						vendaProduto.calculaDesconto();
					});
					
					FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
						
					ProcessandoRotina.fechar();
					FormMesaPDV.getInstancia().fechar();
					
					if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa() && !FormVendaTabelaLanchonete.getInstancia().isVisible()) {
						
						if(venda.getLocalVenda().equals(ELocalVenda.PDV)) {
							FormVendaTabela.getInstancia().buscarProdutoPDV();
						}
						
					}
					
					FormVendaTabela.getInstancia().visualizarPreviaVenda();
					
					
				}
			}else {
				
				// For an inactive table the user may open it, and VendaInformarMesaPDV receives
				// the typed text as given, not the parsed number.
				if(MensagemUtil.confirmacao("Comanda não está aberta, Abrir comanda ?")) {
					ProcessandoRotina.exibir("Abrindo comanda/mesa...");
					VendaInformarMesaPDV informador = new VendaInformarMesaPDV();
					informador.informarNumeroMesa(comandaNumero);
				}		
			}
			
		}
		
	}
}
