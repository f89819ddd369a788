/*
 * Shows a dialog with a black 40-pixel banner across the top and a bordered content panel below
 * it, kept as one shared instance that callers reach through getInstancia. The static
 * formNavegador field holds that instance. The Escape key action and fechar both dispose the
 * dialog and clear the field, so the next getInstancia call builds a fresh dialog. Only those two
 * paths clear it.
 */
package com.galrinia.formulario.componente.gui;

import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormNavegador extends javax.swing.JDialog {
    
    private JDialog janela;
    private static FormNavegador formNavegador;

    public FormNavegador() {
        this.initComponents()
;        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e)
            {
                janela = null;
                formNavegador = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap()
                .put("ESCAPE", escapeAction);
    }
     
    /**
     * Creates the dialog on the first call, or after fechar or Escape has cleared formNavegador,
     * and otherwise hands back the same instance.
     */
    public static FormNavegador getInstancia() {
        if (formNavegador == null) {
            formNavegador = new FormNavegador();
        } 
        return formNavegador;
        
    }
    
    private void initComponents() {

        panelNavegador = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txtMensagem = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelNavegador.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelNavegador.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        txtMensagem.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtMensagem.setForeground(new java.awt.Color(255, 255, 255));
        txtMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtMensagem.setText("EXEMPLO SISTEMAS");
        jPanel2.add(txtMensagem, java.awt.BorderLayout.CENTER);

        // The banner spans the width minus a 2-pixel right gap and stays 40 pixels tall. The
        // content panel fills the rest, preferring 720 pixels of height with a 1-pixel gap below,
        // so pack sizes the window to about 1029 by 761 (1027+2 wide, 40+720+1 high).
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 1027, Short.MAX_VALUE)
                .addGap(2, 2, 2))
            .addComponent(panelNavegador, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(panelNavegador, javax.swing.GroupLayout.DEFAULT_SIZE, 720, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        pack();
    }
    
    public void exibirMensagem(String mensagem) {
        MensagemUtil.mensagemGrande(mensagem);
    }
    
    /**
     * Same teardown as the Escape action: it drops the static instance so that getInstancia
     * rebuilds the dialog next time.
     */
    public void fechar() {
       this.janela = null;
       formNavegador = null;
       dispose();
    }
    
   

    private javax.swing.JPanel jPanel2;
    /**
     * Public, so code outside the class can reach the content panel and the banner label directly.
     */
    public javax.swing.JPanel panelNavegador;
    public javax.swing.JLabel txtMensagem;
    
}
