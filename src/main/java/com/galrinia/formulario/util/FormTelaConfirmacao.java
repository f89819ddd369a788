/*
 * Asks the user a yes/no question in a modal, borderless dialog and returns the answer.
 * getInstancia builds the dialog once and keeps it in a static field. On each call it sets the
 * message, resets the static result, then blocks in setVisible until a button handler stores the
 * answer and disposes the dialog, and finally wraps that result in an Optional. Sim, Não and the
 * close button each write the static flag before disposing; keyboard shortcuts only press Sim or
 * Não. Since the dialog is never discarded, its owner and key listeners are those of the first
 * call.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.GalriNiaUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class FormTelaConfirmacao extends javax.swing.JDialog{

    private JDialog janela;
    /**
     * Static and reset to false before each showing, so closing without a button counts as a
     * refusal.
     */
    private static boolean confirmado;
    private static FormTelaConfirmacao formTela;
    private boolean foco_sim;
    private javax.swing.JButton btFecharJanela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    /**
     * Public and static. Each construction reassigns it and setarMensagem writes through it, so it
     * refers to the label of the latest dialog built.
     */
    public static javax.swing.JLabel txtFrase;
    
    public FormTelaConfirmacao(Dialog tela, boolean foco_sim) {
        // Modal, so setVisible in getInstancia blocks the caller until the dialog is disposed.
        super(tela,true);
        this.foco_sim=foco_sim;
        initComponents();
        // A fully transparent background lets the rounded panels show through at the corners. It
        // must come after initComponents, which makes the dialog undecorated: a decorated dialog
        // rejects a background with alpha below 255 with IllegalComponentStateException.
        setBackground(new Color(0,0,0,0));
        // Each block below adds one key listener to every JComponent that findComponents returns
        // from the content pane, so a shortcut works on whichever of them holds focus. Escape,
        // numpad 2 and 2 press Não; Enter, numpad 1 and 1 press Sim. The listeners are attached
        // only here, so components added later get none.
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // doClick fires the button's action listeners, so a key sets confirmado and
                    // disposes exactly like a mouse click.
                    btNao.doClick();
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    btSim.doClick();
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                    btSim.doClick();
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                    btNao.doClick();
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_1) {
                    btSim.doClick();
                }
            }
        }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class).forEach(c->c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_2) {
                    btNao.doClick();
                }
            }
        }));
    }
    
    /**
     * The owner is fixed when the dialog is first built. Later calls with another tela only
     * position the dialog relative to it.
     */
    public static Optional<Boolean> getInstancia(JDialog tela,boolean foco_sim, String msg){
        if (formTela == null) {
            formTela = new FormTelaConfirmacao(tela,foco_sim);
        }
        formTela.foco_sim = foco_sim;

        // Centers over tela; with a null tela the dialog is centered on the screen.
        formTela.setLocationRelativeTo(tela);
        // A null message falls back to the default text; an empty string is shown as given.
        formTela.setarMensagem(Optional.ofNullable(msg).orElse("Confirmar operação"));
        confirmado = false;
        // Blocks here until a handler disposes the dialog. dispose does not clear formTela, so the
        // same dialog is shown again on the next call.
        formTela.setVisible(true);
        // confirmado is a primitive boolean, so autoboxing never yields null and the Optional is
        // always present: true only after Sim, false otherwise.
        return Optional.ofNullable(confirmado);
    }
    
    public void setarMensagem(String msg){
        txtFrase.setText(msg);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        jLabel3 = new javax.swing.JLabel();
        btFecharJanela = new javax.swing.JButton();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        centro = new javax.swing.JPanel();
        txtFrase = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new java.awt.Dimension(744, 231));
        setMinimumSize(new java.awt.Dimension(744, 231));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(744, 274));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("CONFIRMAÇÃO");
        titulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        // Icons are loaded with getResource while the dialog is built. A missing resource gives a
        // null URL, and new ImageIcon then throws.
        btFecharJanela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        // Not focusable, so it never holds focus and never receives the key listeners' events; it
        // is reached only by mouse.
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

        centro.setBackground(new java.awt.Color(102, 102, 102));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        centro.setForeground(new java.awt.Color(102, 102, 102));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        txtFrase.setBackground(new java.awt.Color(102, 102, 102));
        txtFrase.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtFrase.setForeground(new java.awt.Color(102, 102, 102));
        txtFrase.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtFrase.setText("Confirmação");
        txtFrase.setPreferredSize(new java.awt.Dimension(400, 50));
        centro.add(txtFrase, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        principal1.add(principal, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centered flow with 50-pixel gaps between and around the two 300-pixel buttons.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 50, 5));

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(300, 50));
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
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(300, 50));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        // Sim always reports true.
        confirmado=true;
        // dispose ends the modal wait, returning control to getInstancia, which then reads
        // confirmado.
        dispose();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        // Writes false explicitly rather than relying on the reset in getInstancia.
        confirmado=false;
        dispose();
    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        // The X button gives the same refusal as Não.
        confirmado=false;
        dispose();
    }
}
