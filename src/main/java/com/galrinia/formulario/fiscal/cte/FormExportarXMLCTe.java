/*
 * Zips the CTe XML files of one chosen month and year, with three outcomes: zip via
 * ZiparXMLNFeUniNFe.zipar, zip into a directory the user picks, or zip and send by e-mail on a
 * background thread. Each button calls one export method. That method first clears the shared
 * instance and disposes the dialog, then reads the month and year choosers and builds a yyyyMM
 * folder name. The source folder is the configured CTe XML folder from
 * FormPrincipal.EMPRESA_CONFIGURACAO plus CTe/XML/<yyyyMM>. The archive name is "XML-CTe-"
 * followed by the CNPJ of FormPrincipal.EMPRESA.
 */
package com.galrinia.formulario.fiscal.cte;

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

public class FormExportarXMLCTe extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. Escape and every export method reset it to null,
     * so the next call builds a new dialog.
     */
    private static FormExportarXMLCTe formExportarXMLCTe;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormExportarXMLCTe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane for the whole focused window. It closes the dialog the
        // same way the export methods do, clearing the shared instance first.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                janela = null;
                formExportarXMLCTe = null;
                dispose();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

    }

    /**
     * Lazily creates the dialog. Until Escape or an export closes it, repeated calls return the
     * same window with its current month and year selection.
     */
    public static FormExportarXMLCTe getInstancia() {
        if (formExportarXMLCTe == null) {
            formExportarXMLCTe = new FormExportarXMLCTe();
        }
        return formExportarXMLCTe;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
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

        // The dialog is undecorated, so it has no title-bar close button. Escape and the export
        // buttons close it and also clear formExportarXMLCTe, which dispose-on-close by itself
        // would not do.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With no decorations this title has no title bar to appear in; the caption the user sees
        // is the internal frame title set below.
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Exportar arquivos XML de CTe");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // This button runs exportarSelecionandoLocal, the export that lets the user choose where
        // the zip is saved.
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
        // The three buttons are stacked at y 130, 160 and 190: plain export, export to a chosen
        // directory, and export by e-mail.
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
    }//GEN-END:initComponents

    private void btProcessarEnviarPorEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarEnviarPorEmailActionPerformed
        exportarSelecionandoLocal();
    }//GEN-LAST:event_btProcessarEnviarPorEmailActionPerformed

    private void btProcessar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessar1ActionPerformed
        exportar();
    }//GEN-LAST:event_btProcessar1ActionPerformed

    private void btProcessarEnviarPorEmail1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarEnviarPorEmail1ActionPerformed

        exportarEncaminharPorEmail();
    }//GEN-LAST:event_btProcessarEnviarPorEmail1ActionPerformed

    /**
     * Dispose runs before the choosers are read. The components keep their values after dispose,
     * so reading them afterwards still works.
     */
    public void exportar() {
        janela = null;
        formExportarXMLCTe = null;
        dispose();
        // JMonthChooser months are zero-based, so January is 0; adding 1 gives the calendar month
        // number used in the folder name.
        int mes = mesExportar.getMonth() + 1;
        int ano = anoExportar.getYear();

        // Builds the year followed by the month padded to two digits. For a year yyyy, month index
        // 2 gives mes 3 and folder "yyyy03", while month index 10 gives mes 11 and "yyyy11" with
        // no padding added.
        String pasta = "" + ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        // Zips <ctePastaArmazenarXML>/CTe/XML/<pasta>, joining the parts with File.separator, and
        // names the archive after the company CNPJ. Where the zip ends up is decided inside
        // ZiparXMLNFeUniNFe.
        ZiparXMLNFeUniNFe.zipar(FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML() + File.separator + "CTe" + File.separator + "XML" + File.separator + pasta, "XML-CTe-" + FormPrincipal.EMPRESA.getCnpj());

    }

    /**
     * Uses the same folder and archive name as exportar, but ziparInformandoDiretorio also
     * receives this dialog, already disposed, as its component argument.
     */
    public void exportarSelecionandoLocal() {
        janela = null;
        formExportarXMLCTe = null;
        dispose();
        int mes = mesExportar.getMonth() + 1;
        int ano = anoExportar.getYear();

        String pasta = "" + ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

        ZiparXMLNFeUniNFe.ziparInformandoDiretorio(this, FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML() + File.separator + "CTe" + File.separator + "XML" + File.separator + pasta, "XML-CTe-" + FormPrincipal.EMPRESA.getCnpj());

    }

    /**
     * Uses the same folder and archive name as the other exports; ZiparXMLNFeEnviaPorEmail also
     * gets the company and the bare yyyyMM folder name.
     */
    public void exportarEncaminharPorEmail() {
        janela = null;
        formExportarXMLCTe = null;
        dispose();
        int mes = mesExportar.getMonth() + 1;
        int ano = anoExportar.getYear();

        String pasta = "" + ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");
        // zipador is captured by the lambda below, so it has to stay effectively final.
        ZiparXMLNFeEnviaPorEmail zipador = new ZiparXMLNFeEnviaPorEmail(FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML() + File.separator + "CTe" + File.separator + "XML" + File.separator + pasta, "XML-CTe-" + FormPrincipal.EMPRESA.getCnpj(), FormPrincipal.EMPRESA, pasta);
        // run() is called on a separate thread, so zipping and sending do not block the Swing
        // event thread.
        new Thread(() -> zipador.run()).start();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.toedter.calendar.JYearChooser anoExportar;
    private javax.swing.JButton btProcessar1;
    private javax.swing.JButton btProcessarEnviarPorEmail;
    private javax.swing.JButton btProcessarEnviarPorEmail1;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JMonthChooser mesExportar;
    // End of variables declaration//GEN-END:variables

}
