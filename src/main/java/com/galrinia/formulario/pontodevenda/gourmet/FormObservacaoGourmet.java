/*
 * Collects a free-text note for the current sale in an undecorated dialog and, on confirmation,
 * stores it uppercased on the sale operation held by the main gourmet form. The note can be typed
 * directly or through an on-screen keyboard tied to the text area. That keyboard's callback
 * submits the note the same way as the confirm button, Enter in the text area and F5 do. One
 * instance lives in a static field created by getInstancia, and every close path sets it to null
 * before dispose, so each new opening starts with an empty text area.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormObservacaoGourmet extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared handle returned by getInstancia; null means no dialog is open, and every close path
     * resets it to null.
     */
    private static FormObservacaoGourmet formObservacaoGourmet;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTeclado;
    private JPanel centro;
    private JLabel jLabel2;
    private JScrollPane jScrollPane2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public JTextArea txtObservacao;
    
    public FormObservacaoGourmet() {        
        initComponents();  
        setBackground(new java.awt.Color(0,0,0,0));     
        // Must run after initComponents, because it receives the text area and keyboard button
        // that are created there. The lambda gives the keyboard a callback that submits the note
        // through inserirObservacao.
        SJTecladoAbntVirtual.build(new JFrame(), txtObservacao, 1, btTeclado, true,  () -> inserirObservacao());
        
        setIconImage(new IconeSistema().iconeDoSistema());  
        
        // Escape closes without touching the sale's note and clears the shared instance, the same
        // as the cancel button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false); 
        Action escapeAction = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  janela = null;
                  formObservacaoGourmet = null;
                  dispose();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);  
        
        // Handles close requests from the window system, which DISPOSE_ON_CLOSE alone would carry
        // out while leaving the static field pointing at the disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                janela = null;
                formObservacaoGourmet = null;
                dispose();
            }            
        });
        
        
        // F5 submits from anywhere in the dialog, including while focus is in the text area.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false); 
        Action f5Action = new AbstractAction() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  inserirObservacao();
              }
        };      
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
    }
    
    /**
     * Returns the open dialog, creating it if the previous one was closed; text typed so far
     * survives only as long as that same instance does.
     */
    public static FormObservacaoGourmet getInstancia(){
       if(formObservacaoGourmet==null){
             formObservacaoGourmet = new FormObservacaoGourmet();
       }
       return formObservacaoGourmet;
    }
    

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        btTeclado = new SJButtonFlat();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMinimumSize(new java.awt.Dimension(789, 319));
        setUndecorated(true);
        // The explicit preferred size is what pack() uses at the end of this method, so the dialog
        // comes out at 789 by 319 whatever the text area's own preferred size is.
        setPreferredSize(new java.awt.Dimension(789, 319));
        setSize(new java.awt.Dimension(789, 319));

        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("OBSERVAÇÃO DA VENDA");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 12, 1));
        centro.setForeground(new java.awt.Color(204, 204, 204));
        centro.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        jScrollPane2.setOpaque(false);

        // Four rows at 20 columns in a 24-point font give the area's preferred size inside the
        // scroll pane, which scrolls once the note grows past that.
        txtObservacao.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtObservacao.setRows(4);
        txtObservacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacao);

        centro.add(jScrollPane2, BorderLayout.CENTER);

        btTeclado.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btTeclado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclado.setMaximumSize(new java.awt.Dimension(52, 52));
        btTeclado.setMinimumSize(new java.awt.Dimension(52, 52));
        btTeclado.setPreferredSize(new java.awt.Dimension(52, 52));
        btTeclado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoActionPerformed(evt);
            }
        });
        // The keyboard button sits on the east edge beside the text area; its click behaviour
        // comes from the SJTecladoAbntVirtual wiring in the constructor, not from its action
        // handler.
        centro.add(btTeclado, BorderLayout.EAST);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1- CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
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
        btNao.setText("2- FECHAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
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
     * Enter in the text area submits the note through inserirObservacao, which also disposes the
     * dialog.
     */
    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            inserirObservacao();
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    /**
     * A mouse click on confirm shares inserirObservacao with Enter, F5 and the on-screen keyboard
     * callback.
     */
    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        inserirObservacao();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Closes without saving: the sale's note stays as it was, and the shared instance is cleared
     * so the next opening is blank.
     */
    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        janela = null;
        formObservacaoGourmet = null;
        dispose();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btTecladoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoActionPerformed
       
    }//GEN-LAST:event_btTecladoActionPerformed

    
    /**
     * Only non-blank text is stored. The check uses trim, but the saved value is the untrimmed
     * text uppercased, so "  sem sal " is saved as "  SEM SAL ". Blank or whitespace-only input
     * leaves the sale's existing note unchanged. In every case the dialog then closes and the
     * shared instance is cleared.
     */
    private void inserirObservacao(){
        if(txtObservacao.getText().trim().length()>0){
           FormGourmet.getInstancia().vendaOperacao.setObservacao(txtObservacao.getText().toUpperCase());
        }
        janela = null;
        formObservacaoGourmet = null;
        dispose();        
    }
}
