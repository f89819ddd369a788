/*
 * Loads a saved table or comanda sale, picked by a button whose tooltip holds the sale id, and
 * rebuilds it as an in-progress sale on the PDV sale form. Both methods read the record with
 * peloIdLimpo and copy its fields into a new Venda built on a fresh totalization chain. They then
 * optionally apply the waiter fee, recompute each item's discount and pass the sale to
 * FormVendaTabela.setarVendaSalvaMesa. setar then closes the table picker and may open product
 * search, while setarPrevia ends in a preview.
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

import javax.swing.JButton;

public class VendaSetarVendaMesaPDV {
	public static void setar(VendaRepository repository,JButton botao) {
		// The tooltip text must be a whole number, or Long.parseLong throws NumberFormatException;
		// when no sale has that id the method does nothing.
		Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(Long.parseLong(botao.getToolTipText())));

		if(vendaPesquisa.isPresent()) {
			Venda vendaBanco = vendaPesquisa.get();
			// Strips the waiter fee from the stored record before its totals are copied; only
			// setar does this, and setarPrevia copies the totals as stored.
			VendaRemoverTaxaGarcom.removerSilecioso(vendaBanco);
			
			// The three operations are nested, each wrapping the next, with null ending the chain;
			// the new Venda is built around this chain and then filled field by field from the
			// record.
			TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
					new OperacaoComAcrescimoSemDesconto(
							new OperacaoComDescontoSemAcrescimo(null)));		
			
			Venda venda = new Venda(totalizaOperacao);
			venda.setTipoVenda(vendaBanco.getTipoVenda());
			venda.setCliente(vendaBanco.getCliente());
			venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
			venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
			venda.setId(vendaBanco.getId());
			// The cash register comes from the open sale form, not from the stored record.
			venda.setCaixa(FormVendaTabela.getInstancia().caixaVenda);
			venda.setUsuario(vendaBanco.getUsuario());
			// A MOBILE sale keeps its origin; a sale from any other origin is reloaded as PDV.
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
			
			// The user is asked only when the company charges a waiter fee; Yes computes the fee
			// on the new sale and No sets pagoTaxaGarcom to FALSE.
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
				if(MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
					VendaCalcularTaxaPagamentoGarcom.calcular(venda);
				}else {
					venda.setPagoTaxaGarcom(Boolean.FALSE);
				}		
			}
			
			// The state was set to ANDAMENTO above, so only the MOBILE origin decides here; for
			// such sales, each item whose product allows add-ons has its value checked with them.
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
			venda.setDtVenda(vendaBanco.getDtVenda());
			
			// Item discounts are recomputed after the fee step and before the sale is handed to
			// the form.
			venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
				vendaProduto.calculaDesconto();
			});
			
			FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
				
			ProcessandoRotina.fechar();
			FormMesaPDV.getInstancia().fechar();
			
			// Product search opens only when the company option is on, the snack-bar sale form is
			// hidden and the sale is PDV, so MOBILE sales never open it.
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa() && !FormVendaTabelaLanchonete.getInstancia().isVisible()) {
				
				if(venda.getLocalVenda().equals(ELocalVenda.PDV)) {
					FormVendaTabela.getInstancia().buscarProdutoPDV();
				}
				
			}
			
			FormVendaTabela.getInstancia().visualizarPreviaVenda();
			
			
		}
	}	
	
	/**
	 * Builds the same sale as setar but for a preview: it shows a processing notice, keeps the
	 * stored waiter fee, asks about the fee after the table customer and date are set, and ends
	 * with VendaExibirPrevia.
	 */
	public static void setarPrevia(VendaRepository repository,JButton botao) {
		
		ProcessandoRotina.exibir("Exibindo detalhes da venda....");
		
		Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.peloIdLimpo(Long.parseLong(botao.getToolTipText())));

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
			venda.setDtVenda(vendaBanco.getDtVenda());
			
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
				if(MensagemUtil.confirmacao("Cobrar taxa de garçom ?")) {
					VendaCalcularTaxaPagamentoGarcom.calcular(venda);
				}else {
					venda.setPagoTaxaGarcom(Boolean.FALSE);
				}		
			}
			
			venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
				vendaProduto.calculaDesconto();
			});
			
			FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
				
			FormMesaPDV.getInstancia().fechar();
			
			VendaExibirPrevia.setar(venda);
				
		}
		
		// Runs whether or not a sale was found, so the notice opened at the start is always
		// closed.
		ProcessandoRotina.fechar();
		
	}
	
}
