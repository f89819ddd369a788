/*
 * Collects the free-text correction for a correction letter on an electronic fiscal note and hands
 * it back by writing it into the static field FormNotaFiscalSaida.CORRECAO_CCe_NFe. Nothing is
 * sent from here: confirming only stores the text and disposes the window. getInstancia keeps one
 * dialog in a static field. Escape, the window-closing event and the Fechar button clear that
 * field before dispose, so the next call starts with a new, empty form. Cancelling by any of those
 * routes leaves the stored correction unchanged.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormCorrecaoCCe extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Instance handed out by getInstancia; set back to null on Escape, window close and Fechar.
     */
    private static FormCorrecaoCCe formCorrecaoCCe;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea txtCorrecaoCCe;
    
    public FormCorrecaoCCe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // ************* ESC PARA SAIR **************
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formCorrecaoCCe = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // ************* EVENTO DE FECHAR A JANELA ************
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                formCorrecaoCCe = null;
                janela = null;
                dispose();
            }
        });
        
        // setText(null) leaves the area empty, so a new dialog starts with no correction, and
        // focus is placed in the area for typing.
        txtCorrecaoCCe.setText(null);
        txtCorrecaoCCe.requestFocus();
    }

    /**
     * Lazily creates the dialog; while the static field is set, every call returns the same window
     * with whatever text was already typed.
     */
    public static FormCorrecaoCCe getInstancia(){
        if (formCorrecaoCCe == null) {
            formCorrecaoCCe = new FormCorrecaoCCe();
        }
        return formCorrecaoCCe;
    }
    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtCorrecaoCCe = new javax.swing.JTextArea();
        jLabel8 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Carta de correção de Nota Fiscal Eletrônica");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Correção para aplicar na NF-e");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 370, -1));

        txtCorrecaoCCe.setColumns(20);
        // Line wrap keeps long correction text inside the 510-pixel-wide area instead of extending
        // it sideways.
        txtCorrecaoCCe.setLineWrap(true);
        txtCorrecaoCCe.setRows(5);
        txtCorrecaoCCe.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtCorrecaoCCe);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 510, 130));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("CÓDIGO CEST");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        // AbsoluteLayout places each component by x, y, width and height taken from
        // AbsoluteConstraints; a width or height of -1 means the component's preferred size.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 530, 160));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 22, -1, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Confirmar correção");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 163, 520, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 540, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // Stores the text exactly as typed, with no trimming or emptiness check, so an empty area
        // stores an empty string; the value replaces any earlier correction held in the static
        // field.
        FormNotaFiscalSaida.CORRECAO_CCe_NFe = txtCorrecaoCCe.getText();
        dispose();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Closes without touching FormNotaFiscalSaida.CORRECAO_CCe_NFe, so cancelling keeps
        // whatever value it already held.
        formCorrecaoCCe = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed
    
}
