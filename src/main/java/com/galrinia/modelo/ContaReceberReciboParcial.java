/*
 * Gathers the data for the receipt of one partial payment. processar first recalculates the owning
 * account's updated value. It then copies the payment's id, amount and date along with the
 * account's sale, client, amounts and dates. Finally it adds the payment amount to the copied
 * updated value.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * classe auxiliar com os dados do recibo de um recebimento parcial
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public final class ContaReceberReciboParcial {

	/**
	 * Expects a payment linked to an account; a null account throws NullPointerException at the
	 * first call.
	 */
	public void processar(RecebimentoParcial conta) {

		/**
		 * primeiro atualiza o valor atualizado
		 */
		conta.getContaReceber().calcularValorAtualizado();
		this.codigoPagamento = conta.getId();
		this.valorPagamento = conta.getValorRecebido();
		this.dataPagamento = DataUtil.asDate(conta.getDataRecebimento());
		this.empresa = FormPrincipal.EMPRESA;
		this.conta = conta.getContaReceber();
		this.venda = conta.getContaReceber().getVenda();
		this.cliente = conta.getContaReceber().getCliente();
		// The sale takes the account's client only when it has none, and this changes the sale
		// object itself.
		if (this.venda != null && this.venda.getCliente() == null && this.cliente != null) {
			this.venda.setCliente(cliente);
		}
		this.valorConta = conta.getContaReceber().getValor();
		// Reads the value just recalculated at the top of processar; moving that call below this
		// point would copy an outdated value.
		this.valorContaAtualizado = conta.getContaReceber().getValorAtualizado();
		this.valorJuros = conta.getContaReceber().getValorJuros();
		this.valorPagamentos = conta.getContaReceber().getTotalRecebido();
		this.recebimento = conta;
		this.dataCriacao = DataUtil.asDate(conta.getContaReceber().getDataCriacao());
		this.vencimento = DataUtil.asDate(conta.getContaReceber().getDataVencimento());
		// Filled only when there is a sale with a user and employee; otherwise usuario stays null.
		if (this.venda != null && this.venda.getUsuario() != null
				&& this.venda.getUsuario().getFuncionario() != null) {
			this.usuario = this.venda.getUsuario().getFuncionario().getNomeFantasia();
		}
		/**
		 * soma este pagamento ao valor atualizado
		 */
		this.valorContaAtualizado = this.valorContaAtualizado.add(valorPagamento);

	}



	private ContaReceber conta ;
	private Empresa empresa ;
	private Venda venda ;
	private Cliente cliente ;
	/**
	 * Ends as the account's updated value plus this payment, e.g. an updated value of 70 and a
	 * payment of 30 give 100.
	 */
	private BigDecimal  valorContaAtualizado = BigDecimal.ZERO ;
	private BigDecimal  valorConta = BigDecimal.ZERO ;
	private BigDecimal valorJuros = BigDecimal.ZERO ;	
	private BigDecimal valorPagamentos = BigDecimal.ZERO ;	
	private BigDecimal valorPagamento = BigDecimal.ZERO ;	
	private Date dataPagamento ;
	private Date vencimento ;
	private Date dataCriacao ;
	private String usuario ;
	private RecebimentoParcial recebimento ; 
	private Long codigoPagamento ;

}
