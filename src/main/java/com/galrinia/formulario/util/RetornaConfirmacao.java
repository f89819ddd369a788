/*
 * Asks the user to confirm or close in a modal, undecorated dialog and returns true or false.
 * getMensagem builds one shared dialog on first use, writes the message into the static label,
 * clears the stored answer and passes the dialog to ChamarDialog.chamar before returning
 * mensagemRetorno. The two buttons, Enter and Escape each dispose the dialog and store the answer
 * in that static field; btSim and Enter give true, btNao and Escape give false. These are the only
 * two keys bound.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.ChamarDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class RetornaConfirmacao extends JDialog {
    //variaveis
    private static RetornaConfirmacao retornaTxt;
    /**
     * Static and reset to false on each call, so a close that sets nothing gives false.
     */
    private static Boolean mensagemRetorno = false;
    
    
    /**
     * The instance is built before the label is written, because txtInformacao is only assigned in
     * initComponents. The <html> wrapper lets long text wrap and renders any markup in mensagem.
     * The value is read right after ChamarDialog.chamar returns, so it is the user's answer only
     * if that call returns after the dialog closes.
     */
    public static Boolean getMensagem(String mensagem) {
        if (retornaTxt == null) {
            retornaTxt = new RetornaConfirmacao(new JFrame(), true);
        }
        txtInformacao.setText("<html>" + mensagem + "</html>");
        mensagemRetorno = false;
        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * Creates new form RetornaConfirmacao
     */
    public RetornaConfirmacao(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Alpha 0 gives a transparent background; Swing allows this only because initComponents
        // has already made the dialog undecorated.
        setBackground(new Color(0, 0, 0, 0));

        // Both keys are bound in the root pane under WHEN_IN_FOCUSED_WINDOW, so they work
        // whichever button has focus. Each key's name must be the same in the input map and the
        // action map.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is kept in retornaTxt after dispose; the next getMensagem shows it
                // again, and AWT rebuilds the native window.
                dispose();
                mensagemRetorno = false;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = true;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        principal = new EPanelShadow();
        centro = new JPanel();
        txtInformacao = new JLabel();
        rodape = new JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(807, 250));
        setMinimumSize(new java.awt.Dimension(807, 250));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(807, 250));
        // Every size here is 807 by 250, so the pack at the end, which uses the preferred size,
        // keeps this same size.
        setSize(new java.awt.Dimension(807, 250));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setForeground(new java.awt.Color(255, 255, 255));
        principal.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The 15 px gaps only apply between filled regions, and only CENTER is filled, so they
        // have no effect.
        centro.setLayout(new java.awt.BorderLayout(15, 15));

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("Mensagem:");
        centro.add(txtInformacao, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        // Centered, with 50 px between the buttons; btSim is added first and sits on the left.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 50, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The image must be on the classpath at this path; otherwise getResource returns null and
        // the ImageIcon constructor fails.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(300, 45));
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
        btNao.setText("FECHAR JANELA");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(300, 45));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same answer as Enter: close and store true.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        dispose();
        mensagemRetorno = true;
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Same answer as Escape: close and store false.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        dispose();
        mensagemRetorno = false;
    }//GEN-LAST:event_btNaoActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private EPanelShadow principal;
    private JPanel rodape;
    /**
     * Static so the static getMensagem can reach it; every new instance reassigns it to its own
     * label.
     */
    private static JLabel txtInformacao;
    // End of variables declaration//GEN-END:variables
}
