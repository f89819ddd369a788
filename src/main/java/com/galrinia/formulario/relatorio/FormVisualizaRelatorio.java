/*
 * Shows a JasperReports JasperPrint inside a full-screen undecorated dialog and lets the user
 * print it, save it as PDF, save each page as PNG, or send it by e-mail. Callers get the shared
 * dialog from getInstancia and hand it a report through chamarRelatorio. Buttons and the Escape,
 * Ctrl+P and Ctrl+S shortcuts lead to imprimir, exportar, exportarPNG and enviarPorEmail, and each
 * of these reads the report kept in printer. The static NOME_PDF sets output file names and is
 * cleared after each PDF save. fecharForm clears the shared state and drops the cached instance,
 * so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.impressora.ServidorImpressao;
import com.galrinia.helpers.relatorio.EnviarRelatorioPorEmail;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.lang3.StringUtils;

public class FormVisualizaRelatorio extends javax.swing.JDialog {

    /**
     * Picks the kitchen print route in imprimir, but it is checked only when impressoraCupom is
     * false.
     */
    public boolean impressoraCozinha = false;
    /**
     * Takes priority over impressoraCozinha in imprimir; fecharForm sets it back to false.
     */
    public boolean impressoraCupom = false;

    /**
     * The screen size is read once, when the dialog is built, and is used to stretch the dialog to
     * fill the screen.
     */
    private Toolkit tk = Toolkit.getDefaultToolkit();
    private Dimension screenSize = tk.getScreenSize();
    
    /**
     * Holds the report shown now. It is null until chamarRelatorio runs and again after
     * fecharForm. salvarPDF and enviarPorEmail check it for null before use.
     */
    public JasperPrint printer;
    /**
     * Static, so it is shared by every instance. It gives the base name for PDF, PNG and e-mail
     * output. salvarPDF and fecharForm clear it, but PNG export and e-mail sending leave it set.
     */
    public static String NOME_PDF = null; // nome para salvar
    /**
     * Set only by the two-argument chamarRelatorio and cleared by fecharForm.
     */
    private static String EMAIL = null;

    private JDialog janela;

    /**
     * exportarPNG resets this before each run and salvarPNG sets it when a page fails. It decides
     * whether exportarPNG shows its success messages.
     */
    private boolean erroSalvarPNG = false;

    /**
     * Cached instance returned by getInstancia; fecharForm sets it back to null.
     */
    private static FormVisualizaRelatorio formVisualizaRelatorio;

    /**
     * Creates new form FormVisualizaRelatorio
     */
    public FormVisualizaRelatorio() {
        // Must come first, because the listeners below are attached to btFechar, and
        // initComponents is what creates that button.
        initComponents();

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        // Overrides the size chosen by pack() in initComponents, so the dialog covers the whole
        // screen.
        setSize(screenSize.width, screenSize.height);
        setIconImage(new IconeSistema().iconeDoSistema());

        // FECHAR ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child component has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        btFechar.addActionListener((ActionEvent evt) -> fecharForm());
        // Lets the Enter key close the dialog while the close button has focus.
        btFechar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharForm();
                }
            }
        });

        // IMPRIMIR
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+P asks for confirmation before printing, while the Imprimir button prints straight
        // away.
        Action controlActionR = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Imprimir documento ?") == JOptionPane.YES_OPTION) {
                    imprimir();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        this.getRootPane().getActionMap().put("VK_P", controlActionR);

        KeyStroke controlKeyStrokeS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+S asks for confirmation and then runs the PDF export, while the PDF button exports
        // without asking.
        Action controlActionS = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Salvar documento ?") == JOptionPane.YES_OPTION) {
                    exportar();
                }

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeS, "VK_S");
        this.getRootPane().getActionMap().put("VK_S", controlActionS);
    }

    /**
     * Lazily creates the dialog and reuses it until fecharForm clears the reference. A report
     * loaded into it therefore stays until the dialog is closed.
     */
    public static FormVisualizaRelatorio getInstancia() {
        if (formVisualizaRelatorio == null) {
            formVisualizaRelatorio = new FormVisualizaRelatorio();
        }
        return formVisualizaRelatorio;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        btSalvarPDF1 = new javax.swing.JButton();
        btEnviarPorEmail = new javax.swing.JButton();

        // Disposing on close releases the window, but only fecharForm resets the shared fields and
        // the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no title bar, the user closes the dialog only through Escape or the close button,
        // and both call fecharForm.
        setUndecorated(true);

        frameInterno.setTitle("Relatório");
        frameInterno.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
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
        lbTituloRelatorio.setText("Lumen - Sistema de automação comercial");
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
        panelRelatorio.setLayout(new java.awt.BorderLayout());
        // Center area that chamarRelatorio fills with the report viewer's contents.
        frameInterno.getContentPane().add(panelRelatorio, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio1.setText("LUMEN AUTOMAÇÃO - NOSSO TRABALHO É SIMPLIFICAR O SEU! - www.lumen.example");
        lbTituloRelatorio1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, java.awt.BorderLayout.CENTER);
        panelRodape.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // With rows fixed at 1, GridLayout adds columns as components arrive. The four buttons
        // below therefore sit in one row of four, despite the column count of 2.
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

        btSalvarPDF1.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btSalvarPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        btSalvarPDF1.setText("Salvar em Imagem");
        btSalvarPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF1);

        btEnviarPorEmail.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btEnviarPorEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btEnviarPorEmail.setText("Enviar por e-mail");
        btEnviarPorEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarPorEmailActionPerformed(evt);
            }
        });
        jPanel3.add(btEnviarPorEmail);

        panelRodape.add(jPanel3, java.awt.BorderLayout.LINE_END);

        frameInterno.getContentPane().add(panelRodape, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(frameInterno, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fecharForm();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSalvarPDFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarPDFActionPerformed
        exportar();
    }//GEN-LAST:event_btSalvarPDFActionPerformed

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btEnviarPorEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEnviarPorEmailActionPerformed
        enviarPorEmail();
    }//GEN-LAST:event_btEnviarPorEmailActionPerformed

    private void btSalvarPDF1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarPDF1ActionPerformed
        exportarPNG();
    }//GEN-LAST:event_btSalvarPDF1ActionPerformed

    /**
     * Stores the report and builds a JasperViewer window only to borrow its content pane, which is
     * placed in panelRelatorio. The zoom comes from the company configuration. removeAll runs
     * first so that loading a second report replaces the first instead of adding a second viewer.
     */
    public void chamarRelatorio(JasperPrint jp) {
        printer = jp;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomRelatorio());
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Same as the one-argument version, except that it records the e-mail address and always uses
     * a zoom of 1.0 (100%) instead of the configured zoom.
     */
    public void chamarRelatorio(JasperPrint jp, String email) {
        printer = jp;
        EMAIL = email;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(1.0f);
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Clears the report, the shared static fields and the cached instance before disposing. The
     * next getInstancia then builds a new dialog with no leftover name or report.
     */
    private void fecharForm() {
        impressoraCupom = false;
        printer = null;
        EMAIL = null;
        NOME_PDF = null;
        janela = null;
        formVisualizaRelatorio = null;
        dispose();
    }

    /**
     * When no directory is chosen (null), it saves to the Desktop folder under the user's home.
     * For example, a home of /home/user gives /home/user/Desktop. The notice is shown after the
     * save is attempted.
     */
    public void exportar() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF(System.getProperty("user.home") + File.separator + "Desktop");
            MensagemUtil.mensagemGrande("Não foi informado o diretório<br/>Dessa forma foi salvo na sua área de trabalho!");
        }
    }

    /**
     * Printing runs on a SwingWorker background thread so the event dispatch thread stays
     * responsive. The route is chosen in order: receipt, then kitchen, then default. A success
     * notice appears only when the chosen call returns true. Any exception is logged through
     * ErroERPUtil and its message shown as a warning.
     */
    public void imprimir() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {

                    if (impressoraCupom) {
                        if (ServidorImpressao.imprimirCupom(printer)) {
                            NotifyManager.sucesso("Impressão realizada com sucesso..");
                        }
                    } else if (impressoraCozinha) {
                        if (ServidorImpressao.imprimirCozinha(printer)) {
                            NotifyManager.sucesso("Impressão realizada com sucesso..");
                        }
                    } else if (ServidorImpressao.imprimir(printer)) {
                        NotifyManager.sucesso("Impressão realizada com sucesso..");
                    }

                } catch (Exception e) {

                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());

                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Writes printer as a PDF into the given directory. If printer is null, it only shows a
     * message. JRException is logged and reported instead of being thrown.
     */
    private void salvarPDF(String diretorio) {
        try {
            if (printer != null) {

                // With a non-blank NOME_PDF, "//" becomes "-" and spaces become "_". Otherwise the
                // name comes from the title label in upper case, with "/", "\" and spaces turned
                // into "_" and "|" removed, plus "-" and the current epoch milliseconds. For
                // example, a title of "Vendas / Caixa" gives VENDAS___CAIXA-<millis>.pdf.
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator
                        + (StringUtils.isNotBlank(NOME_PDF) ? NOME_PDF.replace("//", "-").replaceAll(" ", "_")
                        : lbTituloRelatorio.getText().toUpperCase().replace("/", "_").replace("\\", "_").replace(" ", "_").replace("|", "") + "-" + new Date().getTime()) + ".pdf");

                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!");
            }
        } catch (JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso(e.getMessage());

            return;
        } finally {
            // Runs on success, on a null report and on failure alike, so a name in NOME_PDF
            // applies to one PDF save only.
            NOME_PDF = null;
        }
    }

    /**
     * Hands the report to EnviarRelatorioPorEmail under NOME_PDF, transformed as for PDF, or under
     * "DOCUMENTO" when NOME_PDF is null. An empty NOME_PDF is not null, so it passes through as an
     * empty name. NOME_PDF is not cleared here.
     */
    private void enviarPorEmail() {

        if (printer != null) {
            EnviarRelatorioPorEmail enviador = new EnviarRelatorioPorEmail(printer, NOME_PDF != null ? NOME_PDF.replace("//", "-").replaceAll(" ", "_") : "DOCUMENTO");
            enviador.execute();
        } else {
            MensagemUtil.mensagemGrande("Relatório vázio/nulo!");
        }
    }

    /**
     * Asks for a directory once and then writes one PNG per page, with page indices starting at 0.
     * For example, a three-page report with no NOME_PDF gives
     * RELATORIO_EXPORTADO_IMAGEM-PAGINA-0.png, then -1 and -2. A report with no pages skips the
     * loop and still reports success.
     */
    public void exportarPNG() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();

        erroSalvarPNG = false;
        for (int pagina = 0; pagina < printer.getPages().size(); pagina++) {

            if (diretorio != null) {

                salvarPNG(diretorio, pagina);
            } else {
                salvarPNG(System.getProperty("user.home") + File.separator + "Desktop", pagina);
            }

        }
        // The Desktop notice is shown only when no page failed, and a failure already raised its
        // own warning.
        if (diretorio == null && !erroSalvarPNG) {
            MensagemUtil.mensagemGrande("Não foi informado o diretório<br/>Dessa forma foi salvo na sua área de trabalho!");
        }
        // If any page failed, the success message is not shown, although the loop still tried
        // every other page.
        if (!erroSalvarPNG) {
            MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
        }
    }

    /**
     * Unlike salvarPDF, NOME_PDF is used here exactly as stored, with no character replacement.
     * The page is rendered to an image at the configured zoom and written as PNG. Any failure sets
     * erroSalvarPNG, is logged, and is shown as a warning.
     */
    private void salvarPNG(String diretorio, int pagina) {

        File file = new File(diretorio + File.separator
                + (NOME_PDF != null ? NOME_PDF
                        : "RELATORIO_EXPORTADO_IMAGEM")
                + "-PAGINA-" + pagina + ".png");
        OutputStream ouputStream = null;
        try {
            ouputStream = new FileOutputStream(file);
            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());
            BufferedImage rendered_image = null;
            // printToImage returns an Image, and the cast to BufferedImage is what lets
            // ImageIO.write accept it.
            rendered_image = (BufferedImage) printManager.printToImage(printer, pagina, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomRelatorio());
            // Gerando um arquivo .png da página do relatório
            ImageIO.write(rendered_image, "PNG", ouputStream);
            ouputStream.close();
            ouputStream.flush();

        } catch (Exception e) {

            erroSalvarPNG = true;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso(e.getMessage());

        } finally {
            // Also closes the stream when rendering or writing throws, so the file handle is not
            // left open. Errors from this close are ignored.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btEnviarPorEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSalvarPDF;
    /**
     * Button for saving the report as PNG images; its handler calls exportarPNG.
     */
    private javax.swing.JButton btSalvarPDF1;
    /**
     * Static, so it refers to the frame of the dialog built most recently.
     */
    public static javax.swing.JInternalFrame frameInterno;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Public and static, so other code can change the title text, and salvarPDF uses that text to
     * build file names when NOME_PDF is blank.
     */
    public static javax.swing.JLabel lbTituloRelatorio;
    public static javax.swing.JLabel lbTituloRelatorio1;
    /**
     * Static, so chamarRelatorio fills the panel of whichever dialog was built most recently.
     */
    public static javax.swing.JPanel panelRelatorio;
    private javax.swing.JPanel panelRodape;
    public static javax.swing.JPanel panelTitulo;
    // End of variables declaration//GEN-END:variables
}
