/*
 * Gathers the detailed data of one receivable account into a single object. processar copies the
 * account's sale, client, amounts, dates and partial receipts into the fields. It then sums the
 * per-currency receipts when the account totals by currency, and adds every receipt's received
 * value to the account value. Before processar runs, every amount is zero.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * classe auxiliar com os dados detalhados de uma conta a receber
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public final class ContaReceberDetalhada {

	/**
	 * Expects a non-null account. Every field is overwritten except valorRecebidoEmMoeda, which is
	 * added to, so a second call on the same instance counts the receipts again.
	 */
	public void processar(ContaReceber conta) {

		this.empresa = FormPrincipal.EMPRESA;
		this.conta = conta;
		this.venda = conta.getVenda();
		this.cliente = conta.getCliente();
		// The sale takes the account's client only when it has none of its own, and this changes
		// the sale object itself.
		if (this.venda != null && this.venda.getCliente() == null && this.cliente != null) {
			this.venda.setCliente(cliente);
		}
		this.valorConta = conta.getValor();
		this.valorContaAtualizado = conta.getValorAtualizado();
		this.valorJuros = conta.getValorJuros();
		this.valorPagamentos = conta.getTotalRecebido();
		this.recebimentos = conta.getRecebimentosParciais();
		this.dataCriacao = DataUtil.asDate(conta.getDataCriacao());
		this.vencimento = DataUtil.asDate(conta.getDataVencimento());
		// When a sale is linked it requires a user and employee; a null there throws
		// NullPointerException.
		this.usuario = this.venda != null ? this.venda.getUsuario().getFuncionario().getNomeFantasia() : null;
		/**
		 * se estiver marcado Totalizar Por Moeda
		 */
		if (this.conta.getTotalizarPorMoeda()) {
			// Each receipt computes its currency value before that value is read and added, e.g.
			// receipts worth 10 and 5 give 15.
			this.recebimentos.stream().forEach(r -> {
				r.processarValorRecebidoEmMoeda();
				this.valorRecebidoEmMoeda = this.valorRecebidoEmMoeda.add(r.getValorRecebidoEmMoeda());
			});
		}//end if
		
		/**
		 * valor da conta somado aos valores recebidos
		 */
		valorTotalDaConta = valorConta.add(
				
				recebimentos.stream()
		 		.map(RecebimentoParcial::getValorRecebido)				
				.reduce(BigDecimal.ZERO, (subtotal, servico) -> subtotal.add(servico))
		
				);
	}



	private ContaReceber conta ;
	private Empresa empresa ;
	private Venda venda ;
	private Cliente cliente ;
	private BigDecimal  valorContaAtualizado = BigDecimal.ZERO ;
	private BigDecimal  valorConta = BigDecimal.ZERO ;
	private BigDecimal valorJuros = BigDecimal.ZERO ;	
	private BigDecimal valorPagamentos = BigDecimal.ZERO ;	
	/**
	 * Set to valorConta plus every receipt's valorRecebido, e.g. 100 with receipts of 30 and 20
	 * gives 150. With no receipts it equals valorConta.
	 */
	private BigDecimal valorTotalDaConta = BigDecimal.ZERO ;
	private BigDecimal valorRecebidoEmMoeda = BigDecimal.ZERO ;
	private Date vencimento ;
	private Date dataCriacao ;
	private String usuario ;
	private List<RecebimentoParcial> recebimentos = new ArrayList<>() ;

}
