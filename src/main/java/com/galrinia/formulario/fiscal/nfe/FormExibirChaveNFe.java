/*
 * Shows a borderless dialog with a read-only, large-font text field that holds an NF-e key; one
 * click on the field copies the trimmed text to the system clipboard and shows a confirmation.
 * Callers get the dialog through getInstancia, fill the public txtChaveNFe and show it. Escape and
 * the window-closing event both go through fecharForm, which clears the static instance so the
 * next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SystemClipboard;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormExibirChaveNFe extends javax.swing.JDialog {

        private JDialog janela;
        /**
         * Lazily created shared instance; only fecharForm sets it back to null.
         */
        private static FormExibirChaveNFe formExibirChaveNFe = null;

        public FormExibirChaveNFe() {
                initComponents();
                this.setIconImage(new IconeSistema().iconeDoSistema());
                
               // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog even while the text
               // field has focus.
               KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                Action escapeAction = new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                               fecharForm();
                        }
                };
                getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
                getRootPane().getActionMap().put("ESCAPE", escapeAction);

                this.addWindowListener(new java.awt.event.WindowAdapter() {
                        @Override
                        public void windowClosing(java.awt.event.WindowEvent e) {
                                fecharForm();
                        }
                });
        }

        /**
         * Returns the cached dialog, building it on first use or after fecharForm has cleared it.
         */
        public static FormExibirChaveNFe getInstancia() {
                if (formExibirChaveNFe == null) {
                        formExibirChaveNFe = new FormExibirChaveNFe();
                }
                return formExibirChaveNFe;
        }

        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                jInternalFrame1 = new javax.swing.JInternalFrame();
                jPanel1 = new javax.swing.JPanel();
                txtChaveNFe = new javax.swing.JTextField();

                // DISPOSE_ON_CLOSE also disposes, and the windowClosing listener calls fecharForm
                // first, so the static field is cleared whichever path closes the window.
                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                setTitle("OBSERVAÇÃO DA VENDA");
                // With the native title bar removed, the JInternalFrame title is the visible
                // caption and Escape is the keyboard way to close.
                setUndecorated(true);

                jInternalFrame1.setTitle("Chave de Nota Fiscal");
                jInternalFrame1.setVisible(true);
                jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                jPanel1.setBackground(new java.awt.Color(255, 255, 255));
                jPanel1.setLayout(new java.awt.BorderLayout());

                // Not editable, so the key is changed only through setText by callers, while
                // clicks still reach the mouse listener.
                txtChaveNFe.setEditable(false);
                txtChaveNFe.setBackground(new java.awt.Color(0, 0, 0));
                txtChaveNFe.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
                txtChaveNFe.setForeground(new java.awt.Color(255, 255, 51));
                txtChaveNFe.setHorizontalAlignment(javax.swing.JTextField.CENTER);
                txtChaveNFe.addMouseListener(new java.awt.event.MouseAdapter() {
                        public void mouseClicked(java.awt.event.MouseEvent evt) {
                                txtChaveNFeMouseClicked(evt);
                        }
                });
                jPanel1.add(txtChaveNFe, java.awt.BorderLayout.CENTER);

                jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 901, 77));

                getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

                pack();
        }// </editor-fold>//GEN-END:initComponents

    private void txtChaveNFeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtChaveNFeMouseClicked
            // A double-click fires mouseClicked twice, with counts 1 and 2, so checking for 1
            // copies the key once per click sequence.
            if (evt.getClickCount() == 1) {
                    SystemClipboard.copy(txtChaveNFe.getText().trim());
                    MensagemUtil.mensagemGrande("Chave copiada com sucesso..");
            }
    }//GEN-LAST:event_txtChaveNFeMouseClicked
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    /**
     * Public so the code that opens the dialog can put the key text here before showing it.
     */
    public javax.swing.JTextField txtChaveNFe;
    // End of variables declaration//GEN-END:variables

        private void fecharForm() {
                // Clearing the static field before dispose makes the next getInstancia create a
                // new dialog instead of returning this disposed one.
                janela = null;
                formExibirChaveNFe = null;
                FormExibirChaveNFe.this.dispose();
        }
}
