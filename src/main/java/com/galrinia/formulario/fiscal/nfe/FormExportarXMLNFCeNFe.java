/*
 * Lets the user pick a month and year and then exports the NF-e/NFC-e XML files stored under the
 * company's configured XML folder for that month. All four buttons follow the same pattern: close
 * this dialog, read the month and year choosers, build the folder name as four-digit year plus
 * two-digit month, and hand the path to a zip helper. The helpers differ in the outcome: zipping
 * with a default name, zipping to a folder the user picks, zipping and sending by e-mail on a
 * background thread, or zipping for WhatsApp under a name built from the machine and trade name.
 * The folder root, CNPJ and trade name come from static fields on FormPrincipal, so those must be
 * loaded before any export runs.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ZiparXMLNFeEnviaPorEmail;
import com.galrinia.util.ZiparXMLNFeEnviarPorWhatsApp;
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

public class FormExportarXMLNFCeNFe extends javax.swing.JDialog {

        private JDialog janela;
        /**
         * Shared instance; the Escape action and the three export methods that close the dialog
         * reset it to null.
         */
        private static FormExportarXMLNFCeNFe formExportarXMLNFCeNFe = null;
        /**
         * Created with the dialog and never referenced again in this class.
         */
        MudarVisualApp mudarVisualApp = new MudarVisualApp();

        public FormExportarXMLNFCeNFe() {
                initComponents();
                this.setIconImage(new IconeSistema().iconeDoSistema());
                
                // WHEN_IN_FOCUSED_WINDOW makes Escape work from any child component, including the
                // month and year choosers.
                KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                Action escapeAction = new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                                // Escape clears the static instance before disposing, so the next
                                // getInstancia call builds a new dialog.
                                janela = null;
                                formExportarXMLNFCeNFe = null;
                                dispose();
                        }
                };
                getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
                getRootPane().getActionMap().put("ESCAPE", escapeAction);
        }

        /**
         * Returns the cached dialog or creates it when the field is null, either on first use or
         * after Escape or an export has cleared it.
         */
        public static FormExportarXMLNFCeNFe getInstancia() {
                if (formExportarXMLNFCeNFe == null) {
                        formExportarXMLNFCeNFe = new FormExportarXMLNFCeNFe();
                }
                return formExportarXMLNFCeNFe;
        }

        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                grupoSelecaoStatus = new javax.swing.ButtonGroup();
                jInternalFrame1 = new javax.swing.JInternalFrame();
                jPanel4 = new javax.swing.JPanel();
                btProcessarEnviarPorEmail = new javax.swing.JButton();
                jLabel6 = new javax.swing.JLabel();
                // JMonthChooser reports months starting at 0, which is why each export adds 1
                // before formatting the folder name.
                mesExportar = new com.toedter.calendar.JMonthChooser();
                anoExportar = new com.toedter.calendar.JYearChooser();
                jLabel7 = new javax.swing.JLabel();
                jLabel8 = new javax.swing.JLabel();
                btProcessar1 = new javax.swing.JButton();
                btProcessarEnviarPorEmail1 = new javax.swing.JButton();
                jButton1 = new javax.swing.JButton();

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                setTitle("RELATÓRIO DE VENDAS POR DATA");
                setUndecorated(true);

                jInternalFrame1.setTitle("Exportar arquivos XML de NFC-e/NF-e");
                jInternalFrame1.setToolTipText("");
                jInternalFrame1.setVisible(true);
                jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
                jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

                // Despite its name, this button triggers exportarSelecionandoLocal, the export
                // that asks for a target directory.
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

                // This is the button that sends by e-mail, through exportarEncaminharPorEmail.
                btProcessarEnviarPorEmail1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
                btProcessarEnviarPorEmail1.setText("Exportar XMLs e enviar por e-mail");
                btProcessarEnviarPorEmail1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                btProcessarEnviarPorEmail1.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btProcessarEnviarPorEmail1ActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(btProcessarEnviarPorEmail1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 400, 30));

                // Placed beside the choosers, above the three export buttons; it calls
                // enviarPeloWhatsApp.
                jButton1.setText("Enviar pelo WhatsApp");
                jButton1.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jButton1ActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 170, -1));

                getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

                pack();
        }// </editor-fold>//GEN-END:initComponents

    private void btProcessarEnviarPorEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarEnviarPorEmailActionPerformed
        exportarSelecionandoLocal();
    }//GEN-LAST:event_btProcessarEnviarPorEmailActionPerformed

    private void btProcessar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessar1ActionPerformed
        exportar();
    }//GEN-LAST:event_btProcessar1ActionPerformed

    private void btProcessarEnviarPorEmail1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarEnviarPorEmail1ActionPerformed
        exportarEncaminharPorEmail();
    }//GEN-LAST:event_btProcessarEnviarPorEmail1ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
            enviarPeloWhatsApp();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Disposing first hides the dialog before zipping starts; the chooser components keep their
     * values after dispose, so the reads below still work.
     */
    public void exportar() {
            janela = null;
            formExportarXMLNFCeNFe = null;
            dispose();

            // Turns the 0-based chooser month into 1 to 12, for example index 2 for March becomes
            // 3.
            int mes = mesExportar.getMonth() + 1;
            int ano = anoExportar.getYear();

            // Concatenates the year and the month left-padded to two digits: month 3 gives the
            // year followed by "03", while month 11 stays "11", so folder names always sort by
            // date.
            String pasta = ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

            // Zips the folder <configured XML root>/NFe/XML/<yyyyMM> on the calling thread, naming
            // the result with the prefix XML-NFCe-NFe- plus the company CNPJ.
            ZiparXMLNFeUniNFe.zipar(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()
                + File.separator + "NFe" + File.separator + "XML" + File.separator + pasta, "XML-NFCe-NFe-"
                + FormPrincipal.EMPRESA.getCnpj());
    }

    /**
     * Same folder and name as exportar, but the helper also receives this dialog, apparently so it
     * can act as the parent of a directory chooser.
     */
    public void exportarSelecionandoLocal() {
            janela = null;
            formExportarXMLNFCeNFe = null;
            dispose();

            int mes = mesExportar.getMonth() + 1;
            int ano = anoExportar.getYear();

            String pasta = ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

            ZiparXMLNFeUniNFe.ziparInformandoDiretorio(this, FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()
                + File.separator + "NFe" + File.separator + "XML" + File.separator + pasta, "XML-NFCe-NFe-"
                + FormPrincipal.EMPRESA.getCnpj());
    }

    /**
     * Builds the same folder path and file prefix as exportar, and also passes the company object
     * and the yyyyMM string to the e-mail zipper.
     */
    public void exportarEncaminharPorEmail() {
            janela = null;
            formExportarXMLNFCeNFe = null;
            dispose();

            int mes = mesExportar.getMonth() + 1;
            int ano = anoExportar.getYear();

            String pasta = ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

            ZiparXMLNFeEnviaPorEmail zipador
                = new ZiparXMLNFeEnviaPorEmail(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()
                        + File.separator + "NFe" + File.separator + "XML" + File.separator + pasta, "XML-NFCe-NFe-"
                        + FormPrincipal.EMPRESA.getCnpj(), FormPrincipal.EMPRESA, pasta);
            // run() is called on a separate thread, so zipping and sending do not block the Swing
            // event thread.
            new Thread(() -> zipador.run()).start();
    }

    /**
     * Uses the same yyyyMM folder as the other exports but a different archive name.
     */
    private void enviarPeloWhatsApp() {
            dispose();

            int mes = mesExportar.getMonth() + 1;
            int ano = anoExportar.getYear();

            String pasta = ano + "" + StringUtils.leftPad(String.valueOf(mes), 2, "0");

            String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator + "NFe"
                + File.separator + "XML" + File.separator + pasta;

            // The month here is unpadded, so March gives "_3_"; spaces in the trade name become
            // underscores, so a name like "Loja Centro" ends the file name with "Loja_Centro".
            String nome = DadosEstacao.NOME_MAQUINA + "_" + mes + "_" + ano + "_XML_NFCe_NFe_"
                + FormPrincipal.EMPRESA.getNomeFantasia().replace(" ", "_");

            // Runs on the Swing event thread, unlike the e-mail export, so the UI waits until this
            // helper returns.
            ZiparXMLNFeEnviarPorWhatsApp.zipar(path, nome);
    }

        // Variables declaration - do not modify//GEN-BEGIN:variables
        private com.toedter.calendar.JYearChooser anoExportar;
    private javax.swing.JButton btProcessar1;
    private javax.swing.JButton btProcessarEnviarPorEmail;
    private javax.swing.JButton btProcessarEnviarPorEmail1;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JMonthChooser mesExportar;
    // End of variables declaration//GEN-END:variables
}
