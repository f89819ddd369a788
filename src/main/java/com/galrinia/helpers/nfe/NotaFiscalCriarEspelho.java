/*
 * Builds a preview ("espelho") of an NF-e or NFC-e on a separate thread and opens it. run totals
 * the note, builds the TNFe, and wraps it in a one-note lot that the library assembles. For NFC-e
 * it adds the QR code and consult URL, then serializes the lot to XML for AbrirEspelhoNFe. After a
 * successful build it clears the static emission choices on FormVendasRealizadas, and it clears
 * the NFC-e customer name on FormPrincipal in every case.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.parametro.RetornaConfigNFe;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.MensagemUtil;

import java.security.NoSuchAlgorithmException;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class NotaFiscalCriarEspelho extends Thread {

    /**
     * Static, so every instance shares it, and each estruturarXML call replaces it before reading
     * the CSC and token.
     */
    private static RetornaConfigNFe configNFe;

    private final NotaFiscal notaFiscal;

    /**
     * Passed to montarDFe to choose between building a complementary note and a regular one.
     */
    private Boolean complementar = false; //indica a complementação de alguma nota fiscal

    public NotaFiscalCriarEspelho(Empresa empresa, NotaFiscal notaFiscal, Boolean pdv, Boolean complementar) {
        this.notaFiscal = notaFiscal;
        this.complementar = complementar;
    }

    @Override
    public void run() {
        try {
            // Totals are computed before montarDFe so the built document carries them.
            notaFiscal.calcularTotais();
            TNFe nfe = notaFiscal.montarDFe(complementar);
            estruturarXML(nfe);
            // These static emission choices are reset only when the preview succeeds; after an
            // error they keep their values.
            FormVendasRealizadas.CFOP_EMISSAO_NFe = null;
            FormVendasRealizadas.NATUREZA_OPERACAO_NFe = null;
            FormVendasRealizadas.clienteEmissaoNFe = null;
            FormVendasRealizadas.fornecedorEmissaoNFe = null;
        } catch (NfeException | CertificadoException | JAXBException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            // Thrown from run on this thread, so it goes to the thread's uncaught-exception
            // handler, not to the code that called start. The message was already shown to the
            // user.
            throw new NegocioException("Erro ao gerar Espelho da NF-e\n" + ex.getMessage());
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            throw new NegocioException("Erro ao gerar Espelho da NF-e\n" + ex.getMessage());
        } finally {
            // Runs after success and failure alike.
            FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
            FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        }
    }

    private void estruturarXML(TNFe nfe) throws NfeException, JAXBException, CertificadoException, Exception {
        boolean nfce = false;
        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
        configNFe = new RetornaConfigNFe();
        TEnviNFe enviNFe = new TEnviNFe();
        // The lot uses layout version 4.00, lot id 1 and indSinc 1, which requests synchronous
        // processing.
        enviNFe.setVersao("4.00");
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1");
        enviNFe.getNFe().add(nfe);
        // montaNfe returns the assembled lot, which replaces the local one; the NFC-e step below
        // reads the Id from this returned lot.
        enviNFe = Nfe.montaNfe(config, enviNFe, true);

        // Only an exact "NFCe" model gets QR code data; any other model is rendered as an NF-e.
        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
            nfce = true;
            TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
            String qrCode = null;
            qrCode = preencheQRCode(enviNFe, config, configNFe.getParametrosEmissaoNFe().getIdToken(), configNFe.getParametrosEmissaoNFe().getCsc());
            infNFeSupl.setQrCode(qrCode);
            infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
            // The supplementary block goes on the first note, which is the only note added to this
            // lot.
            enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);
        }

        String xmlNota = XmlNfeUtil.objectToXml(enviNFe);
        // The nfce flag tells the viewer which layout to render.
        AbrirEspelhoNFe.abrirComXML(xmlNota, nfce);
    }

    /**
     * Shows the dialog centered on screen and non-modal, so the caller continues at once, and then
     * keeps it above other windows.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    /**
     * Para emissão da NFC-e deve sempre informar o QR Code após a assinatura
     *
     * @param nfe
     * @return
     * @throws NfeException
     */
    private static String preencheQRCode(TEnviNFe nfe, ConfiguracoesNfe config,
                                         String idToken, String csc) throws NfeException, NoSuchAlgorithmException {
        // The infNFe Id is "NFe" followed by the 44-digit access key, so substring(3) leaves just
        // the key: "NFe3519..." becomes "3519....". The key, environment code, token, CSC and the
        // state's QR code URL together produce the code text.
        return NFCeUtil.getCodeQRCode(nfe.getNFe().get(0).getInfNFe().getId().substring(3),
                config.getAmbiente().getCodigo(), idToken, csc, WebServiceUtil.getUrl(config, DocumentoEnum.NFCE,
                        ServicosEnum.URL_QRCODE));
    }
}
