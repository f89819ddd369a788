/*
 * Transmits an MDF-e on a background SwingWorker thread and drives it to a final state.
 * doInBackground delegates to enviarMdfe, which builds the XML, sends the batch, and polls the
 * receipt until processing ends. It then updates the record's state, stores the response and
 * refreshes FormMdfeEmissao. Rejections are reported with a dialog and then thrown as
 * MdfeException, so the catch in doInBackground also shows and logs them. The ProcessandoRotina
 * progress display is closed in finally on every exit path.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.dom.enuns.StatusMdfeEnum;
import br.com.swconsultoria.mdfe.exception.MdfeException;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEnviMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TRetConsReciMDFe;
import br.com.swconsultoria.mdfe.schema_300.retEnviMDFe.TRetEnviMDFe;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;
import br.com.swconsultoria.nfe.exception.NfeException;

import com.galrinia.dto.mdfe.MdfeXmlDto;
import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.formulario.fiscal.mfde.FormMdfeEmissao;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.repositorio.MdfeRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

public class TransmiteMdfe extends SwingWorker<Void, Void> {

    private MdfeRepository repository = new MdfeRepository();
    /**
     * Record to transmit, fixed at construction and mutated by enviarMdfe as its state changes.
     */
    private final MdfeObj mdfe;

    public TransmiteMdfe(MdfeObj mdfe) {
        this.mdfe = mdfe;
    }

    /**
     * Returns normally only when the lot is processed, whether or not its protocol is an
     * authorization; every other outcome ends in a thrown exception.
     */
    private static void enviarMdfe(MdfeObj mdfe) throws NfeException, JAXBException, CertificadoException, Exception {

        ProcessandoRotina.exibir("Montando XML do MDF-e");
        TEnviMDFe enviMdfe = new TEnviMDFe();

        MdfeXmlDto mdfeXmlDto = new MdfeXmlDto(mdfe);
        // MdfeXmlDto builds the full submission object from the record's data.
        enviMdfe = mdfeXmlDto.montar();

        ProcessandoRotina.exibir("Gravando XML MDF-e em disco");
        FormMdfeEmissao.getInstancia().txtInformacao.setText("\nGravando XML Mdfe em disco");

        ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();

        ProcessandoRotina.exibir("Enviando MDF-e.....");
        //Envia o MDF-e para a Sefaz.
        TRetEnviMDFe retorno = MdfeController.enviar(config, enviMdfe);

        // Anything but LOTE_RECEBIDO means the batch was not accepted: the record is finalized,
        // the response stored, and the exception stops the flow before any polling.
        if (!retorno.getCStat().equals(StatusMdfeEnum.LOTE_RECEBIDO.getCode())) {
            DialogInformacao.show("\nStatus:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
            mdfe.finalizar();
            GravarRetornoMdfe.gravar(mdfe, retorno);
            throw new MdfeException("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
        } else {

            ProcessandoRotina.exibir("Retorno - " + retorno.getXMotivo());
            ProcessandoRotina.exibir("Gravando XML MDF-e em disco");
            FormMdfeEmissao.getInstancia().txtInformacao.setText("\nStatus:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());

            //Obtem o Recibo do Lote enviado
            String recibo = retorno.getInfRec().getNRec();

            ProcessandoRotina.exibir("Aguardando processamento do lote...");
            FormMdfeEmissao.getInstancia().txtInformacao.setText("\nAguardando processamento do lote..");

            TRetConsReciMDFe retornoMDfe;
            // Polls the receipt every 2000 ms while the status is LOTE_PROCESSAMENTO, with no
            // attempt limit; an interrupt during sleep leaves through the throws clause to
            // doInBackground.
            while (true) {
                retornoMDfe = MdfeController.consultarRecibo(config, recibo);
                if (retornoMDfe.getCStat().equals(StatusMdfeEnum.LOTE_PROCESSAMENTO.getCode())) {
                    ProcessandoRotina.exibir("Lote Em Processamento, vai tentar novamente apos 2 Segundo.");
                    System.out.println("Lote Em Processamento, vai tentar novamente apos 2 Segundo.");
                    Thread.sleep(2000); /* Lote ainda em processamento, consulta novamente */
                } else {
                    break;
                }
            }
            // Set whatever status ended the loop; the branches below then call pendente or
            // autorizado on the record.
            mdfe.setEstado(EstadoMdfe.PROCESSADO);

            // A final receipt status other than LOTE_PROCESSADO leaves the record pending; the
            // table refresh is posted to the event thread because this code runs on the worker
            // thread.
            if (!retornoMDfe.getCStat().equals(StatusMdfeEnum.LOTE_PROCESSADO.getCode())) {
                mdfe.pendente();
                GravarRetornoMdfe.gravar(mdfe, retornoMDfe);
                SwingUtilities.invokeLater(() -> FormMdfeEmissao.getInstancia().tableModel.fireTableDataChanged());
                DialogInformacao.show("\nStatus:" + retornoMDfe.getCStat() + " - Motivo:" + retornoMDfe.getXMotivo());
                throw new MdfeException("Status:" + retornoMDfe.getCStat() + " - " + retornoMDfe.getXMotivo());
            } else {

                ProcessandoRotina.exibir("MDF-e Autorizado....");
                mdfe.autorizado();
                ProcessandoRotina.exibir("Lote processado..");
                FormMdfeEmissao.getInstancia().txtInformacao.setText("\nLote processado..");
                System.out.println("Status: " + retornoMDfe.getProtMDFe().getInfProt().getCStat() + " - " + retornoMDfe.getProtMDFe().getInfProt().getXMotivo());
                System.out.println("Data: " + retornoMDfe.getProtMDFe().getInfProt().getDhRecbto());
                // Inside a processed lot the protocol carries its own cStat; only AUTORIZADO
                // builds the distribution XML with criaMdfeProc, joining the sent object and the
                // protocol, and saves it through GravarXMLMdfeAutorizado.
                if (retornoMDfe.getProtMDFe().getInfProt().getCStat().equals(StatusMdfeEnum.AUTORIZADO.getCode())) {

                    //Gerando o objeto de distribuicao
                    String xmlAutorizado = XmlMdfeUtil.criaMdfeProc(enviMdfe, retornoMDfe.getProtMDFe());
                    System.out.println("Protocolo: " + retornoMDfe.getProtMDFe().getInfProt().getNProt());
                    System.out.println("XML Final: " + xmlAutorizado);
                    GravarXMLMdfeAutorizado.saida(mdfe, xmlAutorizado);
                    mdfe.autorizado();
                    FormAguarde.getInstancia().fechar();
                    FormMdfeEmissao.getInstancia().listarUltimos10();

                } else {
                    // A processed lot with a non-authorized protocol marks the record pending,
                    // clears the wait label, and shows the protocol status with its receipt date
                    // appended on the next line.
                    mdfe.pendente();
                    FormAguarde.getInstancia();
                    FormAguarde.lbMensagem.setText(null);
                    FormMdfeEmissao.getInstancia().txtInformacao.setText("\nStatus: " + retornoMDfe.getProtMDFe().getInfProt().getCStat() + " - " + retornoMDfe.getProtMDFe().getInfProt().getXMotivo());
                    FormMdfeEmissao.getInstancia().txtInformacao.setText(FormMdfeEmissao.getInstancia().txtInformacao.getText() + "\nData: " + retornoMDfe.getProtMDFe().getInfProt().getDhRecbto());
                }

                // Both protocol outcomes store the receipt response, reload the latest list, clear
                // the info text and show the protocol status and reason.
                GravarRetornoMdfe.gravar(mdfe, retornoMDfe);
                FormMdfeEmissao.getInstancia().listarUltimos10();
                FormMdfeEmissao.getInstancia().txtInformacao.setText(null);
                System.out.println(retornoMDfe.getProtMDFe().getInfProt().getCStat() + " - " + retornoMDfe.getProtMDFe().getInfProt().getXMotivo());
                MensagemUtil.mensagemGrande(retornoMDfe.getProtMDFe().getInfProt().getCStat() + " - " + retornoMDfe.getProtMDFe().getInfProt().getXMotivo());

            }

        }
    }

    /**
     * Exceptions from enviarMdfe, including the MdfeException thrown after a rejection dialog, are
     * shown as a message, written to the error log with this thread's stack and shown in detail;
     * the worker always returns null.
     */
    @Override
    protected Void doInBackground() {

        try {
            ProcessandoRotina.exibir("Transmitindo MDF-e");
            FormMdfeEmissao.getInstancia().txtInformacao.setText("Transmitindo MDFe");

            FormMdfeEmissao.getInstancia().txtInformacao.setText("\nVerificando certificado");
            enviarMdfe(mdfe);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread()
                    .getStackTrace());
            DialogExcecao.show(ex);
            return null;
        } finally {
            // Closes the progress display on every path, including the early return in the catch.
            ProcessandoRotina.fechar();
        }

        return null;
    }

}
