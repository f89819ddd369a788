/*
 * Sends a newly issued note to its client by WhatsApp and by email. doInBackground runs only when
 * the destination has a client and reads that client's phone and email. It then calls
 * criarArquivos, which fills in the printable XML if it is missing and renders the PDF into
 * java.io.tmpdir. Each channel with a non-blank value then receives the note. The XML attachment
 * points at the stored file that localXML builds under the configured folder for the current
 * month, and no XML is written here. The anexos field carries the files from criarArquivos to
 * enviar, so criarArquivos must run first.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.notificacao.NotificarNFeGerada;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.email.EmailUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.time.LocalDate;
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

import org.apache.commons.lang3.StringUtils;

public class EnviarNFePorMail extends SwingWorker<Void, Void> {

    private final NotaFiscal nota;
    private String email = null;
    /**
     * Starts empty and is replaced by criarArquivos before enviar reads it.
     */
    private List<File> anexos = new ArrayList<>();

    public EnviarNFePorMail(NotaFiscal nota) {
        this.nota = nota;
    }

    private void enviar() {
        // The subject carries the number from the header, so number 45 gives "NOTA FISCAL 45"; the
        // body comes from NFeMontaEmail.criar.
        EmailUtil.builder().setToAddress(email.toLowerCase())
                .setSubject("NOTA FISCAL " + nota.getCabecalho().getnNF())
                .setMessage(NFeMontaEmail.criar(nota))
                .setAttachments(anexos.toArray(new File[0]))
                .sendMail();
    }

    private List<File> criarArquivos() {
        if (nota.getXmlImpressao() == null) {
            ArmazemNotaFiscalEletronicaRepository armazemNotaFiscalEletronicaRepository = new ArmazemNotaFiscalEletronicaRepository();
            ArmazemNotaFiscaleletronica nfeArmazenada = armazemNotaFiscalEletronicaRepository.porNota(nota);
            nota.setXmlImpressao(nfeArmazenada.getXml());
        }

        if (nota.getModeloDocumento().equalsIgnoreCase("NFCe")) {
            criarPDFNFCe();
        } else {
            criarPDF();
        }
        
        String arquivo = nota.getCabecalho().getChaveNF();

        List<File> arquivosEnvioAnexo = new ArrayList<>();

        // The file is not created here; the path from localXML is attached as it is.
        arquivosEnvioAnexo.add(new File(localXML()));
        arquivosEnvioAnexo.add(new File(System.getProperty("java.io.tmpdir"), arquivo + ".pdf"));

        return arquivosEnvioAnexo;
    }

    @Override
    protected Void doInBackground() throws Exception {
        // Without a client nothing is sent, not even to the company address below, and the method
        // returns normally.
        if (nota.getDestinatario().getCliente() != null) {
            try {
                String telefone = StringUtils.EMPTY;
                if (nota.getDestinatario().getCliente() != null) {
                    telefone = nota.getDestinatario().getCliente().getCelular();
                    email = nota.getDestinatario().getCliente().getEmail();
                } else if (nota.getDestinatario().getFornecedor() != null) {
                    email = nota.getDestinatario().getFornecedor().getEmail();
                } else {
                    email = FormPrincipal.EMPRESA.getEmail();
                }
                // The PDF is rendered before either channel runs, because WhatsApp and email both
                // send the tmpdir PDF.
                anexos = criarArquivos();
                //Whatsapp
                if(StringUtils.isNotBlank(telefone)) {
                    enviarWhatsApp(telefone);
                }
                //email
                Optional<String> emailVerificado = Optional.ofNullable(email);
                // The address must be non-null and hold more than whitespace.
                if (emailVerificado.isPresent() && StringUtils.isNotBlank(email)) {
                    enviar();
                }
            } catch (Exception e) {
                // Only the message of the failure is kept; SwingWorker reports it through get().
                throw new NegocioException(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Failures are rethrown, so no send proceeds without the PDF attachment.
     */
    private void criarPDF() {
        try {
            InputStream stream = new ByteArrayInputStream(nota.getXmlImpressao().getBytes("UTF-8"));
            String relatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "DANFe.jasper";
            JRXmlDataSource xml = new JRXmlDataSource(stream, "/nfeProc/NFe/infNFe/det");
            HashMap mapa = new HashMap();
            mapa.put("Logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "DANFe"
                    + File.separator + "logo-nfe.png");
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            JasperPrint jp = JasperFillManager.fillReport(relatorio, mapa, xml);
            JasperExportManager.exportReportToPdfFile(jp, new File(System.getProperty("java.io.tmpdir"),
                    nota.getCabecalho().getChaveNF().replaceAll(".xml", "") + ".pdf").getPath());
        } catch (UnsupportedEncodingException | JRException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Renders with the A4 consumer-note template and adds the operator line from the logged-in
     * user and the company's promotional message. Encoding and Jasper errors are rethrown without
     * a message to the user.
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
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private void enviarWhatsApp(String telefone) {
        String arquivo = nota.getCabecalho().getChaveNF();
        File xml = new File(localXML());
        File pdf = new File(System.getProperty("java.io.tmpdir"), arquivo + ".pdf");
        // Sends only when Z-API is enabled in the company configuration. It first sends an
        // informational message with the client's trade name and the note number, then the XML and
        // the PDF as separate files with captions.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && nota.getDestinatario().getCliente() != null) {
            NotificarNFeGerada.informativo(telefone, nota.getDestinatario().getCliente().getNomeFantasia(), String.valueOf(nota.getnNF()));
            NotificarNFeGerada.enviar(telefone, xml.getAbsolutePath(), "XML Nota Fiscal " + nota.getnNF());
            NotificarNFeGerada.enviar(telefone, pdf.getAbsolutePath(), "PDF Nota Fiscal " + nota.getnNF());
        } 
    }
    
    /**
     * Builds the stored XML path from the configured folder, then NFe/XML, a year-month folder and
     * SaidaNFe, with the access key plus "-procNFe.xml" as the file name. The year-month comes
     * from today's date, not from the note: month 7 is left-padded to "07" and placed after the
     * four-digit year.
     */
    private String localXML() {
        int mes = LocalDate.now().getMonth().getValue();
        int ano = LocalDate.now().getYear();
        String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
        String localXML = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator
                + "NFe" + File.separator + "XML" + File.separator + pathGravar + File.separator + "SaidaNFe";
        String chave = nota.getCabecalho().getChaveNF();
        String path = localXML + File.separator + chave + "-procNFe.xml";
        return path;
    }
}
