package com.galrinia.formulario.componente.panel.paneltab;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tabs: no borders, the selected tab in blue under white text, the others plain; no content
 * border around the pages.
 */
public class D2TabbedPaneUI extends BasicTabbedPaneUI {

    private static final Color SELECIONADA = new Color(61, 128, 223);

    @Override
    protected void installDefaults() {
        super.installDefaults();
        tabInsets = new Insets(8, 16, 8, 16);
        contentBorderInsets = new Insets(0, 0, 0, 0);
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(isSelected ? SELECIONADA : tabPane.getBackground());
        g2.fillRect(x, y, w, h);
        g2.dispose();
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        // Flat tabs: no border.
    }

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
            java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
        // No dotted focus line.
    }

    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        // The pages fill the pane without a frame.
    }

    @Override
    protected void paintText(Graphics g, int tabPlacement, java.awt.Font font, java.awt.FontMetrics metrics, int tabIndex,
            String title, java.awt.Rectangle textRect, boolean isSelected) {
        g.setFont(font);
        g.setColor(isSelected ? Color.WHITE : tabPane.getForegroundAt(tabIndex));
        g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
    }
}
