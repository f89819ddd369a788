/*
 * Gives combo boxes a flat arrow button with no border, no focus painting, a hand cursor and an
 * arrow icon loaded from the classpath. Its background switches between two greys as the mouse
 * enters and leaves it.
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
        JButton arrowButton = new JButton();
        arrowButton.setSize(new Dimension(40, 40));
        arrowButton.setFocusPainted(false);
        // Because the button is not focusable, clicking the arrow never takes keyboard focus away
        // from the combo box.
        arrowButton.setFocusable(false);
        arrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        arrowButton.setBackground(new Color(230, 230, 230)); // cinza
        arrowButton.setIcon(new ImageIcon(SJComboboxUI.class.getResource("/com/galrinia/imagens/pichon/x24/icons8_expand_arrow_20px.png")));

        arrowButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        arrowButton.setOpaque(false);

        // The listener is attached only to this button, so the event source is always the arrow
        // button. Entering sets the background to 250,250,250, and leaving restores the initial
        // 230,230,230.
        arrowButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseExited(MouseEvent e) {
                ((JButton) e.getSource()).setBackground(new Color(230, 230, 230));// cinza
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                ((JButton) e.getSource()).setBackground(new Color(250, 250, 250)); // Branco
            }
        });
        return arrowButton;
    }
}
