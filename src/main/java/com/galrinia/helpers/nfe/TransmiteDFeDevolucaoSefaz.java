/*
 * Sends one return NF-e to SEFAZ on a worker thread and applies the answer to the in-memory note,
 * reporting progress in the shared wait dialog. run totals the note, checks it against the NF-e
 * value limit, builds the SEFAZ document and passes it to enviarDFe. enviarDFe builds a one-note
 * synchronous batch, saves its XML, sends it and checks two statuses in turn: the batch status,
 * then the note's protocol status. On authorization it fills the note's lot, receipt and status
 * fields, runs the note's queued actions, stores the final XML, then prints or shows the DANFe and
 * mails the note. Every failure ends as an exception that run catches and shows in the dialog.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarXMLNFe;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

/**
 * Sends a return NF-e to SEFAZ on its own thread. Each instance keeps its own note and helpers
 * that enviarDFe reads.
 */
public class TransmiteDFeDevolucaoSefaz extends Thread {
	/**
	 * Static, so all instances share it; it is only used to load pointer id 1 and store it after
	 * incrementing.
	 */
	private static PonteiroRepository ponteiroRepository = new PonteiroRepository();
	private NotaFiscal notaFiscal;
	private NotaFiscalRepository repository;
	/**
	 * Queued on the note as an after-generation action once SEFAZ authorizes it, like the XML
	 * writer below.
	 */
	private GravarNotaFiscalAutorizadaDB gravarNFeAutorizada;
	private GravarXMLNotaFiscalSefaz gravarXMLNotaFiscalSefaz;

	public TransmiteDFeDevolucaoSefaz(Empresa empresa, NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;

		this.gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
		this.gravarXMLNotaFiscalSefaz = new GravarXMLNotaFiscalSefaz();
	}

	/**
	 * Same as the other constructor, but also keeps the repository.
	 */
	public TransmiteDFeDevolucaoSefaz(Empresa empresa, NotaFiscal notaFiscal, NotaFiscalRepository repository) {
		this.notaFiscal = notaFiscal;
		this.repository = repository;

		this.gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
		this.gravarXMLNotaFiscalSefaz = new GravarXMLNotaFiscalSefaz();
	}

	public void run() {
		try {

			// The dialog is shown non-modal before any work, so setVisible returns and each
			// message appended below shows while this thread keeps running.
			JDialog janela = FormAguarde.getInstancia();
			chamarFormDialog(janela);
			FormAguarde.getInstancia().setLocation(10, 10);
			FormAguarde.getInstancia().setAlwaysOnTop(true);
			FormAguarde.getInstancia().lbMensagem.append("\nTransmitindo Nota Fiscal Eletrônica");
			FormAguarde.getInstancia().lbMensagem.append("\nVerificando certificado");

			// Totals are recalculated before the limit check. With compareTo <= 0, a total equal
			// to the limit is still sent: with a limit of 1000.00, a total of 1000.00 is
			// transmitted, while 1000.01 only shows the message and sends nothing.
			notaFiscal.calcularTotais();
			if (notaFiscal.getTotal().compareTo(notaFiscal.getParametroNF().getLimiteValorNFe()) <= 0) {
				enviarDFe(notaFiscal.montarNFeDevolucaoSefaz());

			} else {
				MensagemUtil.mensagemGrande("O valor da NFe/NFCe ultrapassa o valor permitido!");
			}

			if (repository != null) {

			}

		} catch (Exception ex) {
			// Every failure ends here, including a SEFAZ rejection thrown as NfeException. It is
			// logged and shown in the wait dialog, and never rethrown.
			ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
			FormAguarde.getInstancia().lbMensagem.append("\n" + ex.getMessage());
			FormAguarde.getInstancia().btOk.setVisible(true);
		}
	}

	/**
	 * Throws on a batch or protocol rejection, so the caller's catch shows the reason. Returns
	 * normally on authorization, or when the status read back after the after-generation actions
	 * is no longer AUTORIZADA.
	 */
	private void enviarDFe(br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe nfe)
			throws NfeException, JAXBException, CertificadoException, Exception {

		ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
		br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe enviNFe = new br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe();
		// One note with lot id "1" and synchronous mode "1", so the protocol comes back in the
		// same response and is read from retorno.getProtNFe below without a separate receipt
		// query.
		enviNFe.setVersao("4.00");
		enviNFe.setIdLote("1");
		enviNFe.setIndSinc("1");
		enviNFe.getNFe().add(nfe);
		enviNFe = Nfe.montaNfe(config, enviNFe, false);

		FormAguarde.getInstancia().lbMensagem.append("\nGravando XML NFe em disco");
		// Written before sending and named by the infNFe Id, so the built XML is on disk even if
		// transmission fails.
		GravarXMLNFe.gravar(XmlNfeUtil.objectToXml(enviNFe), nfe.getInfNFe().getId() + ".xml");

		TRetEnviNFe retorno = null;

		retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFE);

