/*
 * Transmits one fiscal note to SEFAZ in synchronous mode through the swconsultoria Nfe library,
 * and saves the request and the response as XML in the company's configured folder. emitir
 * computes the totals, builds the TNFe and passes it to enviarDFe. Any exception is shown in a
 * large message, the progress display is closed, and the exception is rethrown as
 * NegocioException. enviarDFe first stops on any batch status other than processed, then on any
 * protocol status other than authorized. Only an authorized note gets its lot, receipt and
 * AUTORIZADA status recorded, its processed XML stored and its DANFe shown.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class TransmiteNotaUsoConsumo  {

	/**
	 * Static, so all instances share it; it is used only to advance the pointer stored under id 1.
	 */
	private static PonteiroRepository ponteiroRepository = new PonteiroRepository();
	private NotaFiscal notaFiscal;
	private static NotaFiscalRepository repository;

	/**
	 * Static, so each constructor call replaces the object that every instance sees; it is queued
	 * on the note only after authorization.
	 */
	private static GravarNotaFiscalAutorizadaDB gravarNFeAutorizada;

	public TransmiteNotaUsoConsumo(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
		gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
	}

	public void emitir() {
		try {

			ProcessandoRotina.exibir("Transmitindo Nota Fiscal Eletrônica");
			ProcessandoRotina.exibir("Verificando certificado");
			// Totals are computed on the note before montarDFe builds the document from it.
			notaFiscal.calcularTotais();
			enviarDFe(notaFiscal.montarDFe(false));

			if (repository != null) {
			}

		} catch (Exception ex) {
			MensagemUtil.mensagemGrande(ex.getMessage());
			ProcessandoRotina.fechar();
			throw new NegocioException(ex.getMessage());
		}

	}

	/**
	 * The steps run in a fixed order: save the request, send, save the response, check the batch
	 * status, check the protocol status, then record the authorization. Each failure shows a
	 * dialog and throws NfeException.
	 */
	private void enviarDFe(TNFe nfe)
			throws NfeException, JAXBException, CertificadoException, Exception {

		ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

		TEnviNFe enviNFe = new TEnviNFe();
		enviNFe.setVersao("4.00");
		// Each batch holds one note with the fixed batch id "1". indSinc "1" asks for synchronous
		// processing, so the protocol comes back in this same response.
		enviNFe.setIdLote("1"); // lote
		enviNFe.setIndSinc("1");
		enviNFe.getNFe().add(nfe);
		
		enviNFe = Nfe.montaNfe(config, enviNFe , false);

		ProcessandoRotina.exibir("Gravando XML NFe em disco");
		String xmlNota = XmlNfeUtil.objectToXml(enviNFe);
		// The request is written before sending, so it stays on disk even when the send fails; the
		// file is named after the infNFe id.
		GravarXML.gravarXML(xmlNota, nfe.getInfNFe().getId() + ".xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

		TRetEnviNFe retorno = new TRetEnviNFe();

		retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFE);

		/**
		 * Salva o XML de retorno.
		 */
		GravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno), nfe.getInfNFe().getId() + "-Retorno.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

		/**
		 * Faz a validação do status do retorno.
		 */
		ProcessandoRotina.exibir("Recebendo retorno da SEFAZ");
		// For 402 a message is shown and the flow stops with the rejection reason.
		if (retorno.getCStat().equals("402")) {
			MensagemUtil.mensagemGrande("Documento Fiscal com Acentos ou Caracter especial<br/>" + retorno.getXMotivo());
			throw new NfeException("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
		} else if (!retorno.getCStat().equals(StatusEnum.LOTE_PROCESSADO.getCodigo())) {
			ProcessandoRotina.exibir(retorno.getXMotivo());
			DialogExcecao.showError(retorno.getCStat() + " 1 - Motivo:" + retorno.getXMotivo());
			throw new NfeException("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
		}

		// The lot is filled from the response before the protocol is checked, so a rejected note
		// still ends up holding this lot.
		NotaFiscalLote lote = new NotaFiscalLote();

		lote.setNumeroLote("1");
		lote.setNotaFiscal(notaFiscal);
		lote.populaComRetornoSefaz(retorno);

		// Clearing first leaves exactly one lot on the note and drops lots from earlier attempts.
		notaFiscal.getLotes().clear();
		notaFiscal.getLotes().add(lote);

		// 1-Retorno Enviar NF
		if (!retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) {
			// Rejeição 539 ou 204: avança o ponteiro
			if (retorno.getProtNFe().getInfProt().getCStat().equals("539") || retorno.getProtNFe().getInfProt().getCStat().equals("204")) {
				Ponteiro ponteiro = null;
				// Needs a pointer row with id 1 to exist. Its value grows by one (57 becomes 58)
				// and is saved before the error is thrown.
				ponteiro = ponteiroRepository.peloId(1L);
				ponteiro.setValor(ponteiro.getValor() + 1);
				ponteiroRepository.salvar(ponteiro);
			}
			ProcessandoRotina.exibir(retorno.getProtNFe().getInfProt().getXMotivo());
			DialogExcecao.showError(retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo());
			throw new NfeException("Status:" + retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo());
		}

		ProcessandoRotina.exibir("Gravando retorno...");

		lote.setNumeroLote("1");
		lote.setNotaFiscal(notaFiscal);
		lote.populaComRetornoSefaz(retorno);
		notaFiscal.getLotes().clear();
		notaFiscal.getLotes().add(lote);

		// Joins the signed request with the protocol from the response into the processed XML that
		// is archived and stored below.
		String XMLCriaNFeProc = br.com.swconsultoria.nfe.util.XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());

		GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
		gravarXMLAutorizado.executa(notaFiscal, XMLCriaNFeProc);

		NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
		recibo.setNumeroRecibo("");
		recibo.setNotaFiscalLote(lote);
		recibo.populaComRetornoNFeSefaz(retorno);
		lote.getRecibos().add(recibo);

		// The note's status, code, message and authorization time all come from the protocol, not
		// from the batch-level status.
		notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
		notaFiscal.setCodigoSituacao(retorno.getProtNFe().getInfProt().getCStat());
		notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().getInfProt().getXMotivo());
		notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().getInfProt().getDhRecbto());
		notaFiscal.setDescricaoSituacao(retorno.getProtNFe().getInfProt().getXMotivo());

		notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);
		ProcessandoRotina.exibir("Armazenando retorno da SEFAZ");
		// A linked sale that has no id yet is detached before the note's post-generation actions
		// run.
		if ((notaFiscal.getVenda() != null && notaFiscal.getVenda().getId() == null)) {
			notaFiscal.setVenda(null);
		}

		notaFiscal.acoesAposGerarNFe();

		ProcessandoRotina.exibir(retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());

		if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {

			ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
			armazenarXMLDB.executa(notaFiscal, XMLCriaNFeProc);

			// All queued actions are cleared, so only the DANFe viewer runs in the loop below.
			notaFiscal.removeTodasAcoes();
			notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
			notaFiscal.getAcoesAposCriarNF().forEach(acao -> acao.executa(notaFiscal));
		} else {
			ProcessandoRotina.exibir(retorno.getCStat() + " - " + retorno.getXMotivo());
			GravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno.getProtNFe()), nfe.getInfNFe().getId() + "-ERROR.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
		}

	}

	/**
	 * Centers the dialog on screen, makes it non-modal, and sets it always on top after it becomes
	 * visible.
	 */
	public void chamarFormDialog(JDialog formulario) {
		formulario.setLocationRelativeTo(null);
		formulario.setModal(false);
		formulario.toFront();
		formulario.setVisible(true);
		formulario.setAlwaysOnTop(true);
	}

}
