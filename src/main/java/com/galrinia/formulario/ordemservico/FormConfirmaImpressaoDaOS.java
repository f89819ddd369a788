/*
 * Shows an undecorated confirmation dialog that asks whether to print a service order and, on
 * confirmation, hands the sale in vendaImpressao to VendaImprimirOrcamento. Callers get the dialog
 * through getInstancia, which also rereads the sale parameters, and must set vendaImpressao before
 * the user confirms. Every confirm path (the Sim button, Enter on it, the S key) runs
 * imprimirOrcamento and then fecharFormulario. Every cancel path (the Não button, Enter on it, N,
 * Escape) runs only fecharFormulario, which drops the shared static instance so the next
 * getInstancia call starts fresh.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormConfirmaImpressaoDaOS extends JDialog {
    /**
     * Static and never cleared by fecharFormulario, so it keeps the last sale until a caller
     * assigns another; it must be set before any confirm path runs, because imprimirOrcamento
     * passes it to the printer when the print parameter is on.
     */
    public static Venda vendaImpressao; // DADOS DA VENDA QUE SERA IMPRESSA
    private JDialog janela;
    /**
     * Holds the open dialog between getInstancia calls; null means no dialog is open and the next
     * call must build one.
     */
    private static FormConfirmaImpressaoDaOS formConfirmaImpressaoDaOS;
    public static Boolean operacao = false;

    /**
     * Creates new form FormConfirmaImpressaoDaOS
     */
    public FormConfirmaImpressaoDaOS() {
        // initComponents must run first: it creates btSim and btNao, which are used below, and
        // makes the window undecorated. A Dialog rejects a background with alpha below 255 unless
        // it is undecorated, so the transparent color set next would throw
        // IllegalComponentStateException if this order were reversed.
        initComponents();

        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());

        btSim.grabFocus();

        // Each binding below uses WHEN_IN_FOCUSED_WINDOW, so the key works whichever component in
        // the dialog has focus. Modifiers 0 with onKeyRelease false means it fires on the plain
        // key press, without Shift or Ctrl.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // S confirms with the same sequence as the Sim button: print first, then close.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                imprimirOrcamento();
                fecharFormulario();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);

        // N cancels without printing, like Escape and the Não button.
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);

        // The arrow keys only move focus: Right goes to btSim and Left to btNao. A following Enter
        // then reaches the key listener of whichever button was chosen.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);

        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        // Enter is handled by these explicit key listeners, which fire only while that button has
        // focus. With focus anywhere else, no handler in this class reacts to Enter.
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });

        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    imprimirOrcamento();
                    fecharFormulario();
                }
            }
        });

    }

    /**
     * Lazy singleton. fecharFormulario clears formConfirmaImpressaoDaOS, so after each close the next call
     * builds a new dialog and rereads the sale parameters. While the dialog stays open, repeated
     * calls return the same instance without rereading.
     */
    public static FormConfirmaImpressaoDaOS getInstancia() {

        // The parameters are read right after construction and before the caller shows the dialog,
        // so imprimirOrcamento later sees the current print setting.
        if (formConfirmaImpressaoDaOS == null) {
            formConfirmaImpressaoDaOS = new FormConfirmaImpressaoDaOS();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        return formConfirmaImpressaoDaOS;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel3 = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // The size is pinned to 834 by 246 through the minimum, maximum and preferred sizes, so
        // pack at the end yields exactly that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new Dimension(834, 246));
        setMinimumSize(new Dimension(834, 246));
        setUndecorated(true);
        setPreferredSize(new Dimension(834, 246));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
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

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR ORDEM DE SERVIÇO ?");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(43, 131, 201));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws a NullPointerException, so a missing icon stops the dialog from being built at
        // all.
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new Dimension(350, 54));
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

    /**
     * Click handler for the Sim button; it prints before closing, the same order as the S key and
     * Enter on btSim.
     */
    private void btSimActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        imprimirOrcamento();
        fecharFormulario();//GEN-LAST:event_btSimActionPerformed

    }

    private void btNaoActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Every close action in this class ends here. It clears the static instance so getInstancia
     * builds a new dialog next time, then disposes the window to release its native resources;
     * vendaImpressao is left untouched.
     */
    private void fecharFormulario() {

        janela = null;
        formConfirmaImpressaoDaOS = null;
        this.dispose();

    }

    /**
     * The parameter read in getInstancia decides the branch. When
     * getVisualizarImprimirFechamentoMesa is true, the sale in vendaImpressao is passed to
     * imprimir; when it is false, visualizar is called with no sale argument. A new
     * VendaImprimirOrcamento is created on each call.
     */
    private void imprimirOrcamento() {

        VendaImprimirOrcamento impressora = new VendaImprimirOrcamento();
        if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarImprimirFechamentoMesa()) {
            impressora.imprimir(vendaImpressao);
        } else {
            impressora.visualizar();
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    // End of variables declaration//GEN-END:variables

}
