/*
 * Persists an authorized correction letter (CCe) as an AcaoAposGerarNotaFiscal action, using the
 * SEFAZ return, justification and CCe XML given at construction.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.envcce.TRetEnvEvento;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalCartacorrecaoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.JOptionPane;

public class GravarCCeAutorizadaSefazDB implements AcaoAposGerarNotaFiscal {

	/**
	 * Retorno do SEFAZ
	 */
	private final TRetEnvEvento retorno;
	/**
	 * Justificativa informada ao emitir a CCe
	 */
	private final String justificativa;
	/**
	 * XML da CCe
	 */
	private final String xmlCCe;

	public GravarCCeAutorizadaSefazDB(TRetEnvEvento retorno, String justificativa, String xmlCCe) {
		this.retorno = retorno;
		this.justificativa = justificativa;
		this.xmlCCe = xmlCCe;
	}

	/**
	 * Builds the correction-letter entity from the note and the three stored values and saves it.
	 * Any exception is shown on the waiting form label and in an error dialog, then logged, and is
	 * not rethrown, so the caller goes on.
	 */
	@Override
	public void executa(NotaFiscal notaFiscal) {
		try {
			NotaFiscalCartacorrecaoRepository repository = new NotaFiscalCartacorrecaoRepository();
			
			repository.salvar(notaFiscal.criarCartaCorrecaoSefaz(this.retorno, this.justificativa, this.xmlCCe));			
		} catch (Exception e) {
			FormAguarde.lbMensagem.setText(e.getMessage());
			MensagemUtil.mensagemGrande("Erro ao salvar a CCe na base de dados\n" + e.getMessage(),
					"Erro ao salvar CCe na base de dados", JOptionPane.ERROR_MESSAGE);
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
	}
}
