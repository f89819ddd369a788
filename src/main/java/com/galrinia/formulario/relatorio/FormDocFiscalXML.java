/*
 * Shows a filled JasperReports print in a full-screen undecorated dialog and lets the user print
 * it, save it as PDF or PNG, save a separate XML string, or send it by email. A caller gets the
 * dialog through getInstancia, hands the print to chamarRelatorio, optionally sets xml and
 * NOME_PDF, and then shows the dialog. The print, save and email actions all work from the printer
 * field that chamarRelatorio stores. NOME_PDF is static and shared; salvarPDF clears it after each
 * attempt. fecharForm clears the shared statics and the singleton reference, so the next
 * getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.impressora.ServidorImpressao;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.helpers.relatorio.EnviarRelatorioPorEmail;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.lang.StringUtils;

/**
 * Kept as a lazily created singleton in formDocFiscalXML, so callers share one dialog until it is
 * closed.
 */
public class FormDocFiscalXML extends javax.swing.JDialog {

    private Toolkit tk = Toolkit.getDefaultToolkit();
    /**
     * Screen size is read once, when the instance is created, and the constructor uses it to
     * stretch the dialog over the whole screen.
     */
    private Dimension screenSize = tk.getScreenSize();
    /**
     * The report on display; it is null until chamarRelatorio runs and is reset to null by
     * fecharForm, and the actions check it before use.
     */
    public JasperPrint printer;
    /**
     * Shared base name for exported files; when it is null, or blank for the PDF, each export uses
     * its own fallback name. Both salvarPDF and fecharForm reset it to null.
     */
    public static String NOME_PDF = null;
    /**
     * Set only by the two-argument chamarRelatorio and cleared in fecharForm.
     */
    private static String EMAIL = null;
    /**
     * Raw XML text that exportarXML writes out; the caller must assign it, because chamarRelatorio
     * does not set it.
     */
    public String xml;
    private JDialog janela;

    private static FormDocFiscalXML formDocFiscalXML;

