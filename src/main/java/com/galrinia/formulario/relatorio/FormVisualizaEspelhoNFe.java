/*
 * Shows a filled JasperReports report inside a full-screen, undecorated Swing dialog and offers
 * footer buttons to print it, save it as PDF, save an XML string, send it by e-mail, or save its
 * first page as a PNG. Callers get the dialog through getInstancia, then pass the report to one of
 * the chamarRelatorio overloads, which stores it in printer and embeds a viewer in the central
 * panel; every action method then reads printer. Closing through Escape, the close button, or
 * Enter on that button runs fecharForm, which clears printer, the static e-mail and file-name
 * values and the cached instance before disposing, so the next getInstancia builds a fresh dialog.
 * The save-XML action writes the public xml field, which only callers assign.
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

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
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

public class FormVisualizaEspelhoNFe extends JDialog {

    /**
     * The screen size is read once, when the dialog is built, and the constructor uses it to make
     * the dialog fill the screen.
     */
    private Toolkit tk =  Toolkit.getDefaultToolkit();
    private Dimension screenSize = tk.getScreenSize();
    public JasperPrint printer;
    /**
     * Base file name shared by all code through this static field: salvarPNG and enviarPorEmail
     * use it when non-null, and both salvarPDF and fecharForm reset it to null.
     */
    public static String NOME_PDF = null;
    /**
     * Only the two-argument chamarRelatorio sets this, and fecharForm clears it.
     */
    private static String EMAIL = null;
    public String xml;

    private JDialog janela;


    /**
     * Cached instance returned by getInstancia; fecharForm sets it back to null so that a closed
     * dialog is never handed out again.
     */
    private static FormVisualizaEspelhoNFe formVisualizaEspelhoNFe;

    public FormVisualizaEspelhoNFe() {
        initComponents();
        // Report parameters are loaded on every construction, so each dialog recreated after
        // fecharForm reads them again.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        // Overrides the size that pack() chose in initComponents, so the dialog covers the whole
        // screen.
        setSize(screenSize.width, screenSize.height);
        setIconImage(new IconeSistema().iconeDoSistema());
        //FECHAR COM O ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child component holds the
        // focus, not only the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //CONTROLANDO O BOTÃO ENTER
        this.btFechar.addActionListener(
                new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent arg0) {
                        fecharForm();
                    }
                });

        // Lets Enter close the dialog while the close button has keyboard focus, in addition to
        // the mouse click.
        this.btFechar.addKeyListener(
                new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {

                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            fecharForm();
                        }
                    }
                });

    }

    /**
     * Creates the dialog lazily on the first call, or after fecharForm has cleared the cached
     * instance, and otherwise returns the same object; there is no locking, so calls are expected
     * on one thread.
     */
    public static FormVisualizaEspelhoNFe getInstancia() {
        if (formVisualizaEspelhoNFe == null) {
            formVisualizaEspelhoNFe = new FormVisualizaEspelhoNFe();
        }
        return formVisualizaEspelhoNFe;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" desc ">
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

        // The window is undecorated and has no title bar, so in practice it closes through
        // fecharForm, which calls dispose().
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // setUndecorated must run before the window becomes displayable, which is why it comes
        // before pack() at the end of this method.
        setUndecorated(true);

        frameInterno.setTitle("Relatório");
        frameInterno.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        // JInternalFrame starts out invisible, so without this call the frame holding every panel
        // and button would not be drawn.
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
        lbTituloRelatorio.setText("NovaGestao - Sistema de automação comercial");
        lbTituloRelatorio.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel1.add(lbTituloRelatorio, java.awt.BorderLayout.CENTER);

        btFechar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar relatório :)");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel1.add(btFechar, java.awt.BorderLayout.LINE_END);

        panelTitulo.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        frameInterno.getContentPane().add(panelTitulo, java.awt.BorderLayout.PAGE_START);

        panelRelatorio.setBackground(new java.awt.Color(255, 255, 255));
        panelRelatorio.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // BorderLayout lets the viewer content pane that chamarRelatorio adds with the default
        // constraint fill the centre of the frame.
        panelRelatorio.setLayout(new java.awt.BorderLayout());
        frameInterno.getContentPane().add(panelRelatorio, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio1.setText("NovaGestao - Sistemas para automação comercial - www.novagestao.example - Trabalhando para facilitar sua vida!");
        lbTituloRelatorio1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, java.awt.BorderLayout.CENTER);

        panelRodape.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Because the row count is non-zero, GridLayout ignores the column count: the five buttons
        // added below end up in one row of five equal cells.
        jPanel3.setLayout(new java.awt.GridLayout(1, 2));

        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimir);

        btSalvarPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btSalvarPDF.setText("Salvar em PDF");
        btSalvarPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDFActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF);

        btSalvarXML.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btSalvarXML.setText("Salvar o XML");
        btSalvarXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarXMLActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarXML);

        btEnviarPorEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btEnviarPorEmail.setText("EnviarPorEmail");
        btEnviarPorEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarPorEmailActionPerformed(evt);
            }
        });
        jPanel3.add(btEnviarPorEmail);

        btSalvarPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        btSalvarPDF1.setText("Salvar em Imagem");
        btSalvarPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF1);

        panelRodape.add(jPanel3, java.awt.BorderLayout.LINE_END);

        frameInterno.getContentPane().add(panelRodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(frameInterno, java.awt.BorderLayout.CENTER);

        // pack() makes the window displayable, so it must stay after setUndecorated; the
        // constructor then replaces the packed size with the screen size.
        pack();
    }// </editor-fold>

