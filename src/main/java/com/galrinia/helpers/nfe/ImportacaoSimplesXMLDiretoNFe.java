/*
 * Loads a received NF-e XML into a product receiving record. It then opens the record in the item
 * form, unless a receiving with the same key is already finalized or pending. The parse fills a
 * static wNFe in LeitorNFe_XML_JAXB, which is read afterwards for the key, so the parse must run
 * right before that read.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.MensagemUtil;

import java.util.ArrayList;
import java.util.List;

public class ImportacaoSimplesXMLDiretoNFe  {
		
	public void importarXML(RecebimentoProduto recebimento, String xml) {
		// Instancia lista limpa
		recebimento.setItens(new ArrayList<>());
		recebimento.setContasPagar(new ArrayList<>());
		recebimento.setItens(new ArrayList<>());
		recebimento.setRecebimentoFiscal(Boolean.TRUE);
		recebimento.setNotasFiscaisEntrada(new ArrayList<>());
		
		LeitorNFe_XML_JAXB.criarRecebimentoPassandoNota(recebimento, xml);
		
		// The key is the infNFe Id with every "NFe" removed, read from the static reader state
		// that the call just above sets.
		if(!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replace("NFe", ""))) {
			FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
		} else {
			// On a duplicate, the lists filled by the parse are cleared and no form is opened.
			recebimento.limparListas();
			MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitação.");
		}
    }
	
	/**
	 * Runs one query for each state and returns true if either query finds a row, so receivings in
	 * any other state do not block a new entry.
	 */
	private Boolean verificaSeNFeJaFoiLancada(String chave) {
		
		RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
		filtro.setChaveNFe(chave);
		filtro.setEstado(EEstadoRecebimentoProduto.FINALIZADO);
		
		RecebimentoProdutoFiltro filtroPendente = new RecebimentoProdutoFiltro();
		filtroPendente.setChaveNFe(chave);
		filtroPendente.setEstado(EEstadoRecebimentoProduto.PENDENTE);
		
		RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();
		
		List<RecebimentoProduto> listaRecebimentos = repository.filtrados(filtro);
		List<RecebimentoProduto> listaRecebimentosPendentes = repository.filtrados(filtroPendente);
		
		// Either list being non-empty counts as already registered, and the result is never null.
		if(!listaRecebimentos.isEmpty() || !listaRecebimentosPendentes.isEmpty() ) {
			return Boolean.TRUE;
		}
		
		return Boolean.FALSE;
	}
}
