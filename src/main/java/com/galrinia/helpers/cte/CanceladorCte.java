/*
 * Cancels an authorized CT-e on a SwingWorker thread. It asks the user for a justification, builds
 * a cancellation event with the default certificate configuration, and saves the request XML. It
 * then sends the event and saves the response XML. Only a response whose status equals the
 * EVENTO_VINCULADO code leads to the cancelled state, the stored process event and the database
 * record; every other outcome ends in a dialog. A progress indicator is shown during the work and
 * closed in done().
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.cte.Cte;
import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.dom.Evento;
import br.com.swconsultoria.cte.dom.enuns.EventosEnum;
import br.com.swconsultoria.cte.dom.enuns.StatusCteEnum;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TEvento;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TProcEvento;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TRetEvento;
import br.com.swconsultoria.cte.util.CancelamentoUtil;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Optional;

import javax.swing.SwingWorker;

public class CanceladorCte {

    /**
     * Returns as soon as the worker is scheduled. Failures never reach the caller, because
     * doInBackground catches every exception and shows it in a dialog.
     */
    public void cancelar(CteObj cte){

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @SuppressWarnings("static-access")
            @Override
            protected Void doInBackground() {
                try {

                    // The text is trimmed and upper-cased before use, so input made only of spaces
                    // counts as empty and falls to the message in the else branch.
                    String justificativa = RetornaTexto.getMensagem("Informe a justificatica do cancelamento do CTe").trim().toUpperCase();
                    if(justificativa.length() > 0){
                        ProcessandoRotina.exibir("Cancelando CT-e....");
                        ConfiguracoesCte config = CertificadoCtePadrao.retornaCertificadoPadrao();
                        // Removes every occurrence of the text CTe, so a key stored as CTe
                        // followed by digits is sent as the digits alone; the XML file names below
                        // still use the stored key.
                        String chave = cte.getChaveCte().replaceAll("CTe", "");
                        String protocolo =cte.getRecibo().getProtocolo();
                        // Cancelling needs the protocol from an earlier query. A null or an empty
                        // protocol throws, and the catch below turns it into a dialog.
                        if (protocolo == null){
                            throw new NegocioException("CTe não consultado, está sem protocolo!");
                        }
                        if (protocolo.length() == 0){
                            throw new NegocioException("CTe não consultado, está sem protocolo!");
                        }
                        String cnpj = FormPrincipal.EMPRESA.getCnpj();

                        String numeroSeqCancelamento = "01";
                        String id = "ID" + EventosEnum.CANCELAMENTO + chave + numeroSeqCancelamento;
                        //Monta o Evento:
                        Evento cancela = new Evento();
                        cancela.setChave(chave);
                        cancela.setProtocolo(protocolo);
                        cancela.setCnpj(cnpj);
                        cancela.setMotivo(justificativa);
                        // The event time and montaCancelamento both use the system default zone,
                        // so the timestamp and its offset agree.
                        cancela.setDataEvento(LocalDateTime.now(ZoneId.systemDefault()));

                        //Cria o objeto Cancelamento:
                        TEvento enviEvento = CancelamentoUtil.montaCancelamento(cancela,config, ZoneId.systemDefault());

                        //CRIAR XML NA PASTA INFORMADA NAS CONFIGURAÇOES
                        String xmlCancelamentoTemp = XmlCteUtil.objectToXml(enviEvento);
                        // The request is written to the configured CT-e folder as key plus
                        // -eventCanc.xml before sending, so it is kept even if the send fails.
                        GravarXML.gravarXML(xmlCancelamentoTemp,cte.getChaveCte()+ "-eventCanc.xml",FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());


                        //Envia o Evento de Cancelamento:
                        ProcessandoRotina.exibir("Aguardando retorno do cancelamento do CT-e....");
                        TRetEvento retorno = Cte.cancelarCte(config, enviEvento, true);
                        ProcessandoRotina.exibir("Retorno do cancelamento do CT-e, recebido....");

                        String xmlCancelamentoRetornoTemp = XmlCteUtil.objectToXml(retorno);
                        System.out.println("\n\n"+retorno.toString()+"\n\n");
                        // The response is saved as key plus -eventCancRetorno.xml before any
                        // status check, whatever its status.
                        GravarXML.gravarXML(xmlCancelamentoRetornoTemp,cte.getChaveCte()+ "-eventCancRetorno.xml",FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());

                        //vamos verificar o status do retorno antes de atualizar nossa aplicaçao.
                        if(retorno.getInfEvento().getCStat() == null){
                            DialogInformacao.show("Status:" + retorno.getInfEvento().getXEvento()
                                    + "\nMotivo:" + retorno.getInfEvento().getXMotivo() + "\n"
                                    + (Optional.ofNullable(retorno.getInfEvento().getDhRegEvento()).isPresent() ? "Data:" + retorno.getInfEvento().getDhRegEvento() : "Sem Registro"));
                            throw new CteException(retorno.getInfEvento().getXEvento() + " - " + retorno.getInfEvento().getXMotivo());
                        }
                        // Any other status than the EVENTO_VINCULADO code is shown and raised the
                        // same way, so only a linked event gets past this point.
                        if(!StatusCteEnum.EVENTO_VINCULADO.getCodigo().equals(retorno.getInfEvento().getCStat())){
                            DialogInformacao.show("Status:" + retorno.getInfEvento().getCStat()
                                    + "\nMotivo:" + retorno.getInfEvento().getXMotivo() + "\n"
                                    + (Optional.ofNullable(retorno.getInfEvento().getDhRegEvento()).isPresent() ? "Data:" + retorno.getInfEvento().getDhRegEvento() : "Sem Registro"));
                            throw new CteException(retorno.getInfEvento().getCStat() + " - " + retorno.getInfEvento().getXMotivo());
                        }
                        System.out.println();
                        System.out.println("# Chave: " + retorno.getInfEvento().getChCTe());
                        System.out.println("# Status: " + retorno.getInfEvento().getCStat() + " - " + retorno.getInfEvento().getXMotivo());
                        System.out.println("# Protocolo: " + retorno.getInfEvento().getNProt());


                        //Gera o Evento de Cancelamento
                        String proc = CancelamentoUtil.criaProcEventoCancelamento(config, enviEvento, retorno);
                        System.out.println();
                        System.out.println("# ProcEvento : " + proc);

                        if (!retorno.getInfEvento().getCStat().equals(StatusCteEnum.EVENTO_VINCULADO.getCodigo())) {
                            DialogExcecao.showError("Erro Status:" + retorno.getInfEvento().getCStat() + "\nErro Motivo:" + retorno.getInfEvento().getXMotivo());
                            System.out.println("Erro Status:" + retorno.getInfEvento().getCStat());
                            System.out.println("Erro Motivo:" + retorno.getInfEvento().getXMotivo());
                        } else {
                            System.out.println("Status:" + retorno.getInfEvento().getCStat());
                            System.out.println("Motivo:" + retorno.getInfEvento().getXMotivo());
                            System.out.println("Data:" + retorno.getInfEvento().getDhRegEvento());

                            // Pairs the sent event with its response in one process document,
                            // versioned from the global CT-e configuration; this is what
                            // GravarCteCancelado receives.
                            TProcEvento procEvento = new TProcEvento();
                            procEvento.setVersao(FormPrincipal.CONFIGURACAO_CTE.getVersao());
                            procEvento.setEventoCTe(enviEvento);
                            procEvento.setRetEventoCTe(retorno);


                            String xmlCancelamento = XmlCteUtil.objectToXml(procEvento);
                            System.out.println("Xml Final Cancelamento Proc: " + xmlCancelamento);

                            // Receives the key with the CTe text removed, not the stored key used
                            // for the file names above.
                            GravarXMLCteCancelado gravarXMLCteCancelado = new GravarXMLCteCancelado();
                            gravarXMLCteCancelado.saida(cte,chave);

                            // Marks the object cancelled before it goes to GravarCteCancelado, so
                            // that call receives it already in the cancelled state.
                            cte.cancelado();

                            //vamos gravar no banco o ProcEvento que é documento vinculado na Sefaz
                            GravarCteCancelado.gravar(cte, procEvento);

                            //mostra o sucesso no processo de cancelamento do CTe
                            MensagemUtil.mensagemGrande("Status... :" + retorno.getInfEvento().getCStat()
                                    + "\nMotivo.:" + retorno.getInfEvento().getXMotivo() + "\nData.....: "
                                    + (Optional.ofNullable(retorno.getInfEvento().getDhRegEvento()).isPresent() ? "Data:" + retorno.getInfEvento().getDhRegEvento() : "Sem Registro"));
                        }

                    }else{
                        MensagemUtil.mensagemGrande("Justificativa informada é inválida!");
                    }

                }catch (Exception e){
                    DialogExcecao.show(e);
                }
                return null;
            }
            @Override
            protected void done(){
                // Runs once doInBackground ends in any way, so the progress display is closed even
                // after an empty justification or an error.
                ProcessandoRotina.fechar();
            }
        };
        // Starts the worker; the calling thread does not wait for the cancellation to finish.
        worker.execute();

    }
}