private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
    fecharForm();
}//GEN-LAST:event_btFecharActionPerformed

    private void btSalvarPDFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarPDFActionPerformed
        exportar();
    }//GEN-LAST:event_btSalvarPDFActionPerformed

    private void btImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btEnviarPorEmailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEnviarPorEmailActionPerformed
        enviarPorEmail();
    }//GEN-LAST:event_btEnviarPorEmailActionPerformed

    private void btSalvarXMLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarXMLActionPerformed
        exportarXML();
    }//GEN-LAST:event_btSalvarXMLActionPerformed

    private void btSalvarPDF1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarPDF1ActionPerformed
        exportarPNG();
    }//GEN-LAST:event_btSalvarPDF1ActionPerformed

    /**
     * JasperViewer is created only to borrow its content pane, which holds the page view and
     * toolbar; the zoom comes from the company configuration. removeAll drops any report shown
     * earlier, so only the latest one is displayed.
     */
    public void chamarRelatorio(JasperPrint jp) {
        printer = jp;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomEspelho());
        panelRelatorio.removeAll();
        //pega somente o contentPanel da jasperViewer
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Same as the single-argument overload, but with a fixed zoom of 1 (100%); it also stores the
     * e-mail address in the static field.
     */
    public void chamarRelatorio(JasperPrint jp, String email) {
        printer = jp;
        EMAIL = email;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(1f);
        panelRelatorio.removeAll();
        //pega somente o contentPanel da jasperViewer
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Clears the static state as well as the instance fields, because static values would
     * otherwise carry over into the next dialog that getInstancia creates.
     */
    private void fecharForm() {
        printer = null;
        EMAIL = null;
        NOME_PDF = null;
        janela = null;
        formVisualizaEspelhoNFe = null;
        dispose();
    }

    /**
     * Asks the user for a directory; when none is returned, the PDF goes to the Desktop folder
     * under user.home and a notice says so.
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

    /**
     * ServidorImpressao.imprimir reports success as a boolean, and the confirmation appears only
     * when it returns true.
     */
    public void imprimir() {
        if (ServidorImpressao.imprimir(printer)) {
            MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
        }
    }

    private void salvarPDF(String diretorio) {
        try {
            if (printer != null) {
                // The file name comes from the title label text: it is upper-cased, slashes,
                // backslashes and spaces become underscores, and the epoch milliseconds are
                // appended. With the default title this gives
                // NOVAGESTAO_-_SISTEMA_DE_AUTOMAÇÃO_COMERCIAL-<millis>.pdf, so repeated saves do
                // not overwrite one another.
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + lbTituloRelatorio.getText().toUpperCase().replace("/", "_").replace("\\", "_").replace(" ", "_") + "-" + new Date().getTime() + ".pdf");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", 0);
            }
        } catch (Exception e) {
            // Any export failure is recorded through ErroERPUtil and then shown to the user; it is
            // not rethrown.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            // Runs on success and on failure, so after any PDF save both the e-mail attachment
            // name and the PNG name fall back to their defaults.
            NOME_PDF = null;
        }
    }

    private void exportarXML() {
        try {
            if (printer != null) {
                // The file name is fixed and the content is the xml field, not the report; printer
                // only decides whether the save is attempted.
                GravarXML.gravarXMLPassandoDestino(xml, "XML_ESPELHO_NOTA_FISCAL.xml");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", 0);
            }
        } catch (HeadlessException e) {
            throw new NegocioException("Houve um problema ao exportar o xml da nfe\n" + e.getMessage());
        }
    }

    private void enviarPorEmail() {
        if (printer != null) {
            // The attachment name is NOME_PDF with spaces replaced by underscores, for example
            // ESPELHO NFE becomes ESPELHO_NFE; when NOME_PDF is null it is DOCUMENTO.
            EnviarRelatorioPorEmail enviador = new EnviarRelatorioPorEmail(printer, NOME_PDF != null ? NOME_PDF.replaceAll(" ", "_") : "DOCUMENTO"); //apenas o nome do relatório
            enviador.execute();
        } else {
            MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", 0);
        }
    }

    /**
     * Unlike exportar, the Desktop notice here appears only when salvarPNG returns true.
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
        // The name has no timestamp, so saving again into the same directory replaces the earlier
        // PNG, because FileOutputStream truncates an existing file.
        File file = new File(diretorio + File.separator +
                (NOME_PDF != null ? NOME_PDF : "GRAFICO_EXPORTADO_IMAGEM") +
                ".png");
        OutputStream ouputStream = null;
        boolean salvo = false;
        try {
            // Opening the stream creates the file before any rendering happens, which is why the
            // finally block deletes it when the save did not succeed.
            ouputStream = new FileOutputStream(file);

            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());
            java.awt.image.BufferedImage rendered_image = null;
            // renderiza somente a primeira página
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
            // The stream is closed again and any close error is ignored. The delete runs only when
            // the stream was opened and saved is still false, so no empty or partial PNG is left
            // behind after a failed render or write.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception ex) {
                }
                if (!salvo) {
                    file.delete();
                }
            }
        }

        // exportarPNG uses this result to decide whether to show the Desktop notice.
        return salvo;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btEnviarPorEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSalvarPDF;
    private javax.swing.JButton btSalvarPDF1;
    private javax.swing.JButton btSalvarXML;
    public static javax.swing.JInternalFrame frameInterno;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Public and static, so outside code can change the title; that text becomes the base of the
     * PDF file name built in salvarPDF.
     */
    public static javax.swing.JLabel lbTituloRelatorio;
    public static javax.swing.JLabel lbTituloRelatorio1;
    /**
     * Static, so each new dialog's initComponents replaces the panel that chamarRelatorio fills.
     */
    public static javax.swing.JPanel panelRelatorio;
    private javax.swing.JPanel panelRodape;
    public static javax.swing.JPanel panelTitulo;
    // End of variables declaration//GEN-END:variables
}