    /**
     * initComponents must run first, because the listener code below attaches to btFechar, which
     * it creates.
     */
    public FormDocFiscalXML() {

        initComponents();
        // Calls lerParametrosRelatorio on the shared system parameter object each time a new
        // dialog is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        // This overrides the size that pack() chose in initComponents; since the dialog is
        // undecorated, it covers the screen.
        setSize(screenSize.width, screenSize.height);
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // Binding in WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child component
        // has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // initComponents already registered btFecharActionPerformed, so a click reaches fecharForm
        // through both listeners; fecharForm only nulls fields and disposes, so the second call
        // leaves the same state.
        btFechar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                fecharForm();
            }
        });

        btFechar.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Pressing Enter while the close button has
                // focus closes the dialog.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharForm();
                }

            }
        });

    }

    /**
     * Returns the current dialog, or builds a new one when none exists or fecharForm has cleared
     * the reference; a new build rereads the report parameters in its constructor.
     */
    public static FormDocFiscalXML getInstancia() {
        if (formDocFiscalXML == null) {
            formDocFiscalXML = new FormDocFiscalXML();
        }
        return formDocFiscalXML;
    }

    /**
     * Builds an internal frame with a title bar, a central report panel that chamarRelatorio
     * fills, and a footer holding the action buttons.
     */
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        frameInterno = new javax.swing.JInternalFrame();
        panelTitulo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lbTituloRelatorio = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        panelRelatorio = new javax.swing.JPanel();
        panelRodape = new javax.swing.JPanel();
        lbTituloRelatorio1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btImprimir = new javax.swing.JButton();
        btSalvarPDF = new javax.swing.JButton();
        btSalvarXML = new javax.swing.JButton();
        btEnviarPorEmail = new javax.swing.JButton();
        btSalvarPDF1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        setTitle("RELATÓRIO DE VENDAS POR DATA");

        // Removes native window decorations; this must happen before the dialog becomes
        // displayable, which holds here because pack() runs later.
        setUndecorated(true);

        frameInterno.setTitle("Relatório");
        frameInterno.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        // A JInternalFrame starts invisible, so without this the dialog would show an empty
        // content pane.
        frameInterno.setVisible(true);

        panelTitulo.setBackground(new java.awt.Color(255, 255, 255));
        panelTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio.setText("Sistema Exemplo - Sistema de automação comercial");
        lbTituloRelatorio.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel1.add(lbTituloRelatorio, BorderLayout.CENTER);

        btFechar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar relatório :)");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel1.add(btFechar, BorderLayout.LINE_END);

        panelTitulo.add(jPanel1, BorderLayout.PAGE_START);

        frameInterno.getContentPane().add(panelTitulo, java.awt.BorderLayout.PAGE_START);

        panelRelatorio.setBackground(new java.awt.Color(255, 255, 255));
        panelRelatorio.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelRelatorio.setLayout(new java.awt.BorderLayout());
        frameInterno.getContentPane().add(panelRelatorio, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio1.setText("SISTEMA EXEMPLO AUTOMAÇÃO - NOSSO TRABALHO É SIMPLIFICAR O SEU! - www.sistema-exemplo.example");
        lbTituloRelatorio1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, BorderLayout.CENTER);
        panelRodape.add(jPanel2, BorderLayout.PAGE_START);

        // Because the row count is nonzero, GridLayout works out the columns from the component
        // count, so the five buttons sit in one row of five equal cells.
        jPanel3.setLayout(new java.awt.GridLayout(1, 2));

        btImprimir.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimir);

        btSalvarPDF.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btSalvarPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btSalvarPDF.setText("Salvar em PDF");
        btSalvarPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDFActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF);

        btSalvarXML.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btSalvarXML.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btSalvarXML.setText("Salvar o XML");
        btSalvarXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarXMLActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarXML);

        btEnviarPorEmail.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btEnviarPorEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btEnviarPorEmail.setText("Enviar por Email");
        btEnviarPorEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarPorEmailActionPerformed(evt);
            }
        });
        jPanel3.add(btEnviarPorEmail);

        btSalvarPDF1.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btSalvarPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        btSalvarPDF1.setText("Salvar em Imagem");
        btSalvarPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF1);

        panelRodape.add(jPanel3, BorderLayout.LINE_END);

        frameInterno.getContentPane().add(panelRodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(frameInterno, java.awt.BorderLayout.CENTER);

        // pack() makes the dialog displayable; the constructor then replaces this packed size with
        // the screen size.
        pack();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fecharForm();
    }

    private void btSalvarPDFActionPerformed(java.awt.event.ActionEvent evt) {
        exportar();
    }

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        imprimir();
    }

    private void btEnviarPorEmailActionPerformed(java.awt.event.ActionEvent evt) {
        enviarPorEmail();
    }

    private void btSalvarXMLActionPerformed(java.awt.event.ActionEvent evt) {
        exportarXML();
    }

    private void btSalvarPDF1ActionPerformed(java.awt.event.ActionEvent evt) {
        exportarPNG();
    }

    /**
     * Funcao.: Informa qual relatório é chamado no evento da interface
     * @param: jp
     */
    public void chamarRelatorio(JasperPrint jp) {
        // The JasperViewer is created only to borrow its content pane. removeAll() lets repeated
        // calls replace the previous report rather than stack a second one, and the zoom comes
        // from the company configuration.
        printer = jp;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomDanfe());
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }
    
    public void chamarRelatorio(JasperPrint jp, String email) {
        printer = jp;
        EMAIL = email;
        JasperViewer jasperViewer = new JasperViewer(jp);
        // This variant fixes the zoom at 1, which is 100 percent, and ignores the configured DANFE
        // zoom.
        jasperViewer.setZoomRatio(1);
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Clearing the statics keeps a file name or address from leaking into the next report, and
     * nulling the singleton makes getInstancia build a new dialog.
     */
    private void fecharForm() {
        printer = null;
        EMAIL = null;
        NOME_PDF = null;
        janela = null;
        formDocFiscalXML = null;
        dispose();
    }

    /**
     * If the directory chooser returns null, the file goes to user.home plus Desktop, for example
     * /home/user/Desktop. The desktop notice appears even if salvarPDF failed, since salvarPDF
     * returns nothing.
     */
    public void exportar() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF(System.getProperty("user.home") + File.separator + "Desktop");
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }
    }

    public void imprimir() {

        // ServidorImpressao.imprimir returns a boolean, and the success message is shown only when
        // it is true.
        if (ServidorImpressao.imprimir(printer))
        {
            MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
        }
    }

    /**
     * Funcao.: Metodo para salvar o relatorio em pdf
     */
    private void salvarPDF(String diretorio) {
        // With NOME_PDF blank, the title label is upper-cased and slashes, backslashes and spaces
        // become underscores, and a millisecond timestamp is added: "Sistema Exemplo - Sistema de
        // automação comercial" gives
        // SISTEMA_EXEMPLO_-_SISTEMA_DE_AUTOMAÇÃO_COMERCIAL-<millis>.pdf. A set NOME_PDF is used as
        // is, with no timestamp, so "NF 1" becomes "NF 1.pdf" and the same name repeats on every
        // save.
        try {
            if (printer != null) {
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + ((StringUtils.isNotBlank(NOME_PDF)) ? NOME_PDF : lbTituloRelatorio.getText().toUpperCase().replace("/", "_")
                        .replace("\\", "_").replace(" ", "_") + "-" + new Date().getTime()) + ".pdf");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            // The name is cleared even after a failure, so later PDF, XML, email or PNG exports
            // fall back to their default names until a caller sets NOME_PDF again.
            NOME_PDF = null;
        }
    }
    
    private void exportarXML() {
        try {
            if (printer != null) {
                // The written content is the xml field; printer only gates the action.
                // replace("//", "-") changes only double slashes and replaceAll(" ", "_") changes
                // single spaces, so "NF 12//3" gives NF_12-3.xml. GravarXML chooses the
                // destination.
                GravarXML.gravarXMLPassandoDestino(xml, ((NOME_PDF != null) ? NOME_PDF.replace("//", "-").replaceAll(" ", "_")+".xml" : "XML_DANFE.xml"));
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!");
            }
        } catch (HeadlessException e) {
            throw new NegocioException("Houve um problema ao exportar o xml da nfe\n" + e.getMessage());
        }
    }

    /**
     * Funcao.: Enviar por email
     */
    private void enviarPorEmail() {
        // The attachment name follows the same rules as the XML name, with DOCUMENTO used when
        // NOME_PDF is null; EnviarRelatorioPorEmail does the sending work through execute().
        if (printer != null) {
            EnviarRelatorioPorEmail enviador =
                    new EnviarRelatorioPorEmail(printer, ((NOME_PDF != null) ? NOME_PDF.replace("//", "-").replaceAll(" ", "_") : "DOCUMENTO"));
            enviador.execute();
        } else {
            MensagemUtil.mensagemGrande("Relatório vázio/nulo!");
        }
    }
    
    /**
     * Unlike exportar, the desktop notice appears only when salvarPNG reports that the file was
     * written.
     */
    public void exportarPNG() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        if (diretorio != null) {
            salvarPNG(diretorio);
        } else if (salvarPNG(System.getProperty("user.home") + File.separator + "Desktop")) {
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }
    }
    
    private boolean salvarPNG(String diretorio) {
        // Falls back to GRAFICO_EXPORTADO_IMAGEM.png when no name is set; "//" and spaces are
        // replaced as in exportarXML.
        File file = new File(diretorio + File.separator + ((NOME_PDF != null) ? NOME_PDF.replace("//", "-").replaceAll(" ", "_") : "GRAFICO_EXPORTADO_IMAGEM") + ".png"); 
        OutputStream ouputStream = null;
        boolean salvo = false;
        try {
            ouputStream = new FileOutputStream(file);
            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance()); 
            BufferedImage rendered_image = null;
            // Page index 0 means only the first page becomes an image, and the configured DANFE
            // zoom scales its pixel size.
            rendered_image = (BufferedImage) printManager.printToImage(printer, 0, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomDanfe());
            ImageIO.write(rendered_image, "PNG", ouputStream);
            ouputStream.close();
            ouputStream.flush();
            salvo = true;
            MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            // Closing an already closed FileOutputStream has no effect. When the save fails after
            // the file has been opened, the partial file is deleted so that no empty or broken PNG
            // stays behind.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (IOException ex) {
                    new ErroERPUtil().gravar(ex);
                }
                if (!salvo) {
                    file.delete();
                }
            }
        }
        // exportarPNG uses this result to decide whether to show the desktop notice.
        return salvo;
    }

    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JButton btEnviarPorEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSalvarPDF;
    private javax.swing.JButton btSalvarPDF1;
    private javax.swing.JButton btSalvarXML;
    /**
     * These components are static, so every new instance reassigns them in initComponents;
     * salvarPDF reads lbTituloRelatorio's text to build its fallback file name.
     */
    public static javax.swing.JInternalFrame frameInterno;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    public static javax.swing.JLabel lbTituloRelatorio;
    public static javax.swing.JLabel lbTituloRelatorio1;
    public static javax.swing.JPanel panelRelatorio;
    private javax.swing.JPanel panelRodape;
    public static javax.swing.JPanel panelTitulo;
}
