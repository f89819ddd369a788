/*
 * Paints a flat button as a rounded block in its background colour, with the label drawn on top. A
 * mouse listener keeps a hover flag that paintComponent reads, along with the enabled and pressed
 * state, to pick the fill colour.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;

/**
 * Flat button: its background colour is painted as a rounded block with no bevel, lighter while
 * the mouse is over it and darker while pressed.
 */
public class SJButtonFlat extends JButton {

    /**
     * Set on mouse enter and cleared on exit; each change repaints so the brighter hover fill
     * appears at once.
     */
    private boolean sobre;
    private int round = 6;

    public SJButtonFlat() {
        // With fill, border and opacity off, the superclass paints no background, so only the
        // rounded block shows.
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                sobre = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                sobre = false;
                repaint();
            }
        });
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy keeps the hint and colour from leaking into the later super call.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color cor = getBackground();
        // Disabled outranks pressed, and pressed outranks hover.
        if (!isEnabled()) {
            cor = Color.LIGHT_GRAY;
        } else if (getModel().isPressed()) {
            cor = cor.darker();
        } else if (sobre) {
            cor = cor.brighter();
        }
        g2.setColor(cor);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), round, round);
        g2.dispose();
        // Runs after the fill so the text and icon are drawn over it.
        super.paintComponent(g);
    }
}
