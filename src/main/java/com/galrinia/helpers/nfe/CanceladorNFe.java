/*
 * Cancels an authorized NF-e or NFC-e through the swconsultoria NFe library. It builds an Evento
 * with key, protocol, reason, timestamp and issuer document, and turns it into a cancellation
 * envelope using the default certificate configuration. It saves the request XML, sends it, saves
 * the response XML, validates it and prints the results. cancelar works on a NotaFiscal, updates
 * its status fields and runs on the caller's thread. cancelarAvulsa takes a raw key and protocol
 * and runs on a SwingWorker with a progress dialog, reporting only through dialogs.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TRetEnvEvento;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TRetEvento;
import br.com.swconsultoria.nfe.util.CancelamentoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

public class CanceladorNFe {

    /**
     * NfeException is handled here. Any other exception, including an empty lotes or recibos list,
     * propagates to the caller. If validation throws, the note's status fields below are not
     * changed.
     */
    public static void cancelar(NotaFiscal notaFiscal, String justificativa) throws JAXBException, Exception {
        try {

            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            String chave = notaFiscal.getCabecalho().getChaveNF();
            // The protocol comes from the first receipt of the first batch, so the note needs at
            // least one of each.
            String prot = notaFiscal.getLotes().get(0).getRecibos().get(0).getNumeroProtocoloNotaFiscal();

            //Monta o Evento
            Evento cancela = new Evento();
            cancela.setChave(chave);
            cancela.setProtocolo(prot);
            // A justification that is blank after trimming is replaced by the fixed text;
            // otherwise the untrimmed original is sent. A null justificativa fails on trim().
            cancela.setMotivo((justificativa.trim() != null && justificativa.trim().length() > 0) ? justificativa : "ERRO DE DIGITICAO DO DOCUMENTO FISCAL ELETRONICO");
            // The event time uses the configured zone id; ZoneId.of throws on an invalid id.
            cancela.setDataEvento(LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())));

            // A value shorter than 14 characters is sent as a CPF, otherwise as a CNPJ. An
            // 11-digit value therefore goes to setCpf.
            if (FormPrincipal.EMPRESA.getCnpj().length() < 14) {
                cancela.setCpf(FormPrincipal.EMPRESA.getCnpj());
            } else {
                cancela.setCnpj(FormPrincipal.EMPRESA.getCnpj());
            }

            //Monta o Cancelamento
            TEnvEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela, config);
            // The request XML is written before sending, named key-idLote-envCancelamento.xml in
            // the configured folder, so it exists even if transmission fails.
            GravarXML.gravarXML(XmlNfeUtil.objectToXml(enviEvento), notaFiscal.getCabecalho().getChaveNF() + "-" + enviEvento.getIdLote() + "-envCancelamento.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

            //Envia o Cancelamento
            TRetEnvEvento retorno = Nfe.cancelarNfe(config, enviEvento, true, notaFiscal.getModeloDocumento().equals("NFe") ? DocumentoEnum.NFE : DocumentoEnum.NFCE);
            // The response is saved before validation, so a rejected answer is still on disk. The
            // call above sends it as NFE only when the document model equals "NFe"; any other
            // value goes as NFCE.
            GravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno), notaFiscal.getCabecalho().getChaveNF() + "-" + enviEvento.getIdLote() + "-retornoCancelamento.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

            //Valida o Retorno do Cancelamento
            RetornoUtil.validaCancelamento(retorno);
            System.out.println();

            // Logs every returned event to standard output.
            retorno.getRetEvento().forEach(resultado -> {
                System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
                System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
                System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
            });

            //Monta o XML de procEvento
            String proc = CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0));
            System.out.println();
            System.out.println("# ProcEvento : " + proc);
            // These lines read the first event result; get(0) throws if retEvento is empty.
            System.out.println("Status:" + retorno.getRetEvento().get(0).getInfEvento().getCStat());
            System.out.println("Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
            System.out.println("Data:" + retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());

            // Only reached after validation passes. This method changes the NotaFiscal object in
            // memory and does not save it.
            notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.CANCELADA);
            notaFiscal.setUltimoRetornoNotaFiscal(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
            notaFiscal.setDescricaoSituacao(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());

            // The situation code comes from the envelope-level cStat, while the texts above come
            // from the event-level xMotivo.
            notaFiscal.setCodigoSituacao(retorno.getCStat());
            String retMsg = retorno.getRetEvento().get(0).getInfEvento().getXMotivo();

            MensagemUtil.mensagemGrande(retMsg);

        } catch (NfeException e) {           
            // Every NfeException is recorded through ErroERPUtil before the message is chosen.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            // Messages showing HTTP 403, unreachable hosts, timeouts, closed connections or a
            // SEFAZ host name get a generic retry message. Any other message is shown raw, or
            // toString() is used when the message is null.
            if (e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden")
                    || e.getMessage().contains("No route to host: connect")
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
            } else {
                MensagemUtil.mensagemGrande(e.getMessage() != null ? e.getMessage() : e.toString());
            }

        }
    }

    /**
     * Returns at once; the work runs on a SwingWorker thread. The nfe flag picks NFE or NFCE, and
     * no NotaFiscal record is touched.
     */
    public static void cancelarAvulsa(String chave, String prot, String justificativa, boolean nfe) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // The progress dialog opened here is closed in finally on both success and
                    // failure.
                    ProcessandoRotina.exibir("Cancelando nota");

                    ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                    //Monta o Evento
                    Evento cancela = new Evento();
                    cancela.setChave(chave);
                    cancela.setProtocolo(prot);
                    // Same reason fallback as cancelar: a blank justification gets the fixed text,
                    // and null fails on trim().
                    cancela.setMotivo((justificativa.trim() != null && justificativa.trim().length() > 0) ? justificativa : "ERRO DE DIGITICAO DO DOCUMENTO FISCAL ELETRONICO");
                    cancela.setDataEvento(LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())));

                    // Shorter than 14 characters means CPF, otherwise CNPJ.
                    if (FormPrincipal.EMPRESA.getCnpj().length() < 14) {
                        cancela.setCpf(FormPrincipal.EMPRESA.getCnpj());
                    } else {
                        cancela.setCnpj(FormPrincipal.EMPRESA.getCnpj());
                    }

                    //Monta o Cancelamento
                    TEnvEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela, config);
                    // Files are named from the key passed in rather than from a note header.
                    GravarXML.gravarXML(XmlNfeUtil.objectToXml(enviEvento), chave + "-" + enviEvento.getIdLote() + "-envCancelamento.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

                    //Envia o Cancelamento
                    TRetEnvEvento retorno = Nfe.cancelarNfe(config, enviEvento, true, nfe ? DocumentoEnum.NFE : DocumentoEnum.NFCE);
                    GravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno), chave + "-" + enviEvento.getIdLote() + "-retornoCancelamento.xml", FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());

                    //Valida o Retorno do Cancelamento
                    RetornoUtil.validaCancelamento(retorno);
                    System.out.println();

                    // Prints each returned event, as cancelar does.
                    retorno.getRetEvento().forEach(resultado -> {
                        System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
                        System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
                        System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
                    });

                    //Monta o XML de procEvento
                    String proc = CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0));
                    System.out.println();
                    System.out.println("# ProcEvento : " + proc);
                    // Reads the first event result; an empty retEvento makes get(0) throw into the
                    // catch below.
                    System.out.println("Status:" + retorno.getRetEvento().get(0).getInfEvento().getCStat());
                    System.out.println("Motivo:" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
                    System.out.println("Data:" + retorno.getRetEvento().get(0).getInfEvento().getDhRegEvento());

                    // Shows the first event's reason to the user.
                    MensagemUtil.mensagemGrande(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());

                } catch (Exception ex) {
                    // Any exception is shown in a dialog and does not propagate; unlike cancelar,
                    // nothing is recorded through ErroERPUtil.
                    DialogExcecao.show(ex);
                    return null;
                } finally {
                    ProcessandoRotina.fechar();
                }
                return null;
            }
        };
        // Schedules doInBackground on a worker thread; the caller gets no result back.
        worker.execute();
    }

}