		FormAguarde.getInstancia().lbMensagem.append("\nRecebendo retorno da SEFAZ");
		// First check: the batch status. Anything other than processed saves the response as
		// -ERROR.xml, shows it and throws, which skips all lot and note updates.
		if (!retorno.getCStat().equals(StatusEnum.LOTE_PROCESSADO.getCodigo())) {
			FormAguarde.getInstancia().lbMensagem.append("\n" + retorno.getXMotivo());
			FormAguarde.getInstancia().btOk.setVisible(true);

			GravarXMLNFe.gravar(XmlNfeUtil.objectToXml(retorno), nfe.getInfNFe().getId() + "-ERROR.xml");
			DialogExcecao.showError(retorno.getCStat() + " 1 - Motivo:" + retorno.getXMotivo());
			throw new NfeException("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
		}

		// gravar o lote.
		NotaFiscalLote lote = new NotaFiscalLote();
		lote.setNumeroLote("1");
		lote.setNotaFiscal(notaFiscal);
		lote.populaComRetornoSefaz(retorno);
		notaFiscal.getLotes().clear();
		notaFiscal.getLotes().add(lote);

		// Second check: the note's own protocol status inside the processed batch.
		if (!retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())) {

			// 539/204: numeração duplicada, avança o ponteiro para a próxima tentativa
			if (retorno.getProtNFe().getInfProt().getCStat().equals("539")
					|| retorno.getProtNFe().getInfProt().getCStat().equals("204")) {

				// Only these two protocol codes advance the shared pointer with id 1 by one; other
				// rejections leave it unchanged.
				Ponteiro ponteiro = ponteiroRepository.peloId(1L);
				ponteiro.setValor(ponteiro.getValor() + 1);
				ponteiroRepository.salvar(ponteiro);
				FormAguarde.getInstancia().lbMensagem
						.append("\nFavor repetir a operação, o problema já foi corrigido!");
			}

			FormAguarde.getInstancia().lbMensagem.append("\n" + retorno.getProtNFe().getInfProt().getXMotivo());
			FormAguarde.getInstancia().btOk.setVisible(true);

			// Reuses the Id-based -ERROR.xml name, this time holding only the protocol part of the
			// response.
			GravarXMLNFe.gravar(XmlNfeUtil.objectToXml(retorno.getProtNFe()), nfe.getInfNFe().getId() + "-ERROR.xml");
			DialogExcecao.showError(retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:"
					+ retorno.getProtNFe().getInfProt().getXMotivo());
			throw new NfeException("Status:" + retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:"
					+ retorno.getProtNFe().getInfProt().getXMotivo());

		} else {
			FormAguarde.getInstancia().lbMensagem.append("\nGravando retorno...");

			lote.setNumeroLote("1");
			lote.setNotaFiscal(notaFiscal);

			lote.populaComRetornoSefaz(retorno);
			notaFiscal.getLotes().clear();
			notaFiscal.getLotes().add(lote);

			// Joins the signed batch with the protocol. The same string is given to both the XML
			// writer and the database store below.
			String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());
			GravarXMLAutorizado gravarXMLAutorizado = new GravarXMLAutorizado();
			gravarXMLAutorizado.executa(notaFiscal, XMLCriaNFeProc);

			NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
			recibo.setNumeroRecibo("");
			recibo.setNotaFiscalLote(lote);
			recibo.populaComRetornoNFeSefaz(retorno);
			lote.getRecibos().add(recibo);

			// The status is set before acoesAposGerarNFe runs and is read again at the check
			// below. If an action changes it, the else branch reports the error instead of
			// printing and mailing.
			notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
			notaFiscal.adicionaAcaoNF(gravarXMLNotaFiscalSefaz);
			notaFiscal.setCodigoSituacao(retorno.getProtNFe().getInfProt().getCStat());
			notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().getInfProt().getXMotivo());
			notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().getInfProt().getDhRecbto());
			notaFiscal.setDescricaoSituacao(retorno.getProtNFe().getInfProt().getXMotivo());

			// Queued after the XML writer, so both are on the note before acoesAposGerarNFe is
			// called.
			notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);

			FormAguarde.getInstancia().lbMensagem.append("\nArmazenando retorno da SEFAZ");
			notaFiscal.acoesAposGerarNFe();

			FormAguarde.getInstancia().lbMensagem
					.append("\n" + retorno.getProtNFe().getInfProt().getCStat() + " - "
							+ retorno.getProtNFe().getInfProt().getXMotivo());

			if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {

				ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
				armazenarXMLDB.executa(notaFiscal, XMLCriaNFeProc);
				FormAguarde.getInstancia().fechar();
				// After this call, at most one print or view action is added, chosen by system
				// parameters, and the forEach runs the note's action list.
				notaFiscal.removeTodasAcoes();
				// If automatic printing is on, confirm-before-print picks the prompting printer
				// over the silent one. Otherwise the DANFe viewer is added only when viewing after
				// emission is set, and when neither is set nothing is added.
				if (FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()) {
					if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
						notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir());
					} else {
						notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar());
					}
				} else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()) {
					notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
				}
				notaFiscal.getAcoesAposCriarNF().forEach(acao -> {
					acao.executa(notaFiscal);
				});

				// Mailing starts last, after the wait dialog has been closed.
				EnviarNFePorMail enviador = new EnviarNFePorMail(notaFiscal);
				enviador.execute();

			} else {
				// This branch shows the batch-level cStat and xMotivo, not the protocol's, and
				// returns without throwing.
				FormAguarde.getInstancia().lbMensagem.append("\n" + retorno.getCStat() + " - " + retorno.getXMotivo());
				FormAguarde.getInstancia().btOk.setVisible(true);

				GravarXMLNFe.gravar(XmlNfeUtil.objectToXml(retorno.getProtNFe()), nfe.getInfNFe().getId() + "-ERROR.xml");
				DialogExcecao.showError(retorno.getCStat() + " - " + retorno.getXMotivo());
			}
		}
	}

	/**
	 * Centers the dialog and keeps it non-modal and on top, so the calling thread is not blocked.
	 * run later moves it to 10,10, replacing the centered position.
	 */
	public void chamarFormDialog(JDialog formulario) {
		formulario.setLocationRelativeTo(null);
		formulario.setModal(false);
		formulario.toFront();
		formulario.setVisible(true);
		formulario.setAlwaysOnTop(true);
	}
}
