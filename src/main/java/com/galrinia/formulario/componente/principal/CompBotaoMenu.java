/*
 * Wraps a single large coloured icon button in a transparent panel with 3 px padding, so the
 * button fills the panel's centre. The button is public so callers can set its text, icon and
 * action.
 */
package com.galrinia.formulario.componente.principal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class CompBotaoMenu extends javax.swing.JPanel {

    public CompBotaoMenu() {
        initComponents();
    }

    private void initComponents() {
        btOperacao = new JButton();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Non-opaque, so the white background set above is never painted and only the button and
        // padding gap show.
        setOpaque(false);
        setLayout(new BorderLayout());

        btOperacao.setBackground(new Color(255, 153, 153));
        btOperacao.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btOperacao.setForeground(new Color(255, 255, 255));
        btOperacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_bulleted_list_36px.png"))); // NOI18N
        btOperacao.setText(" CADASTRO");
        btOperacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        add(btOperacao, BorderLayout.CENTER);
    }

    /**
     * Public field; callers reach the button directly to attach listeners or relabel it.
     */
    public JButton btOperacao;

}
