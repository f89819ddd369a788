/*
 * Loads an NF-e from an XML string into a product receipt and opens the receipt items form, unless
 * a receipt with the same access key is already finalized or pending. The reader fills the receipt
 * and leaves the parsed document in its static wNFe, which importarXML then reads for the key.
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

public class ImportacaoSimplesXMLDiretoNFe {

	public void importarXML(RecebimentoProduto recebimento, String xml) {

		recebimento.setItens(new ArrayList<>());
		recebimento.setContasPagar(new ArrayList<>());
		recebimento.setItens(new ArrayList<>());

		recebimento.setRecebimentoFiscal(Boolean.TRUE);

		LeitorNFe_XML_JAXB.criarRecebimentoPassandoNota(recebimento, xml);

		// The key is the infNFe Id with every "NFe" removed, so "NFe3519..." becomes "3519...".
		if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replace("NFe", ""))) {
			FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
		} else {
			// On a duplicate, the lists just filled by the reader are emptied before the warning.
			recebimento.limparListas();
			MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitação.");
		}

	}

	/**
	 * Runs two repository queries by key, one for FINALIZADO and one for PENDENTE, and answers
	 * true when either returns a row.
	 */
	private Boolean verificaSeNFeJaFoiLancada(String chave) {

		// Consulta para finalizados
		RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
		filtro.setChaveNFe(chave);
		filtro.setEstado(EEstadoRecebimentoProduto.FINALIZADO);

		// Consulta pendentes
		RecebimentoProdutoFiltro filtroPendente = new RecebimentoProdutoFiltro();
		filtroPendente.setChaveNFe(chave);
		filtroPendente.setEstado(EEstadoRecebimentoProduto.PENDENTE);

		RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();
		List<RecebimentoProduto> listaRecebimentos = repository.filtrados(filtro);
		List<RecebimentoProduto> listaRecebimentosPendentes = repository.filtrados(filtroPendente);

		if (listaRecebimentos.isEmpty() && listaRecebimentosPendentes.isEmpty()) {
			return Boolean.FALSE;
		}

		return Boolean.TRUE;

	}

}
