/*
 * Sends a recipient manifestation event to the tax authority for one NF-e access key, either
 * acknowledgement of the operation or operation not performed. Both public entry points funnel
 * into manifestar. It loads the default certificate configuration, builds the event, saves its
 * XML, transmits it and validates the reply. It then notifies the user once per returned event and
 * finally saves the processed event XML. Both saved files are named from the manifestation type
 * followed by the key.
 */
package com.galrinia.modelo.nfe.v2.servico.manifesto;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.ManifestacaoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.ManifestacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEvento;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.time.LocalDateTime;

public class NFeManifestar {

	public static void manifestarCienciaOperacao(Window janela, String chave, String cnpj) throws NfeException, Exception {
		// Passes null, which manifestar maps to CIENCIA_DA_OPERACAO after it has chosen the
		// acknowledgement motive text.
		manifestar(janela, chave, cnpj, null);
	}

	public static void manifestarOperacaoNaoRealizada(Window janela, String chave, String cnpj) throws NfeException, Exception {
		// Passing a real type selects the not-performed motive text in manifestar.
		manifestar(janela, chave, cnpj, ManifestacaoEnum.OPERACAO_NAO_REALIZADA);
	}

	// tipo nulo indica Ciência da Operação
	private static void manifestar(Window janela, String chave, String cnpj, ManifestacaoEnum tipo) throws NfeException, Exception {
		// Pegando o Certificado Digital
		ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

		// Monta o Evento
		Evento manifesta = new Evento();
		manifesta.setChave(chave);
		manifesta.setCnpj(cnpj);
		// The motive is chosen while tipo may still be null, so this line must stay ahead of the
		// defaulting below; moved after it, every event would get the not-performed text.
		manifesta.setMotivo(tipo != null ? "A OPERACAO NAO FOI REALIZADA PARA ESSE DOCUMENTO" : "CIENCIA DA OPERACAO");
		manifesta.setDataEvento(LocalDateTime.now());
		if (tipo == null) {
			tipo = ManifestacaoEnum.CIENCIA_DA_OPERACAO;
		}
		manifesta.setTipoManifestacao(tipo);

		// Monta o XML do Objeto Enviar Evento
		TEnvEvento enviEvento = ManifestacaoUtil.montaManifestacao(manifesta, config);

		String xmlEvento = XmlNfeUtil.objectToXml(enviEvento);

		// Gravando o Evento em Arquivo
		CriarXMLEvento.criar("EvtManifesto" + tipo + chave, xmlEvento);

		// Envia o Evento de Manifestação
		TRetEnvEvento retorno = Nfe.manifestacao(config, enviEvento, true);

		// Valida Retorno
		RetornoUtil.validaManifestacao(retorno);

		System.out.println();
		// Each returned event is printed and shown as a success notification with its reason text;
		// this only runs if the validation call above did not throw.
		retorno.getRetEvento().forEach(resultado -> {
			System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
			System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
			System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
			NotifyManager.sucesso(janela, "Retorno do evento" + "<br/>" + resultado.getInfEvento().getXMotivo());
		});

		// Gerar o ProcEvento
		String proc = ManifestacaoUtil.criaProcEventoManifestacao(config, enviEvento, retorno.getRetEvento().get(0));

		// The processed event XML is built from the first returned event only.
		System.out.println();
		System.out.println("# ProcEvento : " + proc);

		// Salvar proc arquivo
		CriarXMLEvento.criar("ProcEventoManifesto" + tipo + chave, proc);
	}

}
