/*
 * Sends a request to the tax authority web service, through the swconsultoria Nfe library, to void
 * a range of NF-e or NFC-e numbers, and stores the outcome. processar drives the whole flow: it
 * loads the certificate configuration and the fiscal parameter, resolves the series, builds and
 * transmits the request, validates the reply and reports progress on the FormRotina it receives.
 * Only status 102 leads to salvarInutilizacao, which reads the retorno field that processar sets,
 * so saving must follow a successful transmission.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.nfe.FormInutilizarNFe;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.NotaFiscalInutilizacao;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.repositorio.NotaFiscalInutilizacaoRepository;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

public class InutilizadorNFe {

	/**
	 * Numbers arrive as text. processar parses them with Integer.parseInt, while
	 * salvarInutilizacao stores the raw strings.
	 */
	private String numeroInicial;
	private String numeroFinal;
	/**
	 * Stays null with the four-argument constructor, which makes processar take the series from
	 * configuration.
	 */
	private String serie;
	private String justificativa;

	private final DocumentoEnum tipo;
	private final NotaFiscalParametroRepository parametroRepository;
	private NotaFiscalParametro parametro;
	/**
	 * Reply from the web service. processar sets it and salvarInutilizacao reads it.
	 */
	private TRetInutNFe retorno;

	public InutilizadorNFe(DocumentoEnum tipo, String inicio, String fim, String justificativa) {
		this.tipo = tipo;
		numeroInicial = inicio;
		numeroFinal = fim;
		this.justificativa = justificativa;
		parametroRepository = new NotaFiscalParametroRepository();
	}

	public InutilizadorNFe(DocumentoEnum tipo, String inicio, String fim, String serie, String justificativa) {
		this.tipo = tipo;
		numeroInicial = inicio;
		numeroFinal = fim;
		this.serie = serie;
		this.justificativa = justificativa;
		parametroRepository = new NotaFiscalParametroRepository();
	}

	/**
	 * Loads the parameter row with id 1 for NF-e, and the NFC-e variant below uses id 2. processar
	 * picks by tipo, so any tipo other than NFE loads id 2.
	 */
	private void buscarParamentroNFe() {
		parametro = new NotaFiscalParametro();
		parametro = parametroRepository.peloIdComParametro(1L);
		parametro.getPonteiro().proximo();
	}

	private void buscarParamentroNFCe() {
		parametro = new NotaFiscalParametro();
		parametro = parametroRepository.peloIdComParametro(2L);
		parametro.getPonteiro().proximo();
	}

	public void processar(FormRotina rotina) throws JAXBException {

		try {
			ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

			if (tipo.equals(DocumentoEnum.NFE))
				buscarParamentroNFe();
			else
				buscarParamentroNFCe();

			String cnpj = FormPrincipal.EMPRESA.getCnpj();
			int nSerie = 0;

			// An explicit serie wins. Otherwise NFC-e uses the workstation's series when the
			// company is set up for it, and every other case uses the parameter's series. Text
			// such as "001" parses to 1, and non-numeric text throws and ends in the catch block
			// below.
			if (StringUtils.isNotBlank(serie)) {
				nSerie = Integer.parseInt(serie);
			} else {

				if (tipo.equals(DocumentoEnum.NFCE)) {
					if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao())
						nSerie = Integer.parseInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.getSerieNFCe());
					else
						nSerie = Integer.parseInt(parametro.getSerie());
				} else
					nSerie = Integer.parseInt(parametro.getSerie());
			}

			int numeroInicialInu = Integer.parseInt(numeroInicial);
			int numeroFinalInu = Integer.parseInt(numeroFinal);
			// The request timestamp uses the zone id configured for NF-e, not the machine's
			// default zone.
			LocalDateTime dataCancelamento = LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));

			TInutNFe inutNFe = InutilizacaoUtil.montaInutilizacao(tipo, cnpj, nSerie, numeroInicialInu, numeroFinalInu,
					justificativa, dataCancelamento, config);

			// Transmissao
			retorno = Nfe.inutilizacao(config, inutNFe, tipo, true);
			RetornoUtil.validaInutilizacao(retorno);

			// Resultado
			System.out.println();
			System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
			System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());

			String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);

			System.out.println();
			System.out.println("# ProcInutilizacao : " + proc);

			rotina.setarFrase("Retorno da inutiliza\u00e7\u00e3o da NFe");

			if (retorno != null) {

				// Only status 102 counts as success: the routine closes, the form is cleared, the
				// range is saved and the reason is shown. Any other status shows the code and
				// reason as an error and saves nothing.
				if (retorno.getInfInut().getCStat().equals("102")) {

					rotina.setarFrase("Recibo da inutuliza\u00e7\u00e3o NFe");
					rotina.setarFrase("Trabalhando NFe para armazenamento.");
					rotina.setarFrase("Finalizando NFe");

					rotina.fechar();
					FormInutilizarNFe.getInstancia().limparCampos();

					salvarInutilizacao();

					MensagemUtil.mensagemGrande(retorno.getInfInut().getXMotivo());

				} else {

					rotina.setarFrase("");
					rotina.setarFrase("C\u00f3digo do erro " + retorno.getInfInut().getCStat() + "\n" + retorno.getInfInut().getXMotivo());

					rotina.fechar();

					MensagemUtil.mensagemGrande(retorno.getInfInut().getXMotivo(), "Erro ao inultilizar DF-e\n" + retorno.getInfInut().getXMotivo(),
							JOptionPane.ERROR_MESSAGE);
				}
			}

		} catch (Exception e) {

			// Any failure, parse and transmission errors included, closes the progress routine and
			// is recorded by ErroERPUtil instead of reaching the caller.
			rotina.fechar();

			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}

	}

	/**
	 * Stores the range and justification as typed, plus data taken from retorno, so retorno must
	 * already hold the reply.
	 */
	public void salvarInutilizacao() {

		NotaFiscalInutilizacao inutilizacao = new NotaFiscalInutilizacao();
		inutilizacao.setNumeroInicial(numeroInicial);
		inutilizacao.setNumeroFinal(numeroFinal);
		inutilizacao.setJustificativa(justificativa);
		inutilizacao.criarPorRetorno(retorno);

		NotaFiscalInutilizacaoRepository repository = new NotaFiscalInutilizacaoRepository();
		repository.salvar(inutilizacao);

	}

}
