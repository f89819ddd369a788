/*
 * Shows a yes/no confirmation dialog and returns the answer as a Boolean, using one shared
 * instance. getMensagem builds the dialog on first use, puts the message in a static label and
 * clears the stored answer. It then opens the window through ChamarDialog.chamar and returns
 * whatever answer is stored when that call returns. The answer is written by the two buttons and
 * by key listeners: Enter, 1, keypad 1 and S give true, while Escape, 2, keypad 2 and N give
 * false. Every answering path first disposes the window and then stores the value in a static
 * field.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GalriNiaUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class RetornaSimNao extends javax.swing.JDialog {

    /**
     * Single dialog shared by every call. Once it is built it is reused, so the parent and modal
     * arguments of later getMensagem calls have no effect.
     */
    private static RetornaSimNao retornaTxt;
    /**
     * Holds the answer given and is reset to false on each call, so closing the window by its own
     * close control gives false.
     */
    private static Boolean mensagemRetorno = false;
    /**
     * Read only by the constructor, which focuses btNao when this is true and btSim otherwise.
     * Nothing in this class sets it back to false.
     */
    private static boolean botaoNaoFoco = false;

    /**
     * Builds the shared dialog with no parent and no modality if none exists yet, then raises the
     * flag the constructor checks when choosing which button gets focus.
     */
    public static void botaoNaoFoco() {
        if (retornaTxt == null) {
            retornaTxt = new RetornaSimNao();
        }
        RetornaSimNao.botaoNaoFoco = true;
    }

    /**
     * Delegates with no parent and modal false. These arguments matter only if this call is the
     * one that builds the shared dialog.
     */
    public static Boolean getMensagem( String mensagem) {
        return getMensagem(null, false, mensagem);
    }

    /**
     * Builds the dialog only when retornaTxt is null, fills the label, resets the answer, opens
     * the window and returns the static answer. No other state is returned.
     */
    public static Boolean getMensagem(Window parent, boolean modal, String mensagem) {

        if (retornaTxt == null) {
            retornaTxt = new RetornaSimNao(parent, modal);
        }

        // The html wrapper makes the JLabel render the message as HTML, so long text can wrap
        // across lines. Any markup inside the message is interpreted rather than shown literally.
        txtInformacao.setText("<html>" + mensagem + "</html>");
        mensagemRetorno = false;
        // The answer is read right after this call returns, so it reflects the user's choice only
        // if chamar returns after the dialog has been closed.
        ChamarDialog.chamar(retornaTxt, true);
        return mensagemRetorno;
    }

    /**
     * No parent and modeless. botaoNaoFoco builds the shared dialog through this form.
     */
    public RetornaSimNao() {
        this(null, false);
    }

    public RetornaSimNao(Window parent, boolean modal) {
        super(parent);
        // super(parent) alone leaves modality to this line: APPLICATION_MODAL blocks input to the
        // application's other windows, and MODELESS blocks none.
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();
        // Alpha 0 makes the window background fully transparent, which the JDK allows only on an
        // undecorated window; initComponents, called just above, makes it undecorated.
        this.setBackground(new Color(0, 0, 0, 0));
        // Each of the eight blocks adds its own listener to every JComponent that
        // GalriNiaUtil.findComponents returns from the content pane, so a key works whichever of
        // those components has focus. Each listener checks one key code, disposes the dialog and
        // stores the answer.
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {

                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                    mensagemRetorno = false;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter accepts, with the same result as clicking btSim.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    dispose();
                    mensagemRetorno = true;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Keypad 1 here and top-row 1 below both give true, matching the "1 - CONFIRMAR"
                // label on btSim.
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                    dispose();
                    mensagemRetorno = true;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Keypad 2 here and top-row 2 below both give false, matching the "2 - CANCELAR"
                // label on btNao.
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                    dispose();
                    mensagemRetorno = false;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_1) {
                    dispose();
                    mensagemRetorno = true;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_2) {
                    dispose();
                    mensagemRetorno = false;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // The letter keys give a third way to answer: S gives true and N gives false.
                if (evt.getKeyCode() == KeyEvent.VK_S) {
                    dispose();
                    mensagemRetorno = true;
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_N) {
                    dispose();
                    mensagemRetorno = false;
                }
            }
        }));
        // altera padrão do botão
        this.btSim.putClientProperty("JButton.buttonType", "roundRect");
        // The choice follows the flag as it stands when this constructor runs; later changes to
        // the flag do not move the focus of an existing dialog.
        if (botaoNaoFoco) {
            this.btNao.grabFocus();
        } else {
            this.btSim.grabFocus();
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        rodape = new javax.swing.JPanel();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        centro = new javax.swing.JPanel();
        txtInformacao = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE only releases the window, so the same instance can be shown again on
        // the next getMensagem. Minimum, maximum and preferred sizes are all 759 by 220, so the
        // message has to fit that fixed space.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new Dimension(759, 220));
        setMinimumSize(new Dimension(759, 220));
        setUndecorated(true);
        setPreferredSize(new Dimension(759, 220));

        principal.setBackground(new Color(255, 204, 0));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        principal.setForeground(new Color(255, 204, 0));
        principal.setLayout(new java.awt.BorderLayout());

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rodape.setOpaque(false);
        // Centred row with 15-pixel horizontal gaps holding both buttons. rodape sits at the
        // bottom of principal and centro takes the remaining space.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btSim.setBackground(new Color(51, 51, 51));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1 - CONFIRMAR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2 - CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("Mensagem:");
        txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtInformacao.setForeground(new Color(0, 0, 204));
        centro.add(txtInformacao, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the window to its fixed preferred size, then setLocationRelativeTo(null)
        // centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clicking btSim closes the window and records true, the same result as Enter, 1, keypad 1 and
     * S.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        this.dispose();
        RetornaSimNao.mensagemRetorno = true;
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Clicking btNao closes the window and records false, the same result as Escape, 2, keypad 2
     * and N.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        this.dispose();
        RetornaSimNao.mensagemRetorno = false;
    }//GEN-LAST:event_btNaoActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private javax.swing.JPanel rodape;
    /**
     * Static, so each new instance's initComponents replaces it, and getMensagem writes to the
     * label of the most recently built dialog.
     */
    private static javax.swing.JLabel txtInformacao;
    // End of variables declaration//GEN-END:variables
}
