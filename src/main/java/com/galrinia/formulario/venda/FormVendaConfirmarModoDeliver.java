/*
 * Asks whether the current sale is a delivery order and records the answer on the Venda held in
 * the public field venda, which the caller must set before any answer is given. The dialog is
 * reached through getInstancia as one shared instance. initComponents builds the layout, picks the
 * button that starts focused and binds keys for the whole window. Clicks, number keys, S/N and
 * Enter all lead to confirmar or negar. These set the flag, update the delivery label on
 * FormVendaTabela for PDV sales, and then call fecharFormulario, which disposes the dialog and
 * clears the shared instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Venda;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Formulario de confirmação se a venda é para delivery
 *
 */
public class FormVendaConfirmarModoDeliver extends javax.swing.JDialog {

    /**
     * Sale being classified. confirmar and negar read and write it without a null check, so it
     * must be assigned after getInstancia and before the dialog can receive any input.
     */
    public Venda venda;

    //Objeto de janela
    private JDialog janela;
    //construtor unico
    public FormVendaConfirmarModoDeliver() {
        // All construction work, including the key bindings and the initial focus choice, happens
        // in initComponents, so each new instance starts from the configured defaults.
        initComponents();
    }
    //Instancia Unica - Singleton
    private static FormVendaConfirmarModoDeliver formVendaConfirmarModoDeliver;
    //metodo de retorno do formulario atual
    public static FormVendaConfirmarModoDeliver getInstancia() {
        // Every close path clears formVendaConfirmarModoDeliver. The next call therefore builds a fresh dialog
        // with its components and initial focus reset, instead of returning the disposed one.
        if (formVendaConfirmarModoDeliver == null) {
            formVendaConfirmarModoDeliver = new FormVendaConfirmarModoDeliver();
        }
        return formVendaConfirmarModoDeliver;
    }

    /**
     * Builds the rounded title, centre and footer layout, then installs the keyboard behaviour.
     * The bindings are registered after pack and reference the buttons created at the top of this
     * method.
     */
    private void initComponents() {
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        txtInformacao = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new java.awt.Dimension(788, 265));
        setMinimumSize(new java.awt.Dimension(788, 265));
        // Undecorated is needed for the fully transparent window background set after pack,
        // because Java rejects a non-opaque background on a decorated dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(788, 265));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 36));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", Font.PLAIN, 36));
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("VENDA PARA DELIVERY ?");
        centro.add(txtInformacao, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // A centred flow with 20 px gaps keeps both 350 px buttons on one row. 350 + 350 plus
        // three 20 px gaps is 760 px, and with the 6 px border on each side that is 772 px, which
        // fits inside the 788 px dialog.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36));
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36));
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

        // A transparent window background lets the screen behind show through the rounded panel
        // corners instead of square window edges.
        setBackground(new Color(0, 0, 0, 0));

        // The company setting decides which answer Enter gives by default, because the Enter
        // listeners at the end of this method act on whichever button has focus.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvDeliveryFocoBotaoSim()) {
            btSim.grabFocus();
        } else {
            btNao.grabFocus();
        }

        // Escape closes the dialog without touching venda, so its delivery flag and the
        // FormVendaTabela label keep whatever they held before.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaConfirmarModoDeliver = null;
                dispose();
            }

        };

        // WHEN_IN_FOCUSED_WINDOW makes each binding in this method fire no matter which component
        // inside the dialog has focus.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Key 1, keypad 1 and S all answer yes; key 2, keypad 2 and N all answer no, matching the
        // 1-SIM and 2-NÃO button labels.
        KeyStroke KeyStroke_VK1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        Action Action_VK1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }

        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK1, "1");
        getRootPane().getActionMap().put("1", Action_VK1);

        KeyStroke KeyStroke_VK2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action Action_VK2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                negar();
            }

        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK2, "2");
        getRootPane().getActionMap().put("2", Action_VK2);

        KeyStroke KeyStroke_VK_NUMPAD1 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action Action_VK_NUMPAD1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               confirmar();
            }

        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD1, "NUMPAD1");
        getRootPane().getActionMap().put("NUMPAD1", Action_VK_NUMPAD1);

        KeyStroke KeyStroke_VK_NUMPAD2 = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action Action_VK_NUMPAD2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                negar();
            }

        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke_VK_NUMPAD2, "NUMPAD2");
        getRootPane().getActionMap().put("NUMPAD2", Action_VK_NUMPAD2);

        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }

        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);

        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                negar();
            }

        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        // The arrow keys only move focus: right goes to btSim and left goes to btNao. The answer
        // is then given with Enter on the focused button.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }

        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }

        };

        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // Enter is handled per button, so the answer follows focus. For example, with focus on
        // btNao, Enter calls negar.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    negar();
                }
            }

        });

        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }

        });
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        confirmar();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        negar();
    }

    /**
     * Shared close path for both answers. Clearing the static instance makes the next getInstancia
     * build a new dialog rather than return this disposed one.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaConfirmarModoDeliver = null;
        dispose();
    }

    /**
     * Marks the sale as delivery. Only sales whose local is ELocalVenda.PDV also get the visible
     * "Venda para Delivery" text on FormVendaTabela; other sales get just the flag. getLocalVenda
     * must not return null, since equals is called on its result.
     */
    private void confirmar() {
        /*
        * ATIVA A AÇÃO
         */
        venda.setModoDeliver(true);

        //If para dizer se é uma venda aberta no PDV, aqui eu insiro o texto que define que é uma venda para delivery
        if (venda.getLocalVenda().equals(ELocalVenda.PDV)) {
            FormVendaTabela.getInstancia().txtModoDelivery.setText("Venda para Delivery");
        }

        fecharFormulario();

    }

    /**
     * Mirror of confirmar: it clears the delivery flag and, for PDV sales, empties the
     * FormVendaTabela label so that an earlier yes does not stay on screen.
     */
    private void negar() {
        /*
        * RETORNA A FALSO A AÇÃO
         */
        venda.setModoDeliver(false);

        if (venda.getLocalVenda().equals(ELocalVenda.PDV)) {
            FormVendaTabela.getInstancia().txtModoDelivery.setText("");
        }

        fecharFormulario();

    }

    // Variables declaration - do not modify
    private SJButtonFlat btNao;
    /**
     * The buttons are fields because the key bindings and focus actions built in initComponents
     * reach them after the method returns.
     */
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtInformacao;
    // End of variables declaration
}
