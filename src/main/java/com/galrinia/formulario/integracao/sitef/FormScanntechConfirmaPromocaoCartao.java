/*
 * Asks, in a modal borderless dialog, whether a payment promotion applies, and hands the answer
 * back to the caller. getInstancia builds the dialog on demand and shows it over the given parent.
 * Because setVisible(true) on a modal dialog blocks until the dialog is disposed, getInstancia
 * reads the answer only after a choice is made. Each button stores its answer in the static
 * registroSelecinado and disposes the dialog; the windowClosed event that follows clears formTela,
 * so the next call builds a fresh dialog. Keys 1 and keypad 1 answer Sim; 2, keypad 2, Escape and
 * Enter answer Não.
 */
package com.galrinia.formulario.integracao.sitef;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.util.GalriNiaUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingWorker;

public class FormScanntechConfirmaPromocaoCartao extends JDialog {

    private SwingWorker worker;
    /**
     * Holds the last answer for all instances. Sim sets it to true; Não and closing through
     * btFechar set it to false.
     */
    private static boolean registroSelecinado = false;
    private static FormScanntechConfirmaPromocaoCartao formTela;

    /**
     * Creates new form FormScanntechConfirmaPromocaoCartao
     */
    public FormScanntechConfirmaPromocaoCartao(Dialog tela) {
        // Modal, with the given dialog as owner, which is what makes setVisible in getInstancia
        // wait for an answer.
        super(tela, true);
        initComponents();
        // Transparent background so the undecorated window shows only its rounded panels.
        setBackground(new Color(0, 0, 0, 0));
        // Each key binding below is attached to every JComponent present in the content pane now,
        // so the keys work wherever focus sits inside the dialog. Escape clicks Não.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            btNao.doClick();
                        }
                    }
                }));
        // Enter also clicks Não, not Sim, so pressing Enter declines the promotion.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            btNao.doClick();
                        }
                    }
                }));
        // Keypad 1 clicks Sim and keypad 2 clicks Não, matching the button labels 1-SIM and 2-NÃO.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                            btSim.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                            btNao.doClick();
                        }
                    }
                }));
        // The top-row digit keys repeat the keypad bindings, so either set of number keys works.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_1) {
                            btSim.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_2) {
                            btNao.doClick();
                        }
                    }
                }));
    }

    /**
     * Returns an Optional built from a primitive boolean, so it is always present. It holds true
     * only when Sim set the flag, and each of the three buttons sets the flag before closing.
     */
    public static Optional<Boolean> getInstancia(JDialog tela) {
        // formTela is null on the first call and after each close, so each showing normally gets a
        // new dialog owned by the tela passed in.
        if (formTela == null) {
            formTela = new FormScanntechConfirmaPromocaoCartao(tela);
        }
        
        formTela.setLocationRelativeTo(tela);
        // Blocks here until a button or key disposes the dialog, since the dialog is modal.
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecinado);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jlTituloJanela = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();
        rodape = new PanelRound();
        btFechar = new BotaoLink();

        // The window system's close request is ignored, so the dialog closes only through its
        // buttons and keys, each of which sets the answer first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(639, 235));
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 102, 102));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jlTituloJanela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jlTituloJanela.setForeground(new java.awt.Color(255, 255, 255));
        jlTituloJanela.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jlTituloJanela.setText("PROMOÇÃO POR PAGAMENTO ?");
        titulo.add(jlTituloJanela, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 102, 102));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        centro.setLayout(new java.awt.GridLayout(1, 2, 50, 100));

        btSim.setBackground(new java.awt.Color(51, 51, 51));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        centro.add(btSim);

        btNao.setBackground(new java.awt.Color(51, 51, 51));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        centro.add(btNao);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(255, 255, 255));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new java.awt.Dimension(150, 40));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Size is fixed at 639 x 235 with resizing off; setLocationRelativeTo in getInstancia then
        // moves the dialog over its parent.
        setBounds(0, 0, 639, 235);
    }// </editor-fold>//GEN-END:initComponents

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Closing through this button counts as declining, the same as Não.
        registroSelecinado = false;
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Runs after dispose. Clearing the static reference makes getInstancia build a new dialog
        // next time instead of reusing this disposed one.
        this.formTela = null;
    }//GEN-LAST:event_formWindowClosed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        registroSelecinado = false;
        fechar();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        // The only place that stores true, so a true answer always comes from Sim.
        registroSelecinado = true;
        fechar();
    }//GEN-LAST:event_btSimActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Declaração das variáves">                
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centro;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private BotaoLink btFechar;
    private javax.swing.JLabel jlTituloJanela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    // End of variables declaration//GEN-END:variables
// </editor-fold>                        

    public void fechar() {
        // Disposing fires windowClosed, which clears formTela, and lets the blocked setVisible in
        // getInstancia return.
        this.dispose();
    }
}
