/*
 * Shows a fixed-size, borderless dialog asking whether to charge the sale's delivery fee, and
 * applies the answer through FormVendaTabela's single instance. Callers get the dialog from
 * getInstancia, which builds it lazily. Each answer or dismissal made inside the dialog ends in
 * fecharFormulario, which clears the shared static instance and disposes the window, so the next
 * request builds a fresh dialog. Input arrives from button clicks, window-wide key bindings set up
 * in the constructor, and Enter listeners on the two buttons. These paths differ: the Sim paths
 * add the fee, a click on Não removes it, and the rest only close.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Venda;
import com.galrinia.util.MensagemUtil;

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

public class FormVendaConfirmaTaxaDeEntrega extends javax.swing.JDialog {
    public static Venda venda;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fecharFormulario sets it to null, so a dialog
     * closed through that method is not returned again.
     */
    private static FormVendaConfirmaTaxaDeEntrega formVendaConfirmaTaxaDeEntrega;
    public static Boolean operacao = Boolean.FALSE;
    
    public FormVendaConfirmaTaxaDeEntrega() {
        initComponents();
        // A fully transparent background lets only the painted panels show; Window.setBackground
        // throws IllegalComponentStateException for a non-opaque colour on a decorated window, so
        // this must follow initComponents, which calls setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));
        // Initial focus is requested for Não, whose Enter handler only closes, rather than for
        // Sim, whose Enter adds the fee.
        btNao.grabFocus();
        // Modifiers 0 with onKeyRelease false match a plain key press, so Shift+S, for example,
        // does not trigger the S binding; Escape closes without changing the fee.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,  0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child holds focus; the name put in
        // the input map must equal the key used in the action map, or the stroke resolves to no
        // action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //PRESSIONAR S
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S runs the same incluirTaxa as the Sim button: fee added, message shown, dialog closed.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                incluirTaxa();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        //PRESSIONAR N
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        // N only closes; unlike a click on Não it does not call removerTaxa, so any fee already on
        // the sale stays.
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
        // The arrows pick a button by name, not by position: right always focuses Sim and left
        // always focuses Não, whatever holds focus now.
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
                // Enter on Não only closes the dialog.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
        // Enter on Sim matches a click and the S key.
        btSim.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    incluirTaxa();
                }
            }
        });
    }
    
    /**
     * Lazy single instance. Sale parameters are re-read only when a new dialog is built, which
     * happens on first use and after every close, because fecharFormulario clears formVendaConfirmaTaxaDeEntrega.
     */
    public static FormVendaConfirmaTaxaDeEntrega getInstancia() {
        if (formVendaConfirmaTaxaDeEntrega == null) {
            formVendaConfirmaTaxaDeEntrega = new FormVendaConfirmaTaxaDeEntrega();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formVendaConfirmaTaxaDeEntrega;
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

        // A close made by the window system disposes the dialog without passing through
        // fecharFormulario, so in that case the static instance is not cleared.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred sizes are all 774x257, so pack() at the end settles on
        // exactly that size.
        setMaximumSize(new Dimension(774, 257));
        setMinimumSize(new Dimension(774, 257));
        setUndecorated(true);
        setPreferredSize(new Dimension(774, 257));

        // The 6 px empty border keeps the three stacked panels inset from the dialog edge.
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        // Style 0 is Font.PLAIN; the buttons below use 1, Font.BOLD.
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
        txtInformacao.setText("Cobrar taxa de entrega ?");
        centro.add(txtInformacao, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Gaps of 20 px around two 350 px buttons need 20+350+20+350+20 = 760 px, under the 762 px
        // left after principal's two 6 px margins, so both buttons fit on one row.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath, and ImageIcon(URL) then
        // throws NullPointerException, so construction and thus getInstancia fail.
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        // The keys bound in the constructor are S and N; no binding for the digits 1 or 2 is made
        // in this class.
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
        // A click on Não is the only path here that calls removerTaxa.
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
        incluirTaxa();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        removerTaxa();
    }//GEN-LAST:event_btNaoActionPerformed
    
    /**
     * Clearing the static reference before dispose makes any later getInstancia build a new dialog
     * instead of returning this disposed one.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaConfirmaTaxaDeEntrega = null;
        this.dispose();
    }

    /**
     * The table is updated before the message, and the dialog closes only after both; an exception
     * from either leaves the dialog open and the instance still set.
     */
    public void removerTaxa() {
        FormVendaTabela.getInstancia().removerTaxaDeEntrega();
        MensagemUtil.mensagemGrande("<html><h1>Taxa removida</h1></html>");
        fecharFormulario();
    }

    /**
     * Mirrors removerTaxa with adicionarTaxaDeEntrega; it is public, so code outside the dialog
     * can apply the fee the same way.
     */
    public void incluirTaxa() {
        FormVendaTabela.getInstancia().adicionarTaxaDeEntrega();
        MensagemUtil.mensagemGrande("<html><h1>Taxa adicionada</h1></html>");
        fecharFormulario();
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
