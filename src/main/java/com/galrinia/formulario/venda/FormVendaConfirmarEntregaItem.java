/*
 * Asks in a borderless dialog whether the sale's items are delivered immediately. On a yes it
 * records that on the Venda held in the public venda field, then closes. The dialog comes from
 * getInstancia, which builds it lazily; fecharFormulario clears that static instance and disposes
 * the window, so after a close the next request gets a new dialog whose venda must be assigned
 * again. A click on Sim, the S key or Enter on Sim runs registrarEntrega and then closes. Escape,
 * N, Enter on Não and a click on Não only close and leave the sale untouched.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Venda;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormVendaConfirmarEntregaItem extends javax.swing.JDialog {
    /**
     * An instance field that stays null until a caller assigns it. registrarEntrega dereferences
     * it in both branches, so a Sim answer with it unset throws NullPointerException before
     * fecharFormulario runs, and the dialog stays open.
     */
    public Venda venda;
    private JDialog janela;
    /**
     * Shared instance behind getInstancia; set to null only by fecharFormulario.
     */
    private static FormVendaConfirmarEntregaItem formVendaConfirmarEntregaItem;
    public static Boolean operacao = Boolean.FALSE;
    
    public FormVendaConfirmarEntregaItem() {
        initComponents();
        // Transparent so only the painted panels show; this needs the undecorated state set in
        // initComponents, which is why it comes second.
        setBackground(new Color(0, 0, 0, 0));
        // Initial focus is requested for Sim, so Enter on the focused button confirms immediate
        // delivery.
        btSim.grabFocus();
        //PRESSIONAR ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,  0, false);
        // Escape and N both only close; neither touches venda.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // The string names in the input map and the action map must agree for each keystroke to
        // reach its action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //PRESSIONAR S
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // registrarEntrega runs before the close, so an exception while recording skips
        // fecharFormulario and keeps the dialog and its static instance alive.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                registrarEntrega();
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        //PRESSIONAR N
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);
        //SETA DA ESQUEDA PARA A DIREITA
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right always focuses Sim and left always focuses Não, whichever currently has focus.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        //SETA DA DIREITA PARA A ESQUERDA
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        btNao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        // Enter on Sim repeats the click path: record, then close.
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    registrarEntrega();
                    fecharFormulario();
                }
            }
        });
    }
    
    /**
     * Builds the dialog only when no instance is held, then reads sale parameters through
     * FormPrincipal.PARAMETRO_SISTEMA. Repeated calls before a close return the same dialog, which
     * keeps whatever venda was assigned to it.
     */
    public static FormVendaConfirmarEntregaItem getInstancia() {
        if (formVendaConfirmarEntregaItem == null) {
            formVendaConfirmarEntregaItem = new FormVendaConfirmarEntregaItem();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formVendaConfirmarEntregaItem;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        txtInformacao = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // A close by the window system disposes without fecharFormulario, leaving the static
        // instance set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Fixed at 798x252 so pack() keeps exactly this size.
        setMaximumSize(new Dimension(798, 252));
        setMinimumSize(new Dimension(798, 252));
        setUndecorated(true);
        setPreferredSize(new Dimension(798, 252));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        txtInformacao.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        txtInformacao.setText("Entrega imediata ?");
        centro.add(txtInformacao, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // The two 350 px buttons with three 20 px gaps take 760 px, within the 786 px left inside
        // principal's 6 px margins (798 - 12), so they share one row.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        // A missing icon makes getResource return null and ImageIcon(URL) throw
        // NullPointerException, so the dialog cannot be built.
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 36));
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-NÃO");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 36));
        btNao.setPreferredSize(new Dimension(350, 54));
        // Não performs no recording, only the close.
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        registrarEntrega();
        fecharFormulario();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_btNaoActionPerformed
    
    /**
     * Nulling the static reference first means the next getInstancia creates a new dialog instead
     * of returning this disposed one.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaConfirmarEntregaItem = null;
        this.dispose();
    }

    /**
     * When the company setting getVendaVerificaVendaEntregaItem is false, the sale is just flagged
     * with setVerificadoItensEntrega(true); when true, the work is passed to
     * venda.verificarItensVendaTotal.
     */
    private void registrarEntrega() {
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
            venda.setVerificadoItensEntrega(true);
        } else {
            venda.verificarItensVendaTotal();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtInformacao;
    // End of variables declaration//GEN-END:variables
}
