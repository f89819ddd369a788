/*
 * Shows a JasperPrint full-screen in an embedded JasperReports viewer and offers printing, PDF
 * export, one PNG per page and sending by e-mail. A caller takes the shared dialog from
 * getInstancia and passes the report to one of the chamarRelatorio overloads. That call stores it
 * in printer and puts a viewer's content pane into panelRelatorio, and every action then reads
 * printer. NOME_PDF, EMAIL and several panels and labels are public or private statics, so all
 * instances and any class that can reach them share them. fecharForm clears printer, the static
 * strings and the shared instance before disposing, so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.relatorio;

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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

public class FormVisualizaBanner extends javax.swing.JDialog {

    /**
     * Screen size is read once, when the dialog is constructed, and used to size the dialog to the
     * full screen.
     */
    private Toolkit tk = Toolkit.getDefaultToolkit();
    private Dimension screenSize = tk.getScreenSize();

    /**
     * Current report shown in the viewer. Printing, PDF, PNG and e-mail all read it, and
     * fecharForm sets it back to null.
     */
    public JasperPrint printer;
    /**
     * Base file name for the PNG pages and the e-mail attachment. The PDF name comes from
     * lbTituloRelatorio instead. Every salvarPDF call resets this to null, so later PNG or e-mail
     * exports fall back to their default names.
     */
    public static String NOME_PDF = null;
    private static String EMAIL = null;
    private JDialog janela;
    private static FormVisualizaBanner formVisualizaBanner;
    /**
     * Reset at the start of exportarPNG and set by salvarPNG when a page fails. One failed page
     * makes the whole export report an error.
     */
    private boolean erroExportacaoPNG = false;

    public FormVisualizaBanner() {
        initComponents();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        // Fills the screen with the undecorated dialog, replacing the size that pack() gave it in
        // initComponents.
        setSize(screenSize.width, screenSize.height);
        setIconImage(new IconeSistema().iconeDoSistema());
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                fecharForm();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // initComponents already wires btFechar to fecharForm, so a click runs fecharForm once
        // through each listener. The second run clears the same fields again and calls dispose
        // again.
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharForm();
            }
        });
        // Enter on the focused close button also closes the dialog, because a JButton's default
        // key binding is the space bar, not Enter.
        btFechar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharForm();
                }
            }
        });
    }

    /**
     * Lazily creates the shared dialog. After fecharForm has nulled the static field, the next
     * call constructs a new one.
     */
    public static FormVisualizaBanner getInstancia() {
        if (formVisualizaBanner == null) {
            formVisualizaBanner = new FormVisualizaBanner();
        }
        return formVisualizaBanner;
    }

    /**
     * BorderLayout arrangement: the title strip with the close button at the top, the report
     * viewer in the centre and the footer with the action buttons at the bottom right.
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
        btSalvarPDF1 = new javax.swing.JButton();
        btSalvarPDF = new javax.swing.JButton();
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
        lbTituloRelatorio.setText("GestorPlus - Sistema de automação comercial");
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
        frameInterno.getContentPane().add(panelRelatorio, java.awt.BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        lbTituloRelatorio1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTituloRelatorio1.setText("GestorPlus - Sistemas para automação comercial - www.gestorplus.example - Trabalhando para facilitar sua vida!");
        lbTituloRelatorio1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, java.awt.BorderLayout.CENTER);
        panelRodape.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // GridLayout with a non-zero row count ignores the column count. With 4 buttons and 1 row
        // it computes ceil(4/1) = 4 columns, so all four buttons sit in one row of equal width.
        jPanel3.setLayout(new java.awt.GridLayout(1, 2));

        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimir);

        // Despite its name, this button exports PNG images: its handler calls exportarPNG.
        btSalvarPDF1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/foto.png"))); // NOI18N
        btSalvarPDF1.setText("Salvar em Imagem");
        btSalvarPDF1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDF1ActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF1);

        btSalvarPDF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/baixar-pdf.png"))); // NOI18N
        btSalvarPDF.setText("Salvar em PDF");
        btSalvarPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarPDFActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvarPDF);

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
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fecharForm();
    }

    private void btSalvarPDFActionPerformed(ActionEvent evt) {
        exportar();
    }

    private void btImprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void btEnviarPorEmailActionPerformed(ActionEvent evt) {
        enviarPorEmail();
    }

    private void btSalvarPDF1ActionPerformed(java.awt.event.ActionEvent evt) {
        exportarPNG();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btEnviarPorEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btSalvarPDF;
    private javax.swing.JButton btSalvarPDF1;
    /**
     * These components are static, so each new dialog's initComponents reassigns them. The names
     * then point at the newest dialog's components, not at those of an earlier dialog.
     */
    public static javax.swing.JInternalFrame frameInterno;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    public static javax.swing.JLabel lbTituloRelatorio;
    public static javax.swing.JLabel lbTituloRelatorio1;
    public static javax.swing.JPanel panelRelatorio;
    private javax.swing.JPanel panelRodape;
    public static javax.swing.JPanel panelTitulo;
    // End of variables declaration                   

    public void chamarRelatorio(JasperPrint jp) {
        // JasperViewer is a window that is never shown here. Only its content pane is taken into
        // panelRelatorio, and removeAll first ensures just one report is shown. The zoom comes
        // from the company configuration.
        printer = jp;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomBanner());
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Same as the other overload, but it also records the e-mail address and uses a fixed zoom of
     * 1.0 (100%).
     */
    public void chamarRelatorio(JasperPrint jp, String email) {
        printer = jp;
        // EMAIL is static, so going through this still sets the value shared by the whole class.
        this.EMAIL = email;
        JasperViewer jasperViewer = new JasperViewer(jp);
        jasperViewer.setZoomRatio(1.0F);
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    /**
     * Clears the report, the shared strings and the shared instance before disposing, so nothing
     * from this report carries over into the next dialog that getInstancia builds.
     */
    private void fecharForm() {
        printer = null;
        this.EMAIL = null;
        this.NOME_PDF = null;
        janela = null;
        formVisualizaBanner = null;
        dispose();
    }

    /**
     * A null directory from CapturarDiretorio, meaning none was chosen, makes the PDF go to the
     * Desktop folder under user.home, for example /home/user/Desktop. A notice about that fallback
     * follows.
     */
    public void exportar() {
        CapturarDiretorio capturarDiretorio = new CapturarDiretorio();
        String diretorio = capturarDiretorio.capturar();
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF(System.getProperty("user.home") + File.separator + "Desktop");
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }
    }

    /**
     * The success message appears only when ServidorImpressao.imprimir returns true. A false
     * result shows nothing here.
     */
    public void imprimir() {
        if (ServidorImpressao.imprimir(printer)) {
            MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
        }
    }

    /**
     * Builds the file name from the title label: uppercased, with |, /, \ and spaces turned into
     * underscores, then "-", the current epoch milliseconds and ".pdf". A title "Vendas por dia"
     * gives VENDAS_POR_DIA-1700000000000.pdf, and the timestamp keeps repeated exports from
     * overwriting each other. A null printer gives a message of type 0, which is
     * JOptionPane.ERROR_MESSAGE. Exceptions are logged through ErroERPUtil and shown with
     * DialogExcecao.
     */
    private void salvarPDF(String diretorio) {
        try {
            if (printer != null) {
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + lbTituloRelatorio.getText().toUpperCase()
                        .replace("|", "_")
                        .replace("/", "_")
                        .replace("\\", "_")
                        .replace(" ", "_") + "-" + new Date().getTime() + ".pdf");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", 0);
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            this.NOME_PDF = null;
        }
    }

    /**
     * The attachment name is NOME_PDF with spaces turned into underscores ("Caixa 3" becomes
     * "Caixa_3"), or "DOCUMENTO" when NOME_PDF is null.
     */
    private void enviarPorEmail() {
        if (printer != null) {
            EnviarRelatorioPorEmail enviador = new EnviarRelatorioPorEmail(printer != null ? printer : null, NOME_PDF != null ? (
                    NOME_PDF.replaceAll(" ", "_")) : "DOCUMENTO");
            enviador.execute();
        } else {
            MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", 0);
        }
    }

    /**
     * The directory is asked for once, then each page is written separately, numbered from 0. A
     * 3-page report gives files ending -PAGINA-0.png, -PAGINA-1.png and -PAGINA-2.png. After the
     * loop, either one error message covers every failed page, or the Desktop fallback notice
     * (when no directory was chosen) and then the success message are shown.
     */
    public void exportarPNG() {
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
        erroExportacaoPNG = false;
        for (int pagina = 0; pagina < printer.getPages().size(); pagina++) {
            if (diretorio != null) {
                salvarPNG(diretorio, pagina);
            } else {
                salvarPNG(System.getProperty("user.home") + File.separator + "Desktop", pagina);
            }
        }
        if (erroExportacaoPNG) {
            MensagemUtil.mensagemGrande("Não foi possível salvar o documento!", "Erro!", javax.swing.JOptionPane.ERROR_MESSAGE);
        } else {
            if (diretorio == null) {
                MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
            }
            MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
        }
    }

    private void salvarPNG(String diretorio, int pagina) {
        // Without NOME_PDF the first page becomes RELATORIO_EXPORTADO_IMAGEM-PAGINA-0.png.
        // FileOutputStream overwrites any existing file of that name.
        File file = new File(diretorio + File.separator + (NOME_PDF != null ? NOME_PDF : "RELATORIO_EXPORTADO_IMAGEM") + "-PAGINA-" + pagina + ".png");
        OutputStream ouputStream = null;
        try {
            ouputStream = new FileOutputStream(file);
            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());
            BufferedImage rendered_image = null;
            // Renders one page at the zoom set by getRelatorioZoomDanfe, then writes it as PNG
            // into the open stream.
            rendered_image = (BufferedImage) printManager.printToImage(printer, pagina, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomDanfe());
            ImageIO.write(rendered_image, "PNG", ouputStream);
            ouputStream.close();
            ouputStream.flush();
        } catch (Exception e) {
            // Failures are recorded through ErroERPUtil and flagged, so exportarPNG reports the
            // failure instead of success.
            erroExportacaoPNG = true;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            // Closes the stream when an exception skipped the close in the try block. Any error
            // from this close is swallowed, so erroExportacaoPNG reflects only the rendering and
            // writing.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
}
