/*
 * Offers a modal popup with mutually exclusive NFe and NFCe check boxes and a button that
 * generates a DANFE from a saved XML file. Pressing the button asks CapturarDiretorio for a path;
 * with a path, it calls AbrirDANFe.abrirComXML with a flag that is TRUE only when the NFe box is
 * selected, then closes the dialog. Without a path, it shows a message and leaves the dialog open.
 * Escape and the window's close button only dispose the dialog and keep the shared instance, so
 * getInstancia returns that same object for later use.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.helpers.nfe.AbrirDANFe;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormGerarDANFeXML extends javax.swing.JDialog {
    
    /**
     * Holds the chosen path only while gerar runs; it is reset to null after the DANFE call.
     */
    private String localXML = null;
    private JDialog janela;
    /**
     * Created on the first getInstancia call and never reset in this class, so the same dialog
     * object is reused for every later showing.
     */
    private static FormGerarDANFeXML formGerarDANFeXML = null;
    public static boolean loginVenda = false;
    
    public FormGerarDANFeXML() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Disposes only; since the static instance stays set, the dialog can be shown again with
        // its check box state kept.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        // The close operation is DO_NOTHING_ON_CLOSE, so this listener is the only thing that
        // closes the window from the title bar.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                dispose();
            }
        });
    }
    
    /**
     * Returns the one shared dialog, building it only when the static field is still null.
     */
    public static FormGerarDANFeXML getInstancia() {
        if (formGerarDANFeXML == null) {
            formGerarDANFeXML = new FormGerarDANFeXML();
        }
        return formGerarDANFeXML;
    }
    
    @SuppressWarnings("unchecked")    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        
        buttonGroup1 = new javax.swing.ButtonGroup();
        txtNFe = new javax.swing.JCheckBox();
        txtNFCe = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("LOGIN - EXEMPLOSIS SISTEMA PARA GESTÃO DE PEQUENAS EMPRESAS");
        // Modal, so setVisible(true) blocks the caller until gerar, Escape or the close button
        // disposes the dialog.
        setModal(true);
        setResizable(false);
        setType(java.awt.Window.Type.POPUP);
        addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        
        // A ButtonGroup makes the two check boxes exclusive, so at most one is selected, and none
        // is selected at start.
        buttonGroup1.add(txtNFe);
        txtNFe.setText("NFe");
        getContentPane().add(txtNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 110, -1));
        
        buttonGroup1.add(txtNFCe);
        txtNFCe.setText("NFCe");
        getContentPane().add(txtNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));
        
        jButton1.setText("Gerar DANFe");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 140, -1));
        
        pack();
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents
    
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }// GEN-LAST:event_formWindowClosed
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox txtNFCe;
    private javax.swing.JCheckBox txtNFe;
    // End of variables declaration//GEN-END:variables

    private void formWindowStateChanged(WindowEvent evt) {
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        gerar();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs on the event thread from the button; the DANFE call finishes before the dialog closes.
     */
    private void gerar(){


        CapturarDiretorio capturarDiretorio = new CapturarDiretorio();

        // A null result is treated as no file chosen, as in the else branch below.
        localXML = capturarDiretorio.capturarPath();
        if(localXML != null){

            // Only the NFe box yields TRUE; an NFCe selection and no selection at all both pass
            // FALSE.
            if(txtNFe.isSelected() == true){
                AbrirDANFe.abrirComXML(localXML, Boolean.TRUE, false);
            }else{
                AbrirDANFe.abrirComXML(localXML, Boolean.FALSE, false);
            }
            localXML = null;
            dispose();
        }else{
            // Leaves the dialog open so the user can press the button again and pick a file.
            MensagemUtil.mensagemGrande("Selecione o XML");
        }
    }

}
