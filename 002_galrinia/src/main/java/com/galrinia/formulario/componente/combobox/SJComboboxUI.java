/*
 * Swaps the arrow button of BasicComboBoxUI for a flat, borderless, non-focusable button with an
 * expand-arrow icon. The button's background lightens while the mouse is over it and returns to
 * grey when the mouse leaves.
 */
package com.galrinia.formulario.componente.combobox;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class SJComboboxUI extends BasicComboBoxUI {

    @Override
    protected JButton createArrowButton() {
        JButton botao = new JButton();
        // The combo box's layout sets the arrow button's final bounds, so this size is only the
        // starting value.
        botao.setSize(new Dimension(40, 40));
        botao.setFocusPainted(false);
        botao.setFocusable(false);
        botao.setCursor(new Cursor(Cursor.HAND_CURSOR));
        botao.setBackground(new Color(230, 230, 230));
        botao.setIcon(new ImageIcon(SJComboboxUI.class.getResource("/com/galrinia/imagens/pichon/x24/icons8_expand_arrow_20px.png")));
        botao.setBorder(new EmptyBorder(0, 0, 0, 0));
        botao.setOpaque(false);

        // Entering sets the background to 250 grey and exiting restores the 230 grey set above, so
        // the two values must stay in sync.
        botao.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                ((JButton) e.getSource()).setBackground(new Color(230, 230, 230));
            }
            
            @Override
            public void mouseEntered(MouseEvent e) {
                ((JButton) e.getSource()).setBackground(new Color(250, 250, 250));
            }

        });
        return botao;
    }

}
