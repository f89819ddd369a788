/*
 * Draws the placeholder on top of the normal painting, but only while the text is empty and the
 * placeholder is not. setPlaceholder turns null into "" and repaints, so the change shows at once.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.JTextField;

/**
 * Text field that shows a grey hint, its placeholder, while it is empty.
 */
public class SJTextFieldPlaceholder extends JTextField {

    private String placeholder = "";

    public SJTextFieldPlaceholder() {
        super();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (placeholder.isEmpty() || !getText().isEmpty()) {
            return;
        }
        // Drawing on a copy keeps the hint, colour and font from leaking into the caller's
        // Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(new Color(150, 150, 150));
        g2.setFont(getFont());
        Insets in = getInsets();
        // Centres the line inside the insets. With a height of 30, insets of 5 and 5, a font
        // height of 16 and an ascent of 12, the baseline is 5 + (20 - 16) / 2 + 12 = 19.
        int y = in.top + (getHeight() - in.top - in.bottom - g2.getFontMetrics().getHeight()) / 2 + g2.getFontMetrics().getAscent();
        g2.drawString(placeholder, in.left + 2, y);
        g2.dispose();
    }
}
