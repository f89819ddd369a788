/*
 * Sends a "ciência da operação" manifestation event for an NF-e access key through the
 * swconsultoria NF-e library. chamar asks for the key and a reason in two input dialogs and
 * validates them. CriarXmlCiencia loads the default certificate configuration, builds the event,
 * sends it and validates the reply. It then prints each result and shows the first result's
 * status. Errors are recorded through ErroERPUtil and are not shown to the user.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.ManifestacaoEnum;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.ManifestacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDateTime;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class CriarXmlCiencia {

	public static void chamar() {

		// Both dialogs open before either answer is checked. A cancelled dialog returns null,
		// which isNotBlank treats as blank.
		String chave = JOptionPane.showInputDialog("Chave");
		String motivo = JOptionPane.showInputDialog("Motivo");

		if (StringUtils.isNotBlank(chave)) {

			if (StringUtils.isNotBlank(motivo)) {

				// The reason needs at least 15 characters, so a 14-character reason is rejected
				// with a message.
				if (motivo.length() >= 15) {
					CriarXmlCiencia(FormPrincipal.EMPRESA, chave, motivo);
				} else {
					MensagemUtil.mensagemGrande("Motivo deve conter 15 caracteres ou mais.");
				}

			} else {
				MensagemUtil.mensagemGrande("Motivo não foi informado");
			}

		} else {
			MensagemUtil.mensagemGrande("Chave não foi informada");
		}

	}

	public static void CriarXmlCiencia(Empresa empresa, String STRchave, String STRmotivo) {

		try {

			ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

			// Cria o Objeto Evento
			Evento manifesta = new Evento();
			manifesta.setChave(STRchave);

			// The issuer number comes from FormPrincipal.EMPRESA, not the empresa argument. A
			// number with fewer than 14 characters, such as an 11-digit CPF, is sent as CPF;
			// otherwise it is sent as CNPJ.
			if (FormPrincipal.EMPRESA.getCnpj().length() < 14) {
				manifesta.setCpf(FormPrincipal.EMPRESA.getCnpj());
			} else {
				manifesta.setCnpj(FormPrincipal.EMPRESA.getCnpj());
			}

			manifesta.setMotivo(STRmotivo);

			// The event time is the local clock at the moment the event is built.
			manifesta.setDataEvento(LocalDateTime.now());
			manifesta.setTipoManifestacao(ManifestacaoEnum.CIENCIA_DA_OPERACAO);

			// Monta o XML da Manifestacao
			TEnvEvento enviEvento = ManifestacaoUtil.montaManifestacao(manifesta, config);

			// Envia a Manifestacao
			TRetEnvEvento retorno = Nfe.manifestacao(config, enviEvento, true);

			// Valida envio
			RetornoUtil.validaManifestacao(retorno);

			System.out.println();
			retorno.getRetEvento().forEach(resultado -> {
				System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
				System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
				System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
			});

			// Monta o procEvento passando o enviEvento e o retorno do envio
			String proc = ManifestacaoUtil.criaProcEventoManifestacao(config, enviEvento, retorno.getRetEvento().get(0));

			System.out.println();
			System.out.println("# ProcEvento : " + proc);

			StringBuilder mensagem = new StringBuilder();

			mensagem.append("Status:".concat(retorno.getRetEvento().get(0).getInfEvento().getCStat()));
			mensagem.append("Motivo:".concat(retorno.getRetEvento().get(0).getInfEvento().getXMotivo()));
			mensagem.append("Data:".concat(retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento()));

			MensagemUtil.mensagemGrande("Manifestação realizada com sucesso...\n" + "Status:".concat(retorno.getRetEvento().get(0).getInfEvento().getCStat()));

		} catch (final Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}

	}

}
