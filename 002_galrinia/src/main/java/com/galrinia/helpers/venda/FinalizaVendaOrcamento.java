/*
 * Closes a sale that is a quote. It stamps the current date, closes the quote, gives it a random
 * edit password and the company's rule on editing after closing, then saves it and runs the
 * post-save step. As a link in the FinalizaVenda chain, finalizar returns -1 when the sale is not
 * a quote or when any step throws, and 1 once the quote is saved. The windows passed in are kept
 * in fields so the save helper can reach the overlay window.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.security.SecureRandom;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinalizaVendaOrcamento extends FinalizaVenda {

	private static final Logger log = LoggerFactory.getLogger(FinalizaVendaOrcamento.class); 

	private Window telaSobrepor;
	private Pagamento telaPagamento;
	private TelaComPesquisaCliente tela;

	public FinalizaVendaOrcamento(FinalizaVenda proximo) {
		super(proximo);
	}

	@Override
	protected int finalizar(TelaComPesquisaCliente tela, Pagamento telaPagamento, Window telaSobrepor,
			Venda venda, VendaRepository repository) {

		log.info("FinalizaVendaOrcamento.finalizar");
		
		this.tela = tela;
		this.telaPagamento = telaPagamento;
		this.telaSobrepor = telaSobrepor;

		// Stays -1 if an exception is thrown, so a failed save returns the same code as a sale
		// that is not a quote.
		int retorno = -1;

		try {

			// verifica se é um orçamento.
			if (venda.isOrcamento()) {
				
				log.info("FinalizaVendaOrcamento.finalizar - Venda é um orçamento");
				
				// define a finalização do orçamento.
				venda.setDtVenda(new Date());
				venda.fecharOrcamento();

				// define a senha para a edição do orçamento.
				venda.setSenhaEditarOrcamento(gerarSenhaLiberacaoOrcamento());

				// define a configuração de edição do orçamento.
				venda.setPodeEditarOrcamento(FormPrincipal.EMPRESA_CONFIGURACAO.isOrcamentoEditarAposFechado());

				gravaVendaEProcessa(venda, repository);

				// retorna 1 (um) indicando a finalização do orçamento.
				retorno = 1;
			}

		} catch (Exception e) {

			log.error("Erro ao finalizar orçamento", e);
			NotifyManager.aviso((Window) tela, e.getMessage());
		}
		
		return retorno;
	}

	/**
	 * processarPosGravar runs only if gravar returns without throwing.
	 */
	private void gravaVendaEProcessa(Venda venda, VendaRepository repository) throws Exception {
		log.info("FinalizaVendaOrcamento.finalizar - Grava a venda");
		venda.gravar(repository);
		venda.processarPosGravar(telaSobrepor);
	}
	

	/**
	 * The value lies in 0..99999.
	 */
	private int gerarSenhaLiberacaoOrcamento() {
		return new SecureRandom().nextInt(100000);
	}

}
