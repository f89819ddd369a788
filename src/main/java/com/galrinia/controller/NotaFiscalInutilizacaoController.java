/*
 * Forwards NotaFiscalInutilizacao saves, deletes and updates to NotaFiscalInutilizacaoDAO,
 * including a batch update.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalInutilizacaoDAO;
import com.galrinia.modelo.NotaFiscalInutilizacao;

import java.util.List;

public class NotaFiscalInutilizacaoController {

	/**
	 * Public, so callers can reach the DAO directly and can also replace it.
	 */
	public NotaFiscalInutilizacaoDAO dao = null;
	
	public NotaFiscalInutilizacaoController() {
		this.dao = new NotaFiscalInutilizacaoDAO();
	}
	
	public void salvar(NotaFiscalInutilizacao notaFiscalInutilizacao) {
		this.dao.salvarNotaFiscalInutilizacao(notaFiscalInutilizacao);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void alterar(NotaFiscalInutilizacao notaFiscalInutilizacao) {
		this.dao.atualizarNotaFiscalInutilizacao(notaFiscalInutilizacao);
	}
	
	/**
	 * Hands the whole list over in a single DAO call instead of looping over alterar.
	 */
	public void alterarLista(List<NotaFiscalInutilizacao> notaFiscalInutilizacaos) {
		this.dao.atualizarNotaFiscalInutilizacaos(notaFiscalInutilizacaos);
	}
}
