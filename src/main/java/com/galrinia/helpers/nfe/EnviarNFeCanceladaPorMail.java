/*
 * Emails a cancellation notice for a note in the background, with its XML and a rendered PDF
 * attached. doInBackground picks the recipient address and calls enviar. enviar first makes sure
 * the note carries its printable XML, then renders the PDF into java.io.tmpdir with the template
 * chosen by document model. It then ensures the XML file exists there too and sends through
 * EmailUtil. The email field is shared state, so doInBackground must set it before enviar reads
 * it.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.email.EmailUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

public class EnviarNFeCanceladaPorMail extends SwingWorker<Void, Void> {

    private final NotaFiscal nota;
    /**
     * Null until doInBackground picks an address; enviar lower-cases it for the To field.
     */
    private String email = null;

    public EnviarNFeCanceladaPorMail(NotaFiscal nota) {
        this.nota = nota;
    }

    private void enviar() {
        // The printable XML is loaded from storage only when missing and is saved onto the note,
        // because both the PDF render and the XML file below read it; a note that already has it
        // skips the repository.
        if (nota.getXmlImpressao() == null) {
            ArmazemNotaFiscalEletronicaRepository armazemNotaFiscalEletronicaRepository = new ArmazemNotaFiscalEletronicaRepository();
            ArmazemNotaFiscaleletronica nfeArmazenada = armazemNotaFiscalEletronicaRepository.porNota(nota);
            nota.setXmlImpressao(nfeArmazenada.getXml());
        }

        // The comparison ignores case, so "nfce" also gets the consumer template.
        if (nota.getModeloDocumento().equalsIgnoreCase("NFCe")) {
            criarPDFNFCe();
        } else {
            criarPDF();
        }

        String arquivo = nota.getCabecalho().getChaveNF();

        List<File> anexos = new ArrayList<>();

        String nomeXML = arquivo + ".xml";
        // The file is looked up inside java.io.tmpdir, where GravarXML.criarComPath writes it.
        String pathXML = new File(System.getProperty("java.io.tmpdir"), nomeXML).getPath();
        String pathXMLTemp = System.getProperty("java.io.tmpdir");

        File XML = new File(pathXML);
        // An existing file of that name is attached as it is and is not rewritten from the note.
        if (!XML.exists()) {
            GravarXML.criarComPath(nota.getXmlImpressao(), nomeXML, pathXMLTemp);
        }
        anexos.add(XML);
        // This is the same path that criarPDF and criarPDFNFCe export to. A rendering failure stops
        // enviar before this point.
        anexos.add(new File(System.getProperty("java.io.tmpdir"), arquivo + ".pdf"));

        // A false result from sendMail is only reported to the user and does not throw. For note
        // number 123 the subject is "NOTA FISCAL 123 CANCELADA".
        boolean emailSendingRes = EmailUtil.builder().setToAddress(email.toLowerCase())
                .setSubject("NOTA FISCAL " + nota.getCabecalho().getnNF() + " CANCELADA")
                .setMessage(NFeMontaEmail.criarNFeCancelada(nota))
                .setAttachments(anexos.toArray(new File[anexos.size()]))
                .sendMail();

        if (!emailSendingRes) {
            MensagemUtil.mensagemGrande("E-mail da nota fiscal não foi enviado!");
        }
    }

    @Override
    protected Void doInBackground() throws Exception {
        try {
            // The address comes from whichever party is present, client first, then supplier, then
            // the company; a client whose email is null does not fall back to the supplier or the
            // company.
            if (nota.getDestinatario().getCliente() != null) {
                email = nota.getDestinatario().getCliente().getEmail();
            } else if (nota.getDestinatario().getFornecedor() != null) {
                email = nota.getDestinatario().getFornecedor().getEmail();
            } else {
                email = FormPrincipal.EMPRESA.getEmail();
            }
            Optional<String> emailVerificado = Optional.ofNullable(email);
            // Only a null address skips the send; any non-null string, blank included, reaches
            // enviar.
            if (emailVerificado.isPresent()) {
                enviar();
            }
        } catch (Exception e) {
            // Any failure, including the IllegalStateException from the PDF methods, is rethrown
            // with its message only, and SwingWorker then reports it through get().
            throw new NegocioException(e.getMessage());
        } finally {
            // Runs on success, on skip and on failure, so the processing indicator is always
            // closed.
            ProcessandoRotina.fechar();
        }
        return null;
    }

    /**
     * Fills DANFe.jasper with one row per det element of the note XML. Fill or export errors are
     * reported to the user and stop enviar.
     */
    private void criarPDF() {
        try {
            InputStream stream = new ByteArrayInputStream(nota.getXmlImpressao().getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "DANFe.jasper";
            // Each det element under /nfeProc/NFe/infNFe becomes one report row; an XML without
            // that nfeProc wrapper fills no item rows.
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"),
                    nota.getCabecalho().getChaveNF().replaceAll(".xml", "") + ".pdf").getPath());
        } catch (UnsupportedEncodingException | JRException e) {
            System.err.println(e.getMessage());
            MensagemUtil.mensagemGrande("Não foi possível gerar o PDF da nota fiscal: " + e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Works like criarPDF but with the A4 consumer-note template and two more parameters: the
     * operator line built from the logged-in user and the company's promotional message. Errors
     * are reported and rethrown the same way.
     */
    private void criarPDFNFCe() {
        try {
            InputStream stream = new ByteArrayInputStream(nota.getXmlImpressao().getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "DANFCe_A4.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("OPERADOR", "OPERADOR : " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            mapa.put("MENSAGEM", FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"),
                    nota.getCabecalho().getChaveNF().replaceAll(".xml", "") + ".pdf").getPath());
        } catch (UnsupportedEncodingException | JRException e) {
            System.err.println(e.getMessage());
            MensagemUtil.mensagemGrande("Não foi possível gerar o PDF da nota fiscal: " + e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
