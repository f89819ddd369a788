/*
 * Records a PROCESSADO credit movement in the company's wallet (EMPRESA.getCarteira). One overload
 * takes the value from a register's closing amount; the other takes a given description and
 * amount. Both call movimentarSaldo and then save through one static repository shared by every
 * call.
 */
package com.galrinia.helpers.financeiro.caixa;

import static com.galrinia.formulario.FormPrincipal.EMPRESA;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.repositorio.MovimentoCarteiraRepository;

import java.math.BigDecimal;

public class CaixaCriarMovimentoCarteira {

	private static MovimentoCarteiraRepository repository = new MovimentoCarteiraRepository();

	public static void criar(Caixa caixa) {
		MovimentoCarteira movimento = new MovimentoCarteira();
		movimento.setCarteira(EMPRESA.getCarteira());
		// For example, station PDV01 gives "FECHAMENTO DE CAIXA PDV01 - " followed by the
		// register's own description.
		movimento.setDescricao("FECHAMENTO DE CAIXA " + caixa.getEstacaoTrabalho() + " - " + caixa.getDescricao());
		movimento.setValor(caixa.getValorFechamento());
		movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
		movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
		// Called after the value and type are set and before the movement is saved.
		movimento.movimentarSaldo();

		repository.salvar(movimento);
	}

	public static void criar(String descricao, BigDecimal valor) {
		MovimentoCarteira movimento = new MovimentoCarteira();
		movimento.setCarteira(EMPRESA.getCarteira());
		movimento.setDescricao(descricao);
		movimento.setValor(valor);
		movimento.setTipoMovimento(ETipoMovimentoCarteira.CREDITO);
		movimento.setEstadoMovimento(EEstadoMovimentoCarteira.PROCESSADO);
		movimento.movimentarSaldo();

		repository.salvar(movimento);
	}

}
