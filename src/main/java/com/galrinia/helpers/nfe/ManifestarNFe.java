package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.ManifestacaoEnum;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envConfRecebto.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.ManifestacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalDownload;

import java.time.LocalDateTime;

import org.apache.log4j.Logger;

/**
 * Sends the recipient's manifestation of a note issued against the company: awareness of the
 * operation (ciência) or confirmation of the operation. A rejected or failed event throws
 * NegocioException with the reason, so the caller does not mark the note as manifested.
 */
public class ManifestarNFe {

    private static final Logger log = Logger.getLogger(ManifestarNFe.class.getName());

    public static void manifestar(NotaFiscalDownload nota, String motivo) {
        enviar(nota, motivo, ManifestacaoEnum.CIENCIA_DA_OPERACAO);
    }

    public static void confirmar(NotaFiscalDownload nota, String motivo) {
        enviar(nota, motivo, ManifestacaoEnum.CONFIRMACAO_DA_OPERACAO);
    }

    private static void enviar(NotaFiscalDownload nota, String motivo, ManifestacaoEnum tipo) {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            Evento evento = new Evento();
            evento.setChave(nota.getChave());
            // As in CriarXmlCiencia: a document shorter than 14 characters is the emitter's CPF.
            if (FormPrincipal.EMPRESA.getCnpj().length() < 14) {
                evento.setCpf(FormPrincipal.EMPRESA.getCnpj());
            } else {
                evento.setCnpj(FormPrincipal.EMPRESA.getCnpj());
            }
            evento.setMotivo(motivo);
            evento.setDataEvento(LocalDateTime.now());
            evento.setTipoManifestacao(tipo);

            TEnvEvento envEvento = ManifestacaoUtil.montaManifestacao(evento, config);
            TRetEnvEvento retorno = Nfe.manifestacao(config, envEvento, true);
            RetornoUtil.validaManifestacao(retorno);

            retorno.getRetEvento().forEach(resultado -> log.info("Manifestação " + tipo + " chave " + resultado.getInfEvento().getChNFe()
                    + " : " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo()));
        } catch (NegocioException e) {
            throw e;
        } catch (Exception e) {
            log.error("Erro ao manifestar a nota " + nota.getChave(), e);
            throw new NegocioException("Erro ao manifestar a nota fiscal " + nota.getChave() + "\n" + e.getMessage());
        }
    }
}
