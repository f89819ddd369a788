/*
 * Shows a small undecorated dialog that lets the user pick which fiscal document mirror to produce
 * for a sale, NFC-e or NF-e. getInstancia lazily builds the single dialog and reloads the sale
 * parameters each time a new one is built. Clicking a button asks the sales-list singleton for the
 * matching mirror and then closes through fecharFormulario. Key bindings are registered on the
 * root pane so they work whichever button has focus: Escape, S, N and Enter close the dialog,
 * while the arrow keys only move focus between the two buttons.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Chooser between the NFC-e mirror (btSim) and the NF-e mirror (btNao). Only one dialog is kept at
 * a time, in formVendaConfirmaEspelho, and closing it clears that reference.
 */
public class FormVendaConfirmaEspelho extends javax.swing.JDialog {
    
    private javax.swing.JDialog janela;
    private static FormVendaConfirmaEspelho formVendaConfirmaEspelho;
    public static Boolean operacao = Boolean.FALSE; 
    
    /**
     * Creates new form FormVendaConfirmaEspelho
     */
    public FormVendaConfirmaEspelho() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        btSim.grabFocus();
        
        //ao pressionar a tecla ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Each binding uses two maps: the input map ties a keystroke to a string key, and the
        // action map ties that key to an action, so both maps must use the same string or the key
        // does nothing. WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever child of the
        // dialog holds focus.
        Action escapeAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {fecharFormulario();} };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //ao pressionar a tecla S
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S and N only close the dialog here. Neither asks for a mirror; that happens only through
        // the button action listeners.
        Action sAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {fecharFormulario();} };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);

        //ao pressionar a tecla N
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {fecharFormulario();} };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        //ao pressionar a tecla SETA DIREITA
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // The arrow bindings only move focus and never trigger a choice.
        Action setaProximoAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            btSim.requestFocus();
        }        
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        //ao pressionar a tecla SETA ESQUERDA
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() { public void actionPerformed(ActionEvent e) {
            btNao.requestFocus();
        }        
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put (setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        //Fecha janela quando ENTER
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        
    }
    
    /**
     * Returns the current dialog, building it on first use or after a close has cleared the static
     * reference. lerParametrosVenda runs only in that build branch, after the constructor, so
     * repeated calls while the dialog is open do not reload the parameters.
     */
    public static FormVendaConfirmaEspelho getInstancia(){
        if(formVendaConfirmaEspelho == null){
            formVendaConfirmaEspelho = new FormVendaConfirmaEspelho();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formVendaConfirmaEspelho;
    }

    /**
     * This method is called from within the constructor to create the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        btSim = new javax.swing.JButton();
        btNao = new javax.swing.JButton();

        // Undecorated, so there is no title bar to close from. The dialog is closed through the
        // key bindings and buttons, each of which calls fecharFormulario.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        // AbsoluteLayout places each child at the fixed x, y, width and height given in its
        // AbsoluteConstraints.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Modelo do espelho de NF-e");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Selecione o espelho do DF-e");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, -2, 360, 60));

        btSim.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrNFeDANFCeFortesA4.png"))); // NOI18N
        btSim.setText("NFC-e");
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        // The two buttons share one row at y 60: NFC-e spans x 0 to 180 and NF-e spans x 180 to
        // 362, inside the 372-pixel-wide internal frame.
        jPanel1.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 180, 36));

        btNao.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrNFeDANFeRL.png"))); // NOI18N
        btNao.setText("NF-e");
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel1.add(btNao, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 182, 36));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from this 372 by 130 internal frame, which carries the visible
        // title.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        // Delegates to the sales-list form's singleton to build the NFC-e mirror, then closes this
        // chooser.
        FormVendasRealizadas.getInstancia().espelhoNFCe();
        fecharFormulario();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // Same flow as the NFC-e button, but for the NF-e mirror.
        FormVendasRealizadas.getInstancia().espelhoNFe();
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

    /**
     * Clearing formVendaConfirmaEspelho makes the next getInstancia build a fresh dialog and reload the sale
     * parameters.
     */
    private void fecharFormulario(){
        janela = null;
        formVendaConfirmaEspelho = null;
        // Because the static reference was cleared first, this disposed instance is never handed
        // out again.
        this.dispose();
    }
  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btNao;
    private javax.swing.JButton btSim;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
