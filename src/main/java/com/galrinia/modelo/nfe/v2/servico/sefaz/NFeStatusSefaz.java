/*
 * Queries the tax service status for the given document type on a SwingWorker background thread
 * and shows the outcome in a large message dialog. The shared FormRotina progress form shows a
 * phrase while the call runs. It is closed in both the success and failure paths before any
 * message appears. Failures are recorded through ErroERPUtil and then reported either as a generic
 * wait-and-retry message or as the exception's own text.
 */
package com.galrinia.modelo.nfe.v2.servico.sefaz;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.retConsStatServ.TRetConsStatServ;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

public class NFeStatusSefaz {
	/**
	 * Returns as soon as the worker is scheduled; the caller gets no result, only the dialog shown
	 * later.
	 */
	public static void consultar(DocumentoEnum documento) {
		FormRotina rotina = FormRotina.getInstancia();
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				try {
					rotina.setarFrase("Consultando serviço...");

					// CERTIFICADO NFE
					ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

					TRetConsStatServ retorno = Nfe.statusServico(config, documento);

					System.out.println();
					System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());

					String ret = "# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo();
					rotina.fechar();
					MensagemUtil.mensagemGrande(ret);
				} catch (Exception e) {
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					erroERPUtil.gravar(e);

					rotina.fechar();

					// Any message containing one of these connection failures or service host
					// names is treated as a communication outage. A null message skips this check
					// and falls through to toString below.
					if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
						|| e.getMessage().contains("No route to host: connect")
						|| e.getMessage().contains("Connection reset")
						|| e.getMessage().contains("timed out")
						|| e.getMessage().contains("Connection or outbound has closed")
						|| e.getMessage().contains("Connection has been shutdown")
						|| e.getMessage().contains("Forbidden")
						|| e.getMessage().contains("nfce.svrs.rs.gov.br")
						|| e.getMessage().contains("nfe.svrs.rs.gov.br")
						|| e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")
						|| e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")
						|| e.getMessage().contains("hom.nfe.fazenda.gov.br")
						|| e.getMessage().contains("www1.nfe.fazenda.gov.br"))) {
						MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
						// Returning here keeps the raw exception text from also being shown.
						return null;
					}

					MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
				}
				return null;
			}
		};
		worker.execute();
	}
}
