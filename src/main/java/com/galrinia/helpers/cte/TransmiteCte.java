/*
 * Sends one CT-e through the Cte library and follows it until it is authorized or refused. run
 * calls enviarCte, which builds the batch from the CteObj and submits it with the default
 * certificate. It then polls the receipt until the batch leaves status 105. Along the way it
 * changes the CteObj state, writes progress to the static FormCteEmissao text field and
 * ProcessandoRotina, and records the reply through GravarRetornoCte on refusal, on a non-processed
 * batch and on authorization. Each rejection is thrown as a CteException that run catches and
 * reports.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.cte.Cte;
import br.com.swconsultoria.cte.dom.enuns.StatusCteEnum;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;
import br.com.swconsultoria.cte.schema_300.retConsReciCTe.TProtCTe;
import br.com.swconsultoria.cte.schema_300.retConsReciCTe.TRetConsReciCTe;
import br.com.swconsultoria.cte.schema_300.retEnviCTe.TRetEnviCTe;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import com.galrinia.dto.cte.CteXmlDto;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.formulario.fiscal.cte.FormCteEmissao;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBException;

/**
 * When started as a thread, run performs the whole transmission and polling away from the thread
 * that started it; cte is the single document it handles.
 */
public class TransmiteCte extends Thread {

    private final CteObj cte;

    public TransmiteCte(CteObj cte) {
        this.cte = cte;
    }

