/*
 * Collects the text and event sequence of an NF-e correction letter in an undecorated dialog and
 * passes them back to a window that implements GeraCCeNFe. Callers get the dialog from
 * getInstancia and register the receiving window with informarTela. That window must be registered
 * before the user confirms, because confirmar calls it directly. Both the confirm path and the
 * close path run through fechar, which disposes the dialog and clears the shared instance.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.interfaces.GeraCCeNFe;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Collects the text of a correction letter (CC-e) for the NF-e selected in the window that asked
 * (GeraCCeNFe), with the event sequence (0 takes the note's next one), and hands both back through
 * cceJustificativa. SEFAZ requires at least 15 characters of correction.
 */
public class FormNFeCCe extends javax.swing.JDialog {

    /**
     * Shared instance handed out by getInstancia and reset to null by fechar, so the next
     * getInstancia builds a fresh dialog.
     */
    private static FormNFeCCe formNFeCCe;
    /**
     * Callback target set through informarTela and cleared by fechar.
     */
    private GeraCCeNFe tela;

    public FormNFeCCe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, including the text
        // area, and it closes the dialog the same way the close button does.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
    }

    /**
     * Returns the open dialog, or builds a new one when none exists or the last one was closed
     * through fechar.
     */
    public static FormNFeCCe getInstancia() {
        if (formNFeCCe == null) {
            formNFeCCe = new FormNFeCCe();
        }
        return formNFeCCe;
    }

    /**
     * The window that issues the correction letter.
     */
    public void informarTela(GeraCCeNFe tela) {
        this.tela = tela;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtCorrecaoCCe = new javax.swing.JTextArea();
        jLabel8 = new javax.swing.JLabel();
        // The model admits whole numbers from 0 to 20 in steps of 1, starting at 0.
        txtEvento = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 20, 1));
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        jInternalFrame1.setTitle("Carta de correção de Nota Fiscal Eletrônica");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Correção para aplicar na NF-e (mínimo 15 caracteres)");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, -1));

        txtCorrecaoCCe.setColumns(20);
        txtCorrecaoCCe.setLineWrap(true);
        txtCorrecaoCCe.setRows(5);
        jScrollPane2.setViewportView(txtCorrecaoCCe);
        jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 510, 130));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Sequência do evento (0 = próxima)");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 168, 220, 24));
        jInternalFrame1.getContentPane().add(txtEvento, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 168, 60, 24));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setText("Confirmar correção");
        btSalvar.addActionListener(evt -> confirmar());
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(evt -> fechar());
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 200, 520, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 545, 270);
    }// </editor-fold>//GEN-END:initComponents

    private void confirmar() {
        // Leading and trailing blanks are trimmed before counting, so 14 letters padded with
        // spaces are still rejected and the dialog stays open.
        String correcao = txtCorrecaoCCe.getText().trim();
        if (correcao.length() < 15) {
            MensagemUtil.mensagemGrande("Informe a correção com no mínimo 15 caracteres");
            return;
        }
        // Kept in a local because fechar sets the field to null before the callback runs.
        GeraCCeNFe destino = tela;
        // The model was built from int arguments, so its value is an Integer and the cast holds.
        int evento = (Integer) txtEvento.getValue();
        // Closing first disposes the dialog and clears the shared instance, so a getInstancia call
        // made inside the callback gets a new dialog rather than this disposed one.
        fechar();
        destino.cceJustificativa(evento, correcao);
    }

    /**
     * Clearing both references stops a disposed dialog from being handed out again.
     */
    private void fechar() {
        tela = null;
        formNFeCCe = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea txtCorrecaoCCe;
    private javax.swing.JSpinner txtEvento;
    // End of variables declaration//GEN-END:variables
}
