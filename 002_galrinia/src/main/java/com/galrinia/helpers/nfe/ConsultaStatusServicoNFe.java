/*
 * Asks the web service for its NFe or NFCe status and shows the returned reason (xMotivo) to the
 * user. Each method builds its settings through CertificadoNFePadrao.retornaCertificadoPadrao,
 * calls Nfe.statusServico, and logs code, reason and receipt time. Exceptions are caught inside
 * each method and either reported as a communication problem or logged.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.retConsStatServ.TRetConsStatServ;

import com.galrinia.util.MensagemUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsultaStatusServicoNFe {

    private static final Logger log = LoggerFactory.getLogger(ConsultaStatusServicoNFe.class);

    /**
     * Status check for DocumentoEnum.NFE. Any exception, including one raised while loading the
     * certificate, ends in the catch block below.
     */
    public static void consultarNFe() {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            TRetConsStatServ retorno = Nfe.statusServico(config, DocumentoEnum.NFE);
            log.info("# Status: "+retorno.getCStat() + " - " + retorno.getXMotivo());
            log.info("Status:"+retorno.getCStat());
            log.info("Motivo:"+retorno.getXMotivo());
            log.info("Data:"+retorno.getDhRecbto());
            // Shown on success whatever the status code, so a rejection reason is displayed the
            // same way as a normal one.
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        } catch (Exception e) {
            // A message that names a connection failure or one of the listed SEFAZ hosts gets only
            // the wait message. For example, a message containing "timed out" shows that wait
            // message. Anything else is logged with its stack trace and shows nothing to the user.
            if (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                    e.getMessage().contains("No route to host: connect") ||
                    e.getMessage().contains("timed out") ||
                    e.getMessage().contains("Connection or outbound has closed") ||
                    e.getMessage().contains("Connection has been shutdown") ||
                    e.getMessage().contains("Forbidden") ||
                    e.getMessage().contains("nfce.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("hom.nfe.fazenda.gov.br") ||
                    e.getMessage().contains("www1.nfe.fazenda.gov.br")
            ) {
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            } else {
                log.error("Erro ao consultar NFe", e);
            }
            // Runs on both paths, so every failure leaves its message in the info log.
            log.info("Erro:"+e.getMessage());
        }
    }

    /**
     * Identical to consultarNFe, except that it queries DocumentoEnum.NFCE and labels its error
     * log as NFCe.
     */
    public static void consultarNFCe() {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            TRetConsStatServ retorno = Nfe.statusServico(config, DocumentoEnum.NFCE);
            log.info("# Status: "+retorno.getCStat() + " - " + retorno.getXMotivo());
            log.info("Status:"+retorno.getCStat());
            log.info("Motivo:"+retorno.getXMotivo());
            log.info("Data:"+retorno.getDhRecbto());
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        } catch (Exception e) {
            // Same message list as consultarNFe; keep the two lists in step when adding a new
            // network error text.
            if (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                    e.getMessage().contains("No route to host: connect") ||
                    e.getMessage().contains("timed out") ||
                    e.getMessage().contains("Connection or outbound has closed") ||
                    e.getMessage().contains("Connection has been shutdown") ||
                    e.getMessage().contains("Forbidden") ||
                    e.getMessage().contains("nfce.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br") ||
                    e.getMessage().contains("hom.nfe.fazenda.gov.br") ||
                    e.getMessage().contains("www1.nfe.fazenda.gov.br")
            ) {
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            } else {
                log.error("Erro ao consultar NFCe", e);
            }
            log.info("Erro:"+e.getMessage());
        }
    }
}
