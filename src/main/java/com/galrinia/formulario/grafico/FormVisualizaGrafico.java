/*
 * Hosts a JasperReports print full-screen inside a borderless dialog and offers printing, PDF
 * export, one PNG per page, e-mail and closing. Callers get the shared dialog from getInstancia
 * and pass a JasperPrint to chamarRelatorio. chamarRelatorio stores the report in printer and
 * places a viewer in panelRelatorio, and every footer action works on that stored report. Escape,
 * the Fechar button and Enter on it all end in fecharForm, which clears the stored report, the
 * static name and address fields and the shared instance. NOME_PDF, EMAIL and several components
 * are static, so their values are shared by every instance.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.impressora.ServidorImpressao;
import com.galrinia.helpers.relatorio.EnviarRelatorioPorEmail;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

public class FormVisualizaGrafico extends JDialog {

    private Toolkit tk = Toolkit.getDefaultToolkit();
    private Dimension screenSize = tk.getScreenSize();
    /**
     * Report on display: set by both chamarRelatorio overloads and read by the print, PDF, PNG and
     * e-mail actions; null before a report is passed and after fecharForm.
     */
    public JasperPrint printer;
    /**
     * Optional base name set from outside. salvarPNG and enviarPorEmail use it when non-null.
     * salvarPDF resets it in its finally block, and fecharForm clears it too.
     */
    public static String NOME_PDF = null;
    private static String EMAIL = null;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fecharForm nulls it so the next call builds a new
     * dialog.
     */
    private static FormVisualizaGrafico formVisualizaGrafico;

    /**
     * Creates new form FormVisualizaGrafico
     */
    public FormVisualizaGrafico() {
        initComponents();
        // Reloads the report settings held by FormPrincipal.PARAMETRO_SISTEMA each time a new
        // dialog is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        // Covers the whole screen, and setUndecorated in initComponents leaves it without a title
        // bar.
        this.setSize(screenSize.width, screenSize.height);
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work no matter which child component has focus.
        this.getRootPane().getInputMap(
                javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE",
                escapeAction);
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharForm();
            }
        });
        btFechar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {//ENTER NO TECLADO
                    fecharForm();
                }
            }
        });
    }

    public static FormVisualizaGrafico getInstancia() {
        if (formVisualizaGrafico == null) {
            formVisualizaGrafico = new FormVisualizaGrafico();
        }
        return formVisualizaGrafico;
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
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
        lbTituloRelatorio.setText("NexoCom - Sistema de automação comercial");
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
        // Empty slot that chamarRelatorio fills with the report viewer.
        frameInterno.getContentPane().add(panelRelatorio, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio1.setText("NexoCom - Sistemas para automação comercial - www.nexocom.example - Trabalhando para facilitar sua vida!");
        lbTituloRelatorio1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, java.awt.BorderLayout.CENTER);
        panelRodape.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // GridLayout with a nonzero row count works out its own column count, so the four buttons
        // added below sit in one row of four despite the 2.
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

        btSalvarPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        btSalvarPDF1.setText("Salvar em Imagem");
        btSalvarPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF1);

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

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btEnviarPorEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSalvarPDF;
    private javax.swing.JButton btSalvarPDF1;
    public static javax.swing.JInternalFrame frameInterno;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Public static so callers can change the header text; salvarPDF builds the PDF file name from
     * this label's text.
     */
    public static javax.swing.JLabel lbTituloRelatorio;
    public static javax.swing.JLabel lbTituloRelatorio1;
    public static javax.swing.JPanel panelRelatorio;
    private javax.swing.JPanel panelRodape;
    public static javax.swing.JPanel panelTitulo;
    // End of variables declaration//GEN-END:variables

    public void chamarRelatorio(JasperPrint jp) {
        this.printer = jp;
        // The JasperViewer window is created only for its content pane. That pane is moved into
        // panelRelatorio so the report appears inside this dialog. removeAll runs first so a new
        // report replaces the previous one.
        JasperViewer jV = new JasperViewer(jp);
        // Zoom comes from the company configuration's chart setting; the overload that takes an
        // e-mail address uses a fixed 1.1 instead.
        jV.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomGrafico());
        this.panelRelatorio.removeAll();
        this.panelRelatorio.add(jV.getContentPane());
    }

    public void chamarRelatorio(JasperPrint jp, String email) {
        this.printer = jp;
        // The address is kept in the static EMAIL until fecharForm clears it.
        this.EMAIL = email;
        JasperViewer jV = new JasperViewer(jp);
        jV.setZoomRatio(1.1f);
        this.panelRelatorio.removeAll();
        this.panelRelatorio.add(jV.getContentPane());
    }

    /**
     * Resets the stored report, the static name and address, and the shared instance before
     * disposing, so nothing from this report carries over to the next dialog.
     */
    private void fecharForm() {
        this.printer = null;
        this.EMAIL = null;
        this.NOME_PDF = null;
        this.janela = null;
        this.formVisualizaGrafico = null;
        this.dispose();
    }

    public void exportar() {
        // A null directory means the user picked none. The PDF then goes to the Desktop folder
        // under user.home, and the user is told where it went.
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF((System.getProperty("user.home") + File.separator + "Desktop"));
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }
    }

    public void imprimir() {
        // Shows the success message only when ServidorImpressao.imprimir returns true; a false
        // result shows nothing here.
        if (ServidorImpressao.imprimir(printer)) {
            MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
        }
    }

    private void salvarPDF(String diretorio) {
        try {
            if (printer != null) {
                // Builds the file name from the title label: upper-cased, with slashes,
                // backslashes and spaces turned into underscores, followed by the current epoch
                // milliseconds. For example, a title of Vendas/Maio 2 becomes
                // VENDAS_MAIO_2-<millis>.pdf in the chosen directory.
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + lbTituloRelatorio.getText().toUpperCase().replace("/", "_").replace("\\", "_").replace(" ", "_") + "-" + new Date().getTime() + ".pdf");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                // With no report loaded, an error dialog is shown and nothing is written.
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Any export failure is logged through ErroERPUtil and shown to the user by
            // DialogExcecao, so it does not propagate to the caller.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            // Resets NOME_PDF after every PDF attempt, so a name set for this report is not reused
            // by later PNG or e-mail actions.
            NOME_PDF = null;
        }
    }

    public void exportarPNG() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        // Writes one PNG per page with zero-based indexes: a 3-page report produces pages 0, 1 and
        // 2. salvarPNG catches errors per page, so a failure on one page does not stop the others.
        for (int pagina = 0; pagina < printer.getPages().size(); pagina++) {
            if (diretorio != null) {
                salvarPNG(diretorio, pagina);
            } else {
                salvarPNG((System.getProperty("user.home") + File.separator + "Desktop"), pagina);
            }
        }
        // The Desktop notice is shown once, after all pages are written, rather than once per
        // page.
        if (diretorio == null) {
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }

    }

    private void salvarPNG(String diretorio, int pagina) {
        // With NOME_PDF null, page 0 is saved as RELATORIO_EXPORTADO_IMAGEM-PAGINA-0.png; a file
        // of the same name in that directory is overwritten.
        File file = new File(diretorio + File.separator + (NOME_PDF != null ? NOME_PDF : "RELATORIO_EXPORTADO_IMAGEM") + "-PAGINA-" + pagina + ".png");

        OutputStream ouputStream = null;
        try {
            ouputStream = new FileOutputStream(file);
            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());
            BufferedImage rendered_image = null;
            // Renders the page at the company's report zoom, which can differ from the chart zoom
            // used on screen.
            rendered_image = (BufferedImage) printManager.printToImage(printer, pagina, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomRelatorio());
            ImageIO.write(rendered_image, "PNG", ouputStream);

            ouputStream.close();
            ouputStream.flush();

            // The success message waits for the last index (page count minus one), so one export
            // shows it once.
            if (pagina == printer.getPages().size() - 1) {
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            // The close in finally also runs when an exception skipped the earlier close; a
            // failure while closing is only logged.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception ex) {
                    new ErroERPUtil().gravar(ex);
                }
            }
        }
    }

    private void enviarPorEmail() {
        if (printer != null) {
            // Spaces in NOME_PDF become underscores for the attachment name, so Vendas Maio gives
            // Vendas_Maio; with no name set, DOCUMENTO is used.
            EnviarRelatorioPorEmail enviador = new EnviarRelatorioPorEmail(printer, NOME_PDF != null ? NOME_PDF.replaceAll(" ", "_") : "DOCUMENTO");
            enviador.execute();
        } else {
            MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", JOptionPane.ERROR_MESSAGE);
        }
    }
}
