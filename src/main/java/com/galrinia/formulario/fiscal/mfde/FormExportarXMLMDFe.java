/*
 * Lets the user pick a month and year and exports the MDFe XML files stored for that period in one
 * of three ways. It can zip them with ZiparXMLNFeUniNFe.zipar, zip them into a chosen location
 * with ZiparXMLNFeUniNFe.ziparInformandoDiretorio, or hand them to a ZiparXMLNFeEnviaPorEmail that
 * runs on a background thread. Each button handler delegates to one public export method. Every
 * export method keeps the same order: clear the static instance, dispose the dialog, read the
 * choosers, build the folder name and call the export helper. The source folder is the company's
 * configured MDFe storage path followed by MDFe/XML/<year><month>, and the archive name is
 * "XML-MDFe-" plus the company CNPJ, both taken from static fields of FormPrincipal.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ZiparXMLNFeEnviaPorEmail;
import com.galrinia.util.ZiparXMLNFeUniNFe;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

public class FormExportarXMLMDFe extends JDialog {

    private JDialog janela;
    /**
     * Single shared instance handed out by getInstancia. Escape and every export method set it to
     * null, so the next getInstancia call builds a new dialog with freshly initialized choosers.
     */
    private static FormExportarXMLMDFe formExportarXMLMDFe;
    MudarVisualApp mudarVisualApp=new MudarVisualApp();

    public FormExportarXMLMDFe() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. The action clears the singleton before disposing, in the same
        // order the export methods use.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formExportarXMLMDFe = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Creates the dialog on the first call and returns that same object on later calls until the
     * static field is cleared again.
     */
    public static FormExportarXMLMDFe getInstancia() {
        if (formExportarXMLMDFe == null) {
            formExportarXMLMDFe = new FormExportarXMLMDFe();
        }
        return formExportarXMLMDFe;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessarEnviarPorEmail = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        mesExportar = new com.toedter.calendar.JMonthChooser();
        anoExportar = new com.toedter.calendar.JYearChooser();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        btProcessar1 = new javax.swing.JButton();
        btProcessarEnviarPorEmail1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Exportar arquivos XML de MDFe");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessarEnviarPorEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessarEnviarPorEmail.setText("Exportar XMLs e escolher diretório para salvar");
        btProcessarEnviarPorEmail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessarEnviarPorEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarEnviarPorEmailActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessarEnviarPorEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 160, 400, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 30, 110, 20));

        mesExportar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(mesExportar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, 40));
        jInternalFrame1.getContentPane().add(anoExportar, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 120, 40));

        jLabel7.setForeground(new java.awt.Color(204, 51, 0));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Selecione o ano e mês para exportar");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -4, 260, 30));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel8.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 110, -1));

        btProcessar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar1.setText("Exportar XMLs");
        btProcessar1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessar1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 400, 30));

        btProcessarEnviarPorEmail1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessarEnviarPorEmail1.setText("Exportar XMLs e enviar por e-mail");
        btProcessarEnviarPorEmail1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessarEnviarPorEmail1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarEnviarPorEmail1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessarEnviarPorEmail1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 400, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * The button labelled for choosing a save directory is wired to this handler, which calls
     * exportarSelecionandoLocal. Its behaviour follows from that call and not from the field name.
     */
    private void btProcessarEnviarPorEmailActionPerformed(java.awt.event.ActionEvent evt) {
        exportarSelecionandoLocal();
    }

    private void btProcessar1ActionPerformed(java.awt.event.ActionEvent evt) {
        exportar();
    }

    private void btProcessarEnviarPorEmail1ActionPerformed(java.awt.event.ActionEvent evt) {
        exportarEncaminharPorEmail();
    }

    /**
     * Zips the selected month's folder through ZiparXMLNFeUniNFe.zipar. The singleton is cleared
     * and the dialog disposed before the choosers are read. The chooser components are the same
     * objects after dispose, so the reads below still see the user's selection.
     */
    public void exportar() {
        janela = null;
        formExportarXMLMDFe = null;
        this.dispose();
        // JMonthChooser months are zero-based, hence the +1. The folder name is the year followed
        // by the month left-padded to two digits. Example: year 2024 with March selected gives
        // getMonth() 2, mes 3 and pasta "202403". November gives mes 11, which already has two
        // digits and stays "11".
        int mes=mesExportar.getMonth()+1;
        int ano=anoExportar.getYear();
        String pasta=""+ano+""+StringUtils.leftPad(String.valueOf(mes), 2,"0");
        ZiparXMLNFeUniNFe.zipar(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator +
                "MDFe" + File.separator + "XML" + File.separator + pasta, "XML-MDFe-" + FormPrincipal.EMPRESA.getCnpj());
    }

    /**
     * Builds the same folder path and archive name as exportar. It differs only in passing this
     * dialog as the first argument to ziparInformandoDiretorio, the variant wired to the button
     * labelled for choosing a save directory.
     */
    public void exportarSelecionandoLocal() {
        janela = null;
        formExportarXMLMDFe = null;
        this.dispose();
        int mes=mesExportar.getMonth()+1;
        int ano=anoExportar.getYear();
        String pasta=""+ano+""+StringUtils.leftPad(String.valueOf(mes), 2,"0");
        ZiparXMLNFeUniNFe.ziparInformandoDiretorio(this, FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator +
                "MDFe" + File.separator + "XML" + File.separator + pasta, "XML-MDFe-" + FormPrincipal.EMPRESA.getCnpj());
    }

    /**
     * Builds the same folder path and archive name, and also passes the company object and the
     * bare year-month folder name to ZiparXMLNFeEnviaPorEmail. This method returns as soon as the
     * worker thread is started, and nothing from that thread is reported back to the dialog.
     */
    public void exportarEncaminharPorEmail() {
        janela = null;
        formExportarXMLMDFe = null;
        this.dispose();
        int mes=mesExportar.getMonth()+1;
        int ano=anoExportar.getYear();
        String pasta=""+ano+""+StringUtils.leftPad(String.valueOf(mes), 2,"0");
        ZiparXMLNFeEnviaPorEmail zipador = new ZiparXMLNFeEnviaPorEmail(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML()
                + File.separator + "MDFe" + File.separator + "XML" + File.separator + pasta, "XML-MDFe-" +
                FormPrincipal.EMPRESA.getCnpj(), FormPrincipal.EMPRESA, pasta);
        // run() is called on a separate thread, so zipping and sending do not block the Swing
        // event thread.
        new Thread(() -> zipador.run()).start();
    }

    // Variables declaration
    private com.toedter.calendar.JYearChooser anoExportar;
    private javax.swing.JButton btProcessar1;
    private javax.swing.JButton btProcessarEnviarPorEmail;
    private javax.swing.JButton btProcessarEnviarPorEmail1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JMonthChooser mesExportar;
    // End of variables declaration                   
}
