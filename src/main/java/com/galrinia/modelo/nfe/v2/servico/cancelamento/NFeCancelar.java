/*
 * Cancels an authorized note at SEFAZ with a fixed reason and records the result. cancelar builds
 * the event from the note's key, authorization protocol and emitter document, then writes the
 * outgoing XML to a file. It sends the event as NFC-e or NF-e according to the cupom flag. After
 * the reply is validated, it stores the cancellation protocol and processed event on the note,
 * marks the note cancelled, saves it and reverses stock if asked to. Progress and errors go
 * through the given FormRotina, which is closed on every path.
 */
package com.galrinia.modelo.nfe.v2.servico.cancelamento;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envEventoCancNFe.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.CancelamentoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEvento;
import com.galrinia.modelo.nfe.v2.util.NFeMovimentarEstoque;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeCancelar {

    private static final Logger log = LoggerFactory.getLogger(NFeCancelar.class);

    public static void cancelar(NFe nota, FormRotina rotina) {

        LocalDateTime dataCancelamento = null;

        try {
            rotina.setarFrase("Cancelando Nota Fiscal...");
            NFeRepository repository = new NFeRepository();

            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            Evento cancela = new Evento();
            // Only the digits of the stored key are sent; see extractIntegers.
            cancela.setChave(extractIntegers(nota.getCabecalho().getChave()));
            // The protocol comes from the note's authorization return, so getRetorno() must be
            // non-null.
            cancela.setProtocolo(nota.getRetorno().getNProt());
            // CPF is used only when the CNPJ is null, empty or whitespace.
            if (StringUtils.isNotBlank(nota.getEmit().getEmit_CNPJ())) {
                cancela.setCnpj(nota.getEmit().getEmit_CNPJ());
            } else {
                cancela.setCpf(nota.getEmit().getEmit_CPF());
            }
            cancela.setMotivo("Erro de emissao de documento fiscal eletronico");
            
            // The event time uses the zone id from the NFe configuration, not the JVM default.
            dataCancelamento = LocalDateTime.now(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData()));
            
            cancela.setDataEvento(dataCancelamento);

            TEnvEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela, config);
            String xmlEvento = XmlNfeUtil.objectToXml(enviEvento);
            // The outgoing event is written to a file before sending, so the file exists even when
            // the request fails.
            CriarXMLEvento.criar("EvtCancelamento" + nota.getCabecalho().getChave(), xmlEvento);
            // getCupomFiscal picks the service: true sends as NFC-e, anything else as NF-e.
            TRetEnvEvento retorno = Nfe.cancelarNfe(config, enviEvento, true, nota.getInfoInterna().getCupomFiscal() ? DocumentoEnum.NFCE : DocumentoEnum.NFE);

            // This runs before the note is changed, so if it throws, the note keeps its state and
            // the catch block reports the message.
            RetornoUtil.validaCancelamento(retorno);

            // Each returned event overwrites the same cancellation fields, so with several events
            // the last one's protocol is kept.
            retorno.getRetEvento().forEach(resultado -> {
                log.info("# Chave: " + resultado.getInfEvento().getChNFe());
                log.info("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
                log.info("# Protocolo: " + resultado.getInfEvento().getNProt());
                
                if(nota.getCancelamento() == null){
                    nota.criarOBJCANCELAMENTO();
                }
                
                nota.getCancelamento().setProtocolo_cancelamento(resultado.getInfEvento().getNProt());
                nota.getCancelamento().setJustificativa_cancelamento("Erro de emissao de documento fiscal eletronico");
            });

            if(nota.getXml() == null){
                nota.criarOBJXML();
            }
            
            // The stored processed event is built from the first returned event only.
            String eventoCancelamento = CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno.getRetEvento().get(0));
            nota.getXml().setXmlCancelamento(eventoCancelamento);
            log.info("# ProcEvento : " + eventoCancelamento);
            CriarXMLEvento.criar("RetEvnCancelamento" + nota.getCabecalho().getChave(), eventoCancelamento);

            nota.getInfoInterna().setCancelada(Boolean.TRUE);
            nota.setEstado(EstadoNFe.CANCELADA);
            nota.getInfoInterna().setCancelada(true);
            repository.salvar(nota);
            
            NotifyManager.sucesso("NFC-e cancelada");
            
            // Stock moves only after the save, so if the movement fails, the note is already
            // stored as cancelled and the error is shown by the catch block.
            if (nota.getMovimentarEstoque()) {
                log.info("Movimentando estoque");
                NFeMovimentarEstoque.movimentar(nota, false, repository);
            }
            
            
            rotina.fechar();

        } catch (Exception e) {

            rotina.fechar();
            
            log.error("Erro ao cancelar NFC-e", e);

            // Messages that ListaErrosServerNFe recognizes as communication failures get a fixed
            // retry message instead of the raw text.
            if (ListaErrosServerNFe.verifica(e.getMessage())) {
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
                return;
            }

            MensagemUtil.mensagemGrande(e.getMessage());

        } finally {
            rotina.fechar();
        }

    }

    /**
     * Splits on every non-digit and joins the pieces, keeping only the digits in order; for
     * example "NFe 12-34" gives "1234".
     */
    private static String extractIntegers(String input) {
        return Pattern.compile("\\D")
                .splitAsStream(input)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.joining());
    }

}
