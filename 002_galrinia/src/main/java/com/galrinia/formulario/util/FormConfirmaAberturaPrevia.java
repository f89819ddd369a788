/*
 * Asks, in a borderless rounded dialog, whether to open the preview of a table's sale, and opens
 * it only on a yes. The caller takes the shared dialog from getInstancia and sets the public venda
 * field before showing it. The yes button, by click or by Enter while it has focus, closes the
 * dialog and then passes venda to VendaExibirPrevia.setar. The no, footer, title-bar close and
 * Escape paths only close. Left and right arrows move focus between the two choices. Every close
 * path goes through fechar, which clears the static instance so the next getInstancia builds a new
 * dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.helpers.venda.VendaExibirPrevia;
import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormConfirmaAberturaPrevia extends javax.swing.JDialog {

    /**
     * The sale to preview; it must be set before the user picks yes, because both yes paths pass
     * it on as it is, and a null here goes straight to VendaExibirPrevia.setar.
     */
    public Venda venda;
    private javax.swing.JDialog janela;
    private static FormConfirmaAberturaPrevia formLiberacao;
    public static Boolean operacao = false;
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btFecharJanela;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    /**
     * Static and public, so it points at the title label of the most recently built dialog and can
     * be reached without an instance.
     */
    public static javax.swing.JLabel lbMensagem5;
    private EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private PanelRound rodape;
    private PanelRound titulo;

    /**
     * Creates new form FormConfirmaAberturaPrevia
     */
    public FormConfirmaAberturaPrevia() {
        // setUndecorated(true) runs inside initComponents, so it comes before the transparent
        // background below; AWT accepts a background with alpha below 255 on a window only when it
        // is undecorated, so this order must be kept.
        initComponents();
        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show through, with no square frame behind them.
        setBackground(new Color(0, 0, 0, 0));
        
            // ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                fechar();
            } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // DIREITA
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Bound with WHEN_IN_FOCUSED_WINDOW, so the right arrow moves focus to the yes button
        // wherever focus is within the dialog.
        Action setaProximoAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
               btSim.requestFocus();
            } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
         // ENTER
        btSim.addKeyListener(new KeyAdapter() {  
             @Override
             public void keyPressed(KeyEvent keyEvent) {  
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {  
                   fechar();
                   VendaExibirPrevia.setar(venda);
                   }  
                } 
           });  
        
        // ESQUERDA
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        // Left arrow moves focus to the no button, the counterpart of the right-arrow binding
        // above.
        Action setaAnteriorAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
               btNao.requestFocus();
            } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
           // ENTER
        btNao.addKeyListener(new KeyAdapter() {  
             @Override
             public void keyPressed(KeyEvent keyEvent) {  
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {  
                    fechar();
                   }  
                } 
           });  
        
    }
    
    /**
     * Returns the shared instance of the form
     */
    public static FormConfirmaAberturaPrevia getInstancia() {
        if (formLiberacao == null) {
            formLiberacao = new FormConfirmaAberturaPrevia();
        }
        return formLiberacao;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFecharJanela = new javax.swing.JButton();
        principal = new EPanelShadow();
        centro = new javax.swing.JPanel();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all fixed at 512x208, so pack and resizing keep
        // the dialog at that size.
        setMaximumSize(new java.awt.Dimension(512, 208));
        setMinimumSize(new java.awt.Dimension(512, 208));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(512, 208));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        // Rounding only the top corners of the title and, below, only the bottom corners of the
        // footer makes the stacked panels look like one rounded card.
        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("VISUALIZAR PRÉVIA DA MESA ?");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        // The title-bar close icon is not focusable, so the arrow keys and Enter only move between
        // and act on yes and no.
        btFecharJanela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new java.awt.Dimension(50, 50));
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        titulo.add(btFecharJanela, java.awt.BorderLayout.EAST);

        principal1.add(titulo, java.awt.BorderLayout.NORTH);

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(255, 255, 255));
        principal.setOpaque(true);
        principal.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setOpaque(false);

        // The centered FlowLayout with 10-pixel gaps puts the two 225x75 buttons side by side:
        // 225+225 plus three 10-pixel gaps is 480 pixels, within the 512-pixel dialog.
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10);
        flowLayout1.setAlignOnBaseline(true);
        centro.setLayout(flowLayout1);

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(225, 75));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        centro.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(225, 75));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        centro.add(btNao);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        principal1.add(principal, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        // The footer button matches the footer color and is not opaque, so it blends into the
        // rounded footer strip.
        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog is closed before the preview is requested; venda is still readable afterwards
     * because fechar clears only the static reference and janela, not this field.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        fechar();
        VendaExibirPrevia.setar(venda);
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fechar();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharJanelaActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharJanelaActionPerformed


    /**
     * Used by every close path (both buttons, the footer, the title close icon and Escape);
     * nulling formLiberacao before dispose stops getInstancia from handing back this disposed
     * dialog.
     */
    private void fechar() {
        janela = null;
        formLiberacao = null;
        dispose();
    }
    
}
