package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Utiliza a classe @CaixaContaReceber como base
 */
@Data
@NoArgsConstructor
public class RegistroPagamentoDeContaPDV {

	private CaixaContaReceber caixaContaReceber;

	private Cliente cliente;

	private Empresa empresa;

	private BigDecimal valorPago;

	private String descricaoContas;

	public RegistroPagamentoDeContaPDV(CaixaContaReceber caixaContaReceber) {
		
		// This updates each linked account in place before the fields below are filled.
		caixaContaReceber.getContasReceber().forEach(c -> {
			c.getContaReceber().calcularValorAtualizado();
		});
		
		this.caixaContaReceber = caixaContaReceber;
		this.empresa = FormPrincipal.EMPRESA;
		// The client comes from the first account, so an empty list throws
		// IndexOutOfBoundsException.
		this.cliente = caixaContaReceber.getContasReceber().get(0).getContaReceber().getCliente();

		this.valorPago = caixaContaReceber.getValor();

		// Correcao de valor do cnpj para o tamanho de 14
		String cnpj = this.empresa.getCnpj();
		if (cnpj.length() < 14) {
			// The receipt pads its own copy of the company, read again from the database, so the
			// shared EMPRESA keeps the real number. For example, "1234567890123" becomes
			// "01234567890123".
			this.empresa = new EmpresaRepository().peloId(this.empresa.getId());
			this.empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));

		}

		this.descricaoContas = "Conta(s) Recebida(s) : ";
		this.caixaContaReceber.getContasReceber().stream().forEach(c -> {
			// Each account appends "[ id,Venc. : date, Vlr : value ]" to the text.
			this.descricaoContas += "[ " + c.getId() + ",Venc. : "
					+ DataUtil.asString(c.getContaReceber().getDataVencimento()) + ", Vlr : "
					+ CampoUtil.converteBigDecimal2StringMoedaReal(c.getContaReceber().getValor()) + " ]";
		});

	}

}
