/*
 * Makes the preferred size tall by swapping its width and height. It paints the background itself
 * when the button is opaque and content-filled, then turns a copy of the graphics a quarter turn
 * and draws the text centred in the inset area. Any angle other than 90 takes the 270 branch.
 */
package com.galrinia.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Draws a button's text turned on its side: 90 reads bottom to top, 270 top to bottom. The button
 * is laid out tall instead of wide.
 */
public class VerticalButtonUI extends BasicButtonUI {

    private final int angulo;

    public VerticalButtonUI(int angulo) {
        this.angulo = angulo;
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = super.getPreferredSize(c);
        // For example, a preferred size of 80x24 becomes 24x80.
        return new Dimension(d.height, d.width);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton botao = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (botao.isContentAreaFilled() && botao.isOpaque()) {
            g2.setColor(botao.getBackground());
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        g2.setFont(botao.getFont());
        // A disabled button draws its text in a brighter shade of its foreground.
        g2.setColor(botao.isEnabled() ? botao.getForeground() : botao.getForeground().brighter());
        FontMetrics fm = g2.getFontMetrics();
        Insets in = c.getInsets();
        Rectangle area = new Rectangle(in.left, in.top, c.getWidth() - in.left - in.right, c.getHeight() - in.top - in.bottom);
        String texto = botao.getText() == null ? "" : botao.getText();
        int largura = fm.stringWidth(texto);
        if (angulo == 90) {
            // After a -90 degree turn, user point (x, y) lands at device point (y, -x). The text
            // therefore starts at device y = area.y + (area.height + largura) / 2, the bottom of
            // the centred span, and runs upward.
            g2.rotate(-Math.PI / 2);
            g2.drawString(texto, -(area.y + (area.height + largura) / 2), area.x + (area.width - fm.getHeight()) / 2 + fm.getAscent());
        } else {
            // After a +90 degree turn, user point (x, y) lands at device point (-y, x). The text
            // starts at the top of the centred span and runs downward. With an area width of 24, a
            // font height of 16 and an ascent of 12, the baseline falls at device x = 8.
            g2.rotate(Math.PI / 2);
            g2.drawString(texto, area.y + (area.height - largura) / 2, -(area.x + (area.width + fm.getHeight()) / 2 - fm.getAscent()));
        }
        g2.dispose();
    }
}
