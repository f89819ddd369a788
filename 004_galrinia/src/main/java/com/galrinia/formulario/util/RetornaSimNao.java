/*
 * Shows a modal, undecorated yes/no prompt and returns the user's choice as a Boolean. getMensagem
 * builds one shared dialog on first use, writes the message into the static label, clears the
 * stored answer, hands the dialog to ChamarDialog.chamar and then returns mensagemRetorno. The two
 * buttons and each key bound in the constructor dispose the window and write true or false into
 * that static field, so the answer comes back through shared state rather than a return value.
 * Enter, S, 1 and numpad 1 mean yes; Escape, N, 2 and numpad 2 mean no.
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

public class RetornaSimNao extends JDialog {
    //variaveis
    private static RetornaSimNao retornaTxt;
    /**
     * Static and reset to false on each call: it holds the answer set by the last handler that ran.
     */
    private static Boolean mensagemRetorno = false;
    
    
    /**
     * The instance must exist before the label is touched, because the static txtInformacao is
     * only assigned inside initComponents. Wrapping the text in <html> lets long messages wrap
     * within the label, and any markup inside mensagem is rendered. The result is read right after
     * ChamarDialog.chamar, so it is the user's answer only if that call returns once the dialog
     * has closed; if no handler ran, it stays false.
     */
    public static Boolean getMensagem(String mensagem) {
        if (retornaTxt == null) {
            retornaTxt = new RetornaSimNao(new JFrame(), true);
        }
        txtInformacao.setText("<html>" + mensagem + "</html>");
        mensagemRetorno = false;
        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * Creates new form RetornaSimNao
     */
    public RetornaSimNao(Frame parent, boolean modal) {
        super(parent, modal);
        // Each construction reassigns the static txtInformacao, so getMensagem always writes to
        // the label of the most recently built instance.
        initComponents();

        // Alpha 0 makes the window background fully transparent. Swing rejects a non-opaque
        // background on a decorated Dialog, so this line must stay after initComponents, which has
        // already called setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));

        // Every binding below follows one pattern: a key pressed with no modifiers (false means on
        // press, not release) goes into the root pane's WHEN_IN_FOCUSED_WINDOW input map under a
        // name, so it fires whichever button has focus, and the same name in the action map holds
        // the handler. If the two names differ, the key does nothing.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The singleton is disposed rather than thrown away; a later getMensagem shows it
                // again, and AWT rebuilds the native window then.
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

        // Matched by key code with no modifiers, so plain S answers yes but Shift+S does not match
        // this stroke.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = true;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "VK_S");
        getRootPane().getActionMap().put("VK_S", sAction);

        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = false;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "VK_N");
        getRootPane().getActionMap().put("VK_N", nAction);

        //melhorias para a navegação
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // The arrow keys only move focus between the two buttons and never answer: right focuses
        // btSim, left focuses btNao.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "VK_RIGHT");
        getRootPane().getActionMap().put("VK_RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "VK_LEFT");
        getRootPane().getActionMap().put("VK_LEFT", setaAnteriorAction);

        //atalhos de teclado com numero
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // The main-row digits match the numbers printed on the buttons: 1 for "1 - CONFIRMAR", 2
        // for "2 - CANCELAR".
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = true;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        getRootPane().getActionMap().put("VK_1", VK_1_Action);

        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = false;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        getRootPane().getActionMap().put("VK_2", VK_2_Action);

        //atalhos de teclado com numero do teclado
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        // The numeric keypad sends its own key codes, which the VK_1 and VK_2 strokes do not
        // match, so its 1 and 2 are bound again here.
        Action VK_NUMPAD1_Action = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = true;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);

        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                mensagemRetorno = false;
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);

        // Only a look and feel that reads this client property changes the button's shape; only
        // btSim gets it.
        btSim.putClientProperty("JButton.buttonType", "roundRect");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        principal = new EPanelShadow();
        rodape = new JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();
        centro = new JPanel();
        txtInformacao = new JLabel();

        // Maximum, minimum and preferred are all 759 by 220, so pack at the end yields exactly
        // that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(759, 220));
        setMinimumSize(new java.awt.Dimension(759, 220));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(759, 220));

        principal.setBackground(new java.awt.Color(240, 240, 240));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setForeground(new java.awt.Color(255, 255, 255));
        principal.setLayout(new java.awt.BorderLayout());

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Non-opaque, so this panel's white background is not painted and principal's background
        // shows through.
        rodape.setOpaque(false);
        // Centered flow with 15 px between the buttons; btSim is added first, so it sits left of
        // btNao.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath at this path, and the
        // ImageIcon constructor then fails, so the file must ship with the class.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1 - CONFIRMAR");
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
        btNao.setText("2 - CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("Mensagem:");
        centro.add(txtInformacao, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same answer as Enter, S, 1 and numpad 1: close and store true.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        dispose();
        mensagemRetorno = true;
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Same answer as Escape, N, 2 and numpad 2: close and store false.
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
     * Static so the static getMensagem can write the message without holding an instance.
     */
    private static JLabel txtInformacao;
    // End of variables declaration//GEN-END:variables
}
