package com.galrinia.formulario.componente.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Left side of the dashboard before the quick-access buttons are put there: the signed-in user,
 * the avatar in the header panel and the name under it, both set at login.
 */
public class Menu extends JPanel {

    /** Header of the menu, holding the user's avatar. */
    public static class PanelMoving extends JPanel {

        public final JLabel txtTitulo = new JLabel("", SwingConstants.CENTER);

        public PanelMoving() {
            super(new BorderLayout());
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(15, 10, 5, 10));
            add(txtTitulo, BorderLayout.CENTER);
        }
    }

    public final PanelMoving panelMoving = new PanelMoving();
    public final JLabel txtTitulo = new JLabel("", SwingConstants.CENTER);

    public Menu() {
        super(new BorderLayout());
        setOpaque(false);
        txtTitulo.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 14));
        txtTitulo.setForeground(new Color(45, 52, 54));
        txtTitulo.setVerticalAlignment(SwingConstants.TOP);
        add(panelMoving, BorderLayout.NORTH);
        add(txtTitulo, BorderLayout.CENTER);
    }
}
