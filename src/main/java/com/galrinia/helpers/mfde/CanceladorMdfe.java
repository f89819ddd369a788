/*
 * Cancels an authorized MDFe at Sefaz on a background SwingWorker, so the caller returns as soon
 * as the work is queued. The justification is asked for first, on the calling thread. The
 * background task then builds a cancellation event from the stored key, protocol and company CNPJ.
 * It saves the sent XML, sends the event and saves the reply. Only when the reply status equals
 * EVENTO_VINCULADO is the MDFe marked cancelled and persisted with the combined event-and-reply
 * object.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.dom.enuns.StatusMdfeEnum;
import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.EvCancMDFe;
import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TEvento;
import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TProcEvento;
import br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TRetEvento;
import br.com.swconsultoria.mdfe.util.ObjetoMdfeUtil;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.MdfeRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.swing.SwingWorker;

public class CanceladorMdfe {
    private static MdfeRepository repository;

    static {
        repository = repository = new MdfeRepository();
    }

    public static void cancelar(MdfeObj mdfe) {
        // The text is read before the worker is created and captured as an effectively final
        // local. An empty answer leads to the else branch that only shows a message.
        String justificativa = RetornaTexto.getMensagem("Informe a justificatica do cancelamento do MDFe");

        // Cancelamento executado em segundo plano
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Any non-empty justification is sent as typed; no other length or content check
                // is done here.
                if(justificativa.length() > 0) {
                    try {
                        // The processing dialog is opened inside the background task and closed by
                        // done(), which runs after doInBackground finishes.
                        ProcessandoRotina.exibir("Cancelando Manifesto Eletrônico");

                        //Certificado
                        ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();

                        //Cancelamento
                        String chave = mdfe.getChaveMdfe().replaceAll("MDFe", "");
                        // The protocol is stored on the MDFe's receipt by an earlier query, and is
                        // sent below as nProt of the cancellation body.
                        String protocolo = mdfe.getRecibo().getProtocolo();

                        // Cancellation needs the authorization protocol from a previous
                        // consultation. A null or empty protocol aborts with NegocioException,
                        // which the catch below reports.
                        if(protocolo == null) throw new NegocioException("MDFe não consultado, está sem protocolo!");
                        if(protocolo.length() == 0) throw new NegocioException("MDFe não consultado, está sem protocolo!");

                        // The CNPJ comes from the globally loaded company, not from the MDFe
                        // object.
                        String cnpj = FormPrincipal.EMPRESA.getCnpj();

                        String numeroSeqCancelamento = "01";
                        // The event id joins "ID", the event type, the stripped key and the
                        // two-digit sequence. The type here must match the one set in setTpEvento
                        // below. For example, key K gives "ID110111K01".
                        String id = "ID" + "110111" + chave + numeroSeqCancelamento;

                        //Gerando Evento de Cancelamento
                        TEvento enviEvento = new TEvento();
                        // The event version comes from the global MDFe configuration, and the same
                        // value is used for detEvento and the proc wrapper.
                        enviEvento.setVersao(FormPrincipal.CONFIGURACAO_MDFE.getVersao());

                        // cOrgao and tpAmb are taken from the configuration built by
                        // CertificadoMdfePadrao, so the event goes to that state and environment.
                        TEvento.InfEvento infoEvento = new TEvento.InfEvento();
                        infoEvento.setId(id);
                        infoEvento.setCOrgao(config.getEstado().getCodigoUF()); //UF ONDE O EVENTO É FEITO
                        infoEvento.setTpAmb(config.getAmbiente().getCodigo());
                        infoEvento.setCNPJ(cnpj);  //CNPJ DA NOTA E QUE ESTA SENDO CANCELADA
                        infoEvento.setChMDFe(chave);

                        //Data atual baseada no fuso configurado no sistema
                        infoEvento.setDhEvento(XmlMdfeUtil.dataMDFe(
                                LocalDateTime.now(ZoneId.of(ConfiguracaoMdfeEmpresaUtil.configuracaoMdfe().getZoneIdData()))
                        ));

                        infoEvento.setTpEvento("110111");
                        // The sequence is sent without the leading zero: "01" becomes Integer 1
                        // and then "1", while the id above keeps "01".
                        infoEvento.setNSeqEvento(Integer.valueOf(numeroSeqCancelamento).toString());

                        //EvCancMDFe
                        EvCancMDFe eventoCancela = new EvCancMDFe();
                        // The cancellation body carries the description, the authorization
                        // protocol and the user's justification.
                        eventoCancela.setDescEvento("Cancelamento");
                        eventoCancela.setNProt(protocolo);
                        eventoCancela.setXJust(justificativa);

                        TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
                        detEvento.setVersaoEvento(FormPrincipal.CONFIGURACAO_MDFE.getVersao());
                        // The body is marshalled into a DOM element named evCancMDFe and placed in
                        // detEvento's any slot, because detEvento holds event-specific content
                        // generically.
                        detEvento.setAny(ObjetoMdfeUtil.objectToElement(eventoCancela, EvCancMDFe.class, "evCancMDFe"));
                        infoEvento.setDetEvento(detEvento);
                        enviEvento.setInfEvento(infoEvento);


                        //Grava XML enviado do cancelamento
                        String xmlCancelamentoTemp = XmlMdfeUtil.objectMdfeToXml(enviEvento);
                        // The request XML is written before sending, so a copy exists on disk even
                        // if the send throws. The file name uses the full stored key, including
                        // any "MDFe" text.
                        GravarXML.gravarXML(xmlCancelamentoTemp,
                                mdfe.getChaveMdfe() +"-eventCanc.xml",
                                FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

                        //Enviando Cancelamento
                        TRetEvento retorno = MdfeController.cancelar(config, enviEvento, true);

                        String xmlCancelamentoRetornoTemp = XmlMdfeUtil.objectMdfeToXml(retorno);
                        // The reply is saved whatever its status, before the status is checked.
                        GravarXML.gravarXML(xmlCancelamentoRetornoTemp,
                                mdfe.getChaveMdfe() + "-eventCancRetorno.xml",
                                FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

                        // Any status other than EVENTO_VINCULADO shows the code and reason and
                        // leaves the MDFe object unchanged.
                        if (!retorno.getInfEvento().getCStat().equals(StatusMdfeEnum.EVENTO_VINCULADO.getCode())) {
                            DialogExcecao.showError("Erro Status:" + retorno.getInfEvento().getCStat() + "\nErro Motivo:" + retorno.getInfEvento().getXMotivo());
                            System.out.println("Erro Status:" + retorno.getInfEvento().getCStat());
                            System.out.println("Erro Motivo:" + retorno.getInfEvento().getXMotivo());
                        } else {

                            System.out.println("Status:" + retorno.getInfEvento().getCStat());
                            System.out.println("Motivo:" + retorno.getInfEvento().getXMotivo());
                            System.out.println("Data:" + retorno.getInfEvento().getDhRegEvento());

                            // Criando o Objeto TProcEvento para capturar o xml
                            TProcEvento procEvento = new TProcEvento();
                            procEvento.setVersao(FormPrincipal.CONFIGURACAO_MDFE.getVersao());
                            // The proc object pairs the exact event that was sent with Sefaz's
                            // reply. This pair is what gets persisted below.
                            procEvento.setEventoMDFe(enviEvento);
                            procEvento.setRetEventoMDFe(retorno);

                            String xmlCancelamento = XmlMdfeUtil.objectMdfeToXml(procEvento);
                            System.out.println("Xml Final Cancelamento Proc: " + xmlCancelamento);

                            // Grava o XML no local informado
                            GravarXMLMdfeCancelado.saida(mdfe, chave);

                            // Both the status method and the boolean flag are set before
                            // persisting, so the saved record reflects both.
                            mdfe.cancelado();
                            mdfe.setCancelado(true);

                            // Grava o cancelamento na tabela a parte
                            GravarMdfeCancelado.gravar(mdfe, procEvento);

                            // The success dialog repeats the status, reason and registration time
                            // from the reply.
                            MensagemUtil.mensagemGrande(
                                    "Status...: " + retorno.getInfEvento().getCStat() + "\n" +
                                            "Motivo.: " + retorno.getInfEvento().getXMotivo() + "\n" +
                                            "Data .....: " + retorno.getInfEvento().getDhRegEvento());
                        }

                    } catch (Exception e) {
                        // Every exception, including NegocioException, is printed to the
                        // console and shown in a dialog.
                        System.out.println("Erro:" + e.getMessage());
                        DialogExcecao.showError("Erro:" + e.getMessage());
                    }
                }else {
                    // Reached when the justification is empty; nothing is sent and no file is
                    // written.
                    MensagemUtil.mensagemGrande("Justificativa não foi informada");
                }
                return null;
            }
            // This runs on the Swing event thread after doInBackground ends, whether it returned
            // or threw, so the processing dialog is always closed.
            @Override
            protected void done() {
                // Chamado quando a tarefa de fundo é concluída
                ProcessandoRotina.fechar();
            }

        };
        // execute only schedules the worker, and cancelar returns before the cancellation is done.
        worker.execute(); // Inicia a execução da tarefa em segundo plano
    }
}
