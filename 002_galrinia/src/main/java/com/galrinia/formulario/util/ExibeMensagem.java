/*
 * Shows a modal, undecorated message box with one text and one confirm button. The static
 * getMensagem creates a single dialog on first use and reuses it on every later call. Each call
 * puts the new text into the shared label and hands the dialog to ChamarDialog.chamar. The button,
 * ESC or ENTER closes the dialog with dispose, but the static reference is kept, so the next call
 * shows the same dialog again.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.ChamarDialog;
import com.galrinia.integracao.atualizador.ErpUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ExibeMensagem extends JDialog {

    /**
     * Assigned only in getMensagem and never cleared in this class, so the dialog and its key
     * listeners are built once.
     */
    private static ExibeMensagem retornaTxt;
    private SJButtonFlat btSim1;
    private JPanel centro;
    private JPanel principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private JPanel rodape;
    /**
     * Static, yet initComponents fills it through this, so getMensagem can reach the label of the
     * cached dialog; a second constructor call would repoint it at the newer dialog's label.
     */
    private static JLabel txtInformacao;

    public static void getMensagem(String msgInformacoes) {
        if (retornaTxt == null) {
            retornaTxt = new ExibeMensagem(new JFrame(), true);
        }
        // The html wrapper lets the JLabel wrap long text inside the fixed 807-pixel width; a null
        // message becomes the literal text null inside the tags.
        txtInformacao.setText("<html>" + msgInformacoes + "</html>");
        ChamarDialog.chamar(retornaTxt, true);
    }

    public ExibeMensagem(Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
        // Alpha 0 gives this undecorated dialog a fully transparent background behind the painted
        // panels.
        this.setBackground(new Color(0, 0, 0, 0));
        // Adds a key listener to each component ErpUtil.findComponents returns for the content
        // pane, so ESC disposes the dialog while any of them has focus.
        ErpUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    ExibeMensagem.this.dispose();
                }
            }
        }));
        // A second pass adds a separate ENTER listener, so either key closes the dialog; both are
        // key listeners, so they fire only on the component that receives the key event.
        ErpUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    ExibeMensagem.this.dispose();
                }
            }
        }));
    }

    private void initComponents() {
        this.principal1 = new EPanelShadow();
        this.principal = new JPanel();
        this.centro = new JPanel();
        this.txtInformacao = new JLabel();
        this.rodape = new JPanel();
        this.btSim1 = new SJButtonFlat();
        // Disposing keeps the object alive, which lets getMensagem show the same dialog again.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, preferred and current size are all 807 by 250, so the pack call at the end
        // keeps that size.
        this.setMinimumSize(new Dimension(807, 250));
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(807, 250));
        this.setSize(new Dimension(807, 250));
        this.principal1.setBackground(new Color(255, 204, 0));
        this.principal1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.principal1.setForeground(new Color(255, 204, 0));
        this.principal1.setLayout(new BorderLayout());
        this.principal.setBackground(new Color(240, 240, 240));
        this.principal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.principal.setOpaque(false);
        this.principal.setLayout(new BorderLayout());
        this.centro.setBackground(new Color(255, 255, 255));
        this.centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.centro.setOpaque(false);
        this.centro.setLayout(new BorderLayout(15, 15));
        this.txtInformacao.setHorizontalAlignment(SwingConstants.CENTER);
        this.txtInformacao.setText("Mensagem:");
        this.txtInformacao.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
        this.txtInformacao.setForeground(new Color(51, 0, 204));
        this.centro.add(this.txtInformacao, BorderLayout.CENTER);
        this.principal.add(this.centro, BorderLayout.CENTER);
        this.rodape.setBackground(new Color(255, 255, 255));
        this.rodape.setOpaque(false);
        this.rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        this.btSim1.setBackground(new Color(43, 131, 201));
        this.btSim1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btSim1.setForeground(new Color(255, 255, 255));
        this.btSim1.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        this.btSim1.setText("Tudo bem     (APERTE ENTER OU ESC PARA SAIR)");
        this.btSim1.setFont(new Font("Segoe UI Semibold", Font.BOLD, 24));
        this.btSim1.setPreferredSize(new Dimension(700, 54));
        this.btSim1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExibeMensagem.this.btSim1ActionPerformed(evt);
            }
        });
        this.rodape.add(this.btSim1);
        this.principal.add(this.rodape, BorderLayout.SOUTH);
        this.principal1.add(this.principal, BorderLayout.CENTER);
        this.getContentPane().add(this.principal1, BorderLayout.CENTER);

        this.pack();
        // Passing null centres the dialog on the screen rather than on the parent frame.
        this.setLocationRelativeTo(null);
    }

    private void btSim1ActionPerformed(ActionEvent evt) {
        this.dispose();
    }
}
