/*
 * Asks the user for a fiscal note key and hands it to ConsultarChaveNFe, which runs on its own
 * thread so the query does not block the Swing event thread. The Consultar button starts the query
 * and closes the dialog at once without waiting for it to finish. getInstancia keeps one dialog in
 * a static field. Escape, the window-closing event and the Fechar button each clear that field
 * before dispose, so the next call builds a fresh form.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.helpers.nfe.ConsultarChaveNFe;
import com.galrinia.modelo.Cidade;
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

import org.apache.commons.lang.StringUtils;

public class FormConsultarChaveNFe extends javax.swing.JDialog {

    private JDialog janela;
    public Cidade cidadeCidade;
    /**
     * Instance handed out by getInstancia; the close paths reset it to null so a later call
     * creates a new dialog with an empty key field.
     */
    private static FormConsultarChaveNFe formConsultarChaveNFe;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField txtChave;
    
    public FormConsultarChaveNFe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // ************* ESC PARA SAIR **************
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formConsultarChaveNFe = null;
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
                formConsultarChaveNFe = null;
                janela = null;
                dispose();
            }
        });
        
        // Puts the cursor in the key field with any existing text selected, so typing replaces it.
        txtChave.grabFocus();
        txtChave.selectAll();
    }

    /**
     * Lazily creates the dialog; while the static field is set, every call returns the same
     * window, keeping whatever key was typed.
     */
    public static FormConsultarChaveNFe getInstancia(){
        if (formConsultarChaveNFe == null) {
            formConsultarChaveNFe = new FormConsultarChaveNFe();
        }
        return formConsultarChaveNFe;
    }
    
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        txtChave = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);

        jInternalFrame1.setTitle("Consulta de Nota Fiscal");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Consultar Documento Fiscal");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 53, 520, 40));

        txtChave.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        txtChave.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtChave.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtChaveKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtChave, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 510, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Chave da nota fiscal");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 240, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // consultarNFe only starts a background thread, so dispose runs immediately and the dialog
        // closes while the query may still be running.
        consultarNFe();
        dispose();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        formConsultarChaveNFe = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtChaveKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtChaveKeyPressed
    }//GEN-LAST:event_txtChaveKeyPressed
    
    private void consultarNFe(){
        // A null, empty or whitespace-only key starts nothing; otherwise surrounding spaces are
        // removed, so "  12345 " reaches ConsultarChaveNFe as "12345".
        if (StringUtils.isNotBlank(txtChave.getText())) {
            String chave = txtChave.getText().trim();
            ConsultarChaveNFe consultaNFe = new ConsultarChaveNFe(chave);
            // ConsultarChaveNFe is run as a Runnable on a new thread for each call, so the
            // dialog's event handling returns right away instead of waiting on the query.
            Thread consultaChave = new Thread(consultaNFe);
            consultaChave.start();
        }
    }
    
}
