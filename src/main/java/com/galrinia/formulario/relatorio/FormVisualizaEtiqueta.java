/*
 * Shows a finished JasperReports label print inside a full-screen, undecorated dialog and lets the
 * user print it, save it as a PDF, or save every page as a PNG. A caller gets the dialog through
 * getInstancia and passes the report to chamarRelatorio, which stores it in printer and puts a
 * JasperViewer into the centre panel. The print and export actions read printer, so they need
 * chamarRelatorio to have run first. Closing clears the shared instance, so the next getInstancia
 * builds a new dialog. The PDF and PNG exports use the static NOME_PDF field, and the PNG pages
 * share the falhaPNG flag.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.impressora.ServidorImpressao;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

public class FormVisualizaEtiqueta extends JDialog {

    /**
     * Screen size is read once, when the dialog is built, and the constructor uses it to fill the
     * whole screen.
     */
    private Toolkit tk = Toolkit.getDefaultToolkit();
    private Dimension screenSize = tk.getScreenSize();
    /**
     * Report set by chamarRelatorio. imprimir, salvarPDF and exportarPNG all read it, and it stays
     * null until chamarRelatorio runs.
     */
    public JasperPrint printer;
    /**
     * Base name for the PNG files. salvarPDF resets it to null in its finally block whether or not
     * the save works, so after a PDF save the PNG export uses its default name unless a caller
     * sets this field again.
     */
    public static String NOME_PDF = null;

    private JDialog janela;

    /**
     * Set by salvarPNG when any page fails. exportarPNG clears it before the page loop and reads
     * it afterwards to pick one final message.
     */
    private boolean falhaPNG;

    /**
     * Lazily created shared dialog. fecharForm sets it back to null.
     */
    private static FormVisualizaEtiqueta formVisualizaEtiqueta;

    private JButton btFechar;
    private JButton btImprimir;
    private JButton btSalvarPDF;
    private JButton btSalvarPDF1;
    /**
     * These components are static but are assigned again by each instance's initComponents, so
     * they always refer to the most recently built dialog.
     */
    public static JInternalFrame frameInterno;
    private ButtonGroup grupoSelecaoStatus;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    public static JLabel lbTituloRelatorio;
    public static JLabel lbTituloRelatorio1;
    public static JPanel panelRelatorio;
    private JPanel panelRodape;
    public static JPanel panelTitulo;
    /**
     * Creates new form FormVisualizaEtiqueta
     */
    public FormVisualizaEtiqueta() {
        initComponents();

        // Report parameters are loaded before the viewer is used, because chamarRelatorio later
        // reads the zoom settings from the shared configuration.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        setSize(screenSize.width, screenSize.height);
        setIconImage(new IconeSistema().iconeDoSistema());

        // fecha janela ao precionar "ESC"
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW lets ESC close the dialog whatever
        // component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This listener is added on top of the one initComponents already attached, so a click
        // runs both listeners, and each of them calls fecharForm.
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharForm();
            }
        });

        // Enter closes the dialog only while the close button has keyboard focus.
        btFechar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharForm();
                }
            }
        });
    }

    /**
     * Returns the existing dialog if there is one. Otherwise it builds a new one, which runs
     * initComponents again and rebinds the static panels.
     */
    public static FormVisualizaEtiqueta getInstancia() {
        if (formVisualizaEtiqueta == null) {
            formVisualizaEtiqueta = new FormVisualizaEtiqueta();
        }
        return formVisualizaEtiqueta;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Layout: the internal frame holds the title bar at the top, the report panel in the
        // centre and the footer with the action buttons at the bottom.
        grupoSelecaoStatus = new ButtonGroup();
        frameInterno = new JInternalFrame();
        panelTitulo = new JPanel();
        jPanel1 = new JPanel();
        lbTituloRelatorio = new JLabel();
        btFechar = new JButton();
        panelRelatorio = new JPanel();
        panelRodape = new JPanel();
        lbTituloRelatorio1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        btImprimir = new JButton();
        btSalvarPDF = new JButton();
        btSalvarPDF1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);
        frameInterno.setTitle("Relatório");
        frameInterno.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif")));
        frameInterno.setVisible(true);
        panelTitulo.setBackground(new java.awt.Color(255, 255, 255));
        panelTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio.setFont(new java.awt.Font("SansSerif", 0, 14));
        lbTituloRelatorio.setHorizontalAlignment(SwingConstants.CENTER);
        lbTituloRelatorio.setText("ExemploSis - Sistema de automação comercial");
        lbTituloRelatorio.setHorizontalTextPosition(SwingConstants.CENTER);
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

        frameInterno.getContentPane().add(panelTitulo, BorderLayout.PAGE_START);

        panelRelatorio.setBackground(new java.awt.Color(255, 255, 255));
        panelRelatorio.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelRelatorio.setLayout(new BorderLayout());
        frameInterno.getContentPane().add(panelRelatorio, BorderLayout.CENTER);

        panelRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelRodape.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelRodape.setLayout(new java.awt.BorderLayout());

        lbTituloRelatorio1.setFont(new java.awt.Font("SansSerif", 0, 14));
        lbTituloRelatorio1.setHorizontalAlignment(SwingConstants.CENTER);
        lbTituloRelatorio1.setText("EXEMPLOSIS AUTOMAÇÃO - NOSSO TRABALHO É SIMPLIFICAR O SEU! - www.exemplosis.example");
        lbTituloRelatorio1.setHorizontalTextPosition(SwingConstants.CENTER);
        panelRodape.add(lbTituloRelatorio1, BorderLayout.CENTER);

        panelRodape.add(jPanel2, BorderLayout.PAGE_START);

        // With a fixed row count of 1, GridLayout ignores the column count, so all three buttons
        // added below sit side by side in equal-width cells.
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

        panelRodape.add(jPanel3, BorderLayout.LINE_END);

        frameInterno.getContentPane().add(panelRodape, BorderLayout.PAGE_END);

        getContentPane().add(frameInterno, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fecharForm();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSalvarPDFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarPDFActionPerformed
        exportar();
    }//GEN-LAST:event_btSalvarPDFActionPerformed

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btSalvarPDF1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarPDF1ActionPerformed
        exportarPNG();
    }//GEN-LAST:event_btSalvarPDF1ActionPerformed

    /**
     * Exibe o relatório informado no painel do formulário.
     */
    public void chamarRelatorio(final JasperPrint jp) {
        // The report is kept so that the print and export buttons can act on what is on screen.
        printer = jp;

        JasperViewer jasperViewer = new JasperViewer(jp);
        // The on-screen zoom comes from the label zoom setting, while salvarPNG renders with the
        // separate report zoom setting.
        jasperViewer.setZoomRatio(FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomEtiqueta());
        // The old viewer content is removed first, so a second call replaces the report instead of
        // stacking a second viewer in the BorderLayout.
        panelRelatorio.removeAll();
        panelRelatorio.add(jasperViewer.getContentPane());
    }

    private void fecharForm() {
        // Clearing the static reference makes the next getInstancia create a fresh dialog instead
        // of returning this disposed one.
        janela = null;
        formVisualizaEtiqueta = null;
        dispose();
    }

    public void exportar() {
        // Abre a janela para o usuário escolher onde deseja salvar o arquivo
        String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();

        // If no directory is chosen, the file goes to the user's Desktop folder. The notice comes
        // after salvarPDF has already shown its own success or error message.
        if (diretorio != null) {
            salvarPDF(diretorio);
        } else {
            salvarPDF(System.getProperty("user.home") + File.separator + "Desktop");
            MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
        }
    }

    public void imprimir() {
        // Printing is delegated to ServidorImpressao, and the success message appears only when
        // that call returns true.
        if (ServidorImpressao.imprimirEtiqueta(printer)) {
            MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
        }
    }

    private void salvarPDF(String diretorio) {
        try {
            // With no report loaded, an error dialog is shown and nothing is written.
            if (printer != null) {
                // File name is the title label in upper case, with spaces turned into underscores,
                // plus the current time in milliseconds. For example, a title of "Abc Def" gives
                // ABC_DEF-<millis>.pdf, so repeated saves do not overwrite each other.
                JasperExportManager.exportReportToPdfFile(printer, diretorio + File.separator + lbTituloRelatorio.getText().toUpperCase().replace(" ", "_") + "-" + new java.util.Date().getTime() + ".pdf");
                MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
            } else {
                MensagemUtil.mensagemGrande("Relatório vázio/nulo!", "Sem relatório!", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Any export failure is both logged and shown to the user.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            DialogExcecao.show(e);
        } finally {
            NOME_PDF = null;
        }
    }

    public void exportarPNG() {
        // Abre a janela para o usuário escolher onde deseja salvar o arquivo

        int pagina = 0;
        String diretorio = null;

        diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();

        // Writes one PNG per page. printer must already be set by chamarRelatorio, or getPages is
        // called on null. With no directory chosen, the Desktop message is shown once after all pages.
        falhaPNG = false;
        // A failed page does not stop the loop. The remaining pages are still attempted and
        // falhaPNG only decides the final message.
        for (pagina = 0; pagina < printer.getPages().size(); pagina++) {
            if (diretorio != null) {
                salvarPNG(diretorio, pagina);
            } else {
                salvarPNG(System.getProperty("user.home") + File.separator + "Desktop", pagina);
            }
        }
        if (falhaPNG) {
            MensagemUtil.mensagemGrande("Não foi possível salvar o documento!", "Erro!", javax.swing.JOptionPane.ERROR_MESSAGE);
        } else {
            // On success without a chosen directory, two dialogs appear in turn: the Desktop
            // notice, then the success message.
            if (diretorio == null) {
                MensagemUtil.mensagemGrande("Não foi informado o diretório\nDessa forma foi salvo na sua área de trabalho!");
            }
            MensagemUtil.mensagemGrande("Documento salvo com sucesso!");
        }

    }

    private void salvarPNG(String diretorio, int pagina) {

        // Page index 0 with NOME_PDF null becomes RELATORIO_EXPORTADO_IMAGEM-PAGINA-1.png. Page
        // numbers are 1-based, and a name repeated on a later export overwrites the file from the
        // earlier run.
        File file = new File(diretorio + File.separator + (NOME_PDF != null ? NOME_PDF : "RELATORIO_EXPORTADO_IMAGEM") + "-PAGINA-" + (pagina + 1) + ".png");
        OutputStream ouputStream = null;

        try {
            ouputStream = new FileOutputStream(file);

            DefaultJasperReportsContext.getInstance();
            JasperPrintManager printManager = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance());

            BufferedImage rendered_image = null;

            // The page is rendered at the report zoom setting. The cast assumes printToImage
            // returns a BufferedImage, and any failure here falls into the catch below.
            rendered_image = (BufferedImage) printManager.printToImage(printer, pagina, FormPrincipal.EMPRESA_CONFIGURACAO.getRelatorioZoomRelatorio());

            ImageIO.write(rendered_image, "PNG", ouputStream);

            ouputStream.close();
            ouputStream.flush();

        } catch (Exception e) {
            // Errors are only logged and flagged here. The message to the user is left to
            // exportarPNG, so it appears once per export and not once per page.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            falhaPNG = true;

        } finally {
            // The stream is closed again here so that it is released even when rendering or
            // writing threw before the close in the try block.
            if (ouputStream != null) {
                try {
                    ouputStream.close();
                } catch (java.io.IOException ex) {
                    new ErroERPUtil().gravar(ex);
                }
            }
        }


    }

}