    /**
     * Any exception from enviarCte ends here, including the CteException thrown for refused or
     * unauthorized documents: the progress display is closed, the error is recorded and its
     * message shown.
     */
    @Override
    public void run() {
        try{
            FormCteEmissao.txtInformacaoNFe.setText("Transmitindo CTe");
            FormCteEmissao.txtInformacaoNFe.setText("\nVerificando certificado");
            enviarCte(cte);
        }catch (Exception ex){
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    private void enviarCte(CteObj cte) throws JAXBException, CertificadoException, Exception {
        ProcessandoRotina.exibir("Transmitindo CT-e...");
        TEnviCTe enviCte = new TEnviCTe();
        CteXmlDto cteXmlDto = new CteXmlDto(cte);
        enviCte = cteXmlDto.montar();
        FormCteEmissao.txtInformacaoNFe.setText("\nGravando XML Cte em disco");
        ProcessandoRotina.exibir("Gravando XML Cte em disco..");

        FormCteEmissao.txtInformacaoNFe.setText("\nAguardando retorno do CT-e...");
        ProcessandoRotina.exibir("Aguardando retorno do CT-e...");
        TRetEnviCTe retorno = Cte.enviarCte(CertificadoCtePadrao.retornaCertificadoPadrao(), enviCte);
        // Any status other than batch received rejects the whole submission, so the reply is
        // recorded and shown, and the throw stops the flow before any receipt is read.
        if (!retorno.getCStat().equals(StatusCteEnum.LOTE_RECEBIDO.getCodigo())) {
            DialogInformacao.show("\nStatus:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
            GravarRetornoCte gravarRetornoCte = new GravarRetornoCte();
            gravarRetornoCte.gravar(cte, retorno);
            throw new CteException("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
        }
        ProcessandoRotina.exibir("Retorno : " + retorno.getXMotivo());
        FormCteEmissao.getInstancia();
        FormCteEmissao.txtInformacaoNFe.setText("\nStatus:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo()); 

        // The receipt number of the accepted batch is the key for every status query below.
        String recibo = retorno.getInfRec().getNRec();
        TRetConsReciCTe retornoCte;
        ProcessandoRotina.exibir("Consultando CT-e....");
        FormCteEmissao.txtInformacaoNFe.setText("\nAguardando processamento do lote..");

        // consulta o recibo enquanto o lote estiver em processamento (105)
        while (true) {
            retornoCte = Cte.consultaRecibo(CertificadoCtePadrao.retornaCertificadoPadrao(), recibo);
            // Each status other than 105 ends the loop, so it keeps querying every two seconds
            // until the status changes.
            if (!retornoCte.getCStat().equals("105")) {
                break;
            }
            ProcessandoRotina.exibir("Aguardando consulta...");
            System.out.println("Lote Em Processamento, vai tentar novamente apos 2 Segundo.");
            TimeUnit.SECONDS.sleep(2);
        }
        ProcessandoRotina.exibir("CT-e processado...");
        cte.setEstado(EstadoCte.PROCESSADO);
        ProcessandoRotina.exibir("Gravando XML do CT-e....");
        // A batch that finished with a status other than processed is marked FINALIZADO, recorded
        // and reported before the throw.
        if (!retornoCte.getCStat().equals(StatusCteEnum.LOTE_PROCESSADO.getCodigo())){
            cte.setEstado(EstadoCte.FINALIZADO);
            GravarRetornoCte gravarRetornoCte = new GravarRetornoCte();
            gravarRetornoCte.gravar(cte, retornoCte);
            // invokeLater is used because this code runs on the worker thread, and Swing
            // components must be changed on the event dispatch thread.
            SwingUtilities.invokeLater(() -> FormCteEmissao.getInstancia().tableModel.fireTableDataChanged());
            DialogInformacao.show("\nStatus:" + retornoCte.getCStat() + " - Motivo:" + retornoCte.getXMotivo()); 
            throw new CteException("Status:" + retornoCte.getCStat() + " - " + retornoCte.getXMotivo());
        }
        ProcessandoRotina.exibir("CT-e com Lote processado....");
        cte.setEstado(EstadoCte.PROCESSADO);
        FormCteEmissao.txtInformacaoNFe.setText("\nLote processado..");
        // Only the first protocol in the reply is read, here and below; the batch is built from
        // one CteObj.
        System.out.println("Status: " + retornoCte.getProtCTe().get(0).getInfProt().getCStat() + " - " + retornoCte.getProtCTe().get(0).getInfProt().getXMotivo());
        System.out.println("Data: " + retornoCte.getProtCTe().get(0).getInfProt().getDhRecbto());

        // The per-document status decides authorization. A processed batch can still carry a
        // refused CT-e, which goes to the else branch and is thrown without being recorded.
        if (retornoCte.getProtCTe().get(0).getInfProt().getCStat().equals(StatusCteEnum.AUTORIZADO.getCodigo())) {
            System.out.println("Protocolo: " + retornoCte.getProtCTe().get(0).getInfProt().getNProt());
            // criaCteProc joins the sent document with its protocol into the final authorized XML,
            // which is only printed here.
            System.out.println("XML Final: " + XmlCteUtil.criaCteProc(enviCte, retornoCte.getProtCTe().get(0)));
            cte.setEstado(EstadoCte.AUTORIZADO);
            ProcessandoRotina.exibir("CT-e autorizado com sucesso....");
            
            FormAguarde.getInstancia().fechar();
            
            FormCteEmissao.getInstancia().listarUltimos10();
            ProcessandoRotina.exibir("Gravando retorno do CT-e...");
            
            GravarRetornoCte gravarRetornoCte = new GravarRetornoCte();
            gravarRetornoCte.gravar(cte, retornoCte);
            FormCteEmissao.getInstancia().listarUltimos10();
            FormCteEmissao.txtInformacaoNFe.setText(null);

            MensagemUtil.mensagemGrande(retornoCte.getProtCTe().get(0).getInfProt().getCStat() + " - " + retornoCte.getProtCTe().get(0).getInfProt().getXMotivo());
        } else {
            throw new CteException("Status:" + retornoCte.getProtCTe().get(0).getInfProt().getCStat() + " - " + retornoCte.getProtCTe().get(0).getInfProt().getXMotivo());
        }
    }

    /**
     * Shows the dialog centered on screen and non-modal, so the caller is not blocked, and keeps
     * it above other windows.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }
}
