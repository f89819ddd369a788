/*
 * Paints a tick box by hand: fills the component with its background, then centres a rounded
 * square, blue with a white tick when selected, white with a grey outline otherwise.
 */
package com.galrinia.util.cellrenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JCheckBox;

/**
 * Tick box drawn by hand: a rounded square, filled and ticked when selected.
 */
public class CustomCheckBox extends JCheckBox {

    private static final Color COR = new Color(61, 128, 223);

    public CustomCheckBox() {
        setOpaque(true);
        setFocusable(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics, disposed at the end, so the antialiasing and the
        // 2-pixel stroke do not leak into later painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        // Side is the smaller dimension minus 4, held between 8 and 16: a 20×20 cell gives 16 at
        // offset 2, while a 10-high cell gives 8.
        int lado = Math.max(8, Math.min(16, Math.min(getWidth(), getHeight()) - 4));
        int x = (getWidth() - lado) / 2;
        int y = (getHeight() - lado) / 2;
        if (isSelected()) {
            g2.setColor(COR);
            g2.fillRoundRect(x, y, lado, lado, 4, 4);
            g2.setColor(Color.WHITE);
            g2.setStroke(new BasicStroke(2f));
            g2.drawLine(x + lado / 4, y + lado / 2, x + lado / 2 - 1, y + lado * 3 / 4);
            g2.drawLine(x + lado / 2 - 1, y + lado * 3 / 4, x + lado * 3 / 4 + 1, y + lado / 4);
        } else {
            g2.setColor(Color.WHITE);
            g2.fillRoundRect(x, y, lado, lado, 4, 4);
            g2.setColor(Color.GRAY);
            g2.drawRoundRect(x, y, lado, lado, 4, 4);
        }
        g2.dispose();
    }
}
