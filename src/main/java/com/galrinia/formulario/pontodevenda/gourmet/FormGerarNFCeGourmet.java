/*
 * Shows an undecorated confirmation dialog that asks whether to print the fiscal receipt for the
 * current operation. A yes answer goes to the payment form's receipt generation and a no answer
 * just closes the dialog. One instance is kept in a static field: getInstancia builds it on
 * demand, and every close path clears that field before dispose, so the next request builds a
 * fresh dialog and sets its initial focus again. Confirming works from the first button, Enter on
 * it, and the S, 1 and keypad 1 keys. Cancelling works from the second button, Enter on it, and
 * the N, 2, keypad 2 and Escape keys.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormGerarNFCeGourmet extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared handle returned by getInstancia; null means no dialog is open, and each close path
     * resets it to null so a disposed dialog is never handed out again.
     */
    private static FormGerarNFCeGourmet formGerarNFCeGourmet;
    public static Boolean operacao = false;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    
    public FormGerarNFCeGourmet() {        
        initComponents();  
        // A fully transparent background (alpha 0) lets the undecorated window show through
        // outside the rounded panels instead of painting square corners behind them.
        setBackground(new java.awt.Color(0,0,0,0));
        // Initial focus follows a system parameter and decides which button a bare Enter acts on
        // first: true puts it on the confirm button, false on the cancel button.
        if(FormPrincipal.PARAMETRO_SISTEMA.getBotaoGerarNFeEmFoco()){
            btSim.grabFocus();
        }else{
            btNao.grabFocus();
        }                        
        setIconImage(new IconeSistema().iconeDoSistema());  
        
        // Escape repeats the fecharFormulario steps inline: clear the shared instance, then
        // dispose, without generating anything.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false); 
        Action escapeAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  janela = null;
                  formGerarNFCeGourmet = null;
                  dispose();
              }
        };      
        // WHEN_IN_FOCUSED_WINDOW makes these bindings fire wherever focus sits inside the dialog,
        // so the letter, digit and arrow shortcuts work without first focusing a button.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);                
        
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false); 
        Action sAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  gerarNFCeNFe();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);      
        
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false); 
        Action nAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  fecharFormulario();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);        
        
        // The arrow keys jump focus to a fixed button rather than stepping through the focus
        // order: Right always targets the confirm button and Left the cancel button, whichever one
        // currently has focus.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);         
        Action setaProximoAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  btSim.requestFocus();
              }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);         
        Action setaAnteriorAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  btNao.requestFocus();
              }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);                    
        
        // Enter is handled by key listeners on each button rather than a window binding, so it
        // acts only on the button that owns focus, which is what makes the initial focus choice
        // and the arrow keys matter.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {   
                     gerarNFCeNFe();
                }
            }
        });        
        
        // The digit shortcuts match the 1- and 2- prefixes on the button labels; top-row and
        // keypad digits are bound separately because they arrive with different key codes.
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false); 
        Action VK_1_Action = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 gerarNFCeNFe();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);
        
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false); 
        Action VK_2_Action = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 fecharFormulario();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);      
        
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false); 
        Action VK_NUMPAD1_Action = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 gerarNFCeNFe();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false); 
        Action VK_NUMPAD2_Action = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                 fecharFormulario();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);        
    }
    
    /**
     * Lazily creates the dialog on the first call and keeps returning the same object until a
     * close path sets the static field back to null.
     */
    public static FormGerarNFCeGourmet getInstancia(){
       if(formGerarNFCeGourmet==null){
             formGerarNFCeGourmet = new FormGerarNFCeGourmet();
       }
       return formGerarNFCeGourmet;
    }    

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel1 = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // pack() at the end of this method recomputes the size from the layout, and the minimum
        // size keeps the dialog from shrinking below 834 by 302.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(834, 302));
        setUndecorated(true);
        setSize(new java.awt.Dimension(834, 302));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 36)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("IMPRIMIR  NFC-e / NF-e DA OPERAÇÃO ?");
        centro.add(jLabel1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath; the ImageIcon URL constructor fails on a null
        // URL, so construction fails if this resource is absent.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A mouse click on the confirm button follows the same gerarNFCeNFe path as Enter and the S, 1
     * and keypad 1 shortcuts.
     */
    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        gerarNFCeNFe();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * A mouse click on the cancel button follows the same close path as Enter on it and the N, 2
     * and keypad 2 shortcuts.
     */
    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed

   
    /**
     * Common cancel path: clears the shared instance before dispose so getInstancia builds a new
     * dialog next time; disposing alone would leave the static field pointing at a closed window.
     */
    private void fecharFormulario(){
        janela = null;
        formGerarNFCeGourmet = null;
        dispose();
    }     

    /**
     * Closes and releases this dialog first, then asks the payment form's shared instance to
     * generate the sale receipt, so the confirmation is already gone and the static field cleared
     * while that work runs.
     */
    private void gerarNFCeNFe() {
        fecharFormulario();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()) {
            
                  FormPagamentoGourmet.getInstancia().gerarNFCeVenda();
            
        } else {
            // Fluxo padrão
            FormPagamentoGourmet.getInstancia().gerarNFCeVenda();
        }
    }
}
