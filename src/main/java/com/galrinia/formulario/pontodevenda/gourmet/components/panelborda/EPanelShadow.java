package com.galrinia.formulario.pontodevenda.gourmet.components.panelborda;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel that paints its background as a rounded card with a soft shadow around it. The shadow
 * falls on the side given by its ShadowType (all round by default); the card fills what is left,
 * and an empty border of the shadow's width keeps the children off the shadow.
 */
public class EPanelShadow extends JPanel {

    private ShadowType shadowType = ShadowType.CENTER;
    private int shadowSize = 4;
    private float shadowOpacity = 0.35f;
    private Color shadowColor = Color.BLACK;
    private int round = 8;

    public EPanelShadow() {
        setOpaque(false);
        setBackground(Color.WHITE);
        ajustarBorda();
    }

    private void ajustarBorda() {
        Insets m = margem();
        setBorder(BorderFactory.createEmptyBorder(m.top, m.left, m.bottom, m.right));
    }

    public ShadowType getShadowType() {
        return shadowType;
    }

    public void setShadowType(ShadowType shadowType) {
        this.shadowType = shadowType;
        ajustarBorda();
        repaint();
    }

    public int getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        ajustarBorda();
        repaint();
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
        repaint();
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
        repaint();
    }

    /** Space left for the shadow on each side, as the shadow type places it. */
    private Insets margem() {
        int s = shadowSize;
        switch (shadowType) {
            case TOP_RIGHT:
                return new Insets(0, s, s, 0);
            case TOP_LEFT:
                return new Insets(0, 0, s, s);
            case BOT_RIGHT:
                return new Insets(s, s, 0, 0);
            case BOT_LEFT:
                return new Insets(s, 0, 0, s);
            case BOT:
                return new Insets(0, s, s, s);
            case TOP:
                return new Insets(s, s, 0, s);
            default:
                return new Insets(s, s, s, s);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Insets m = margem();
        int w = getWidth() - m.left - m.right;
        int h = getHeight() - m.top - m.bottom;
        if (w > 0 && h > 0) {
            // Layers of the shadow colour, each a little smaller and lighter, give the soft edge.
            int dx = shadowOffsetX(m);
            int dy = shadowOffsetY(m);
            for (int i = shadowSize; i > 0; i--) {
                float alpha = shadowOpacity * (shadowSize - i + 1) / (shadowSize * (float) shadowSize);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(1f, alpha)));
                g2.setColor(shadowColor);
                g2.fillRoundRect(m.left + dx - i, m.top + dy - i, w + 2 * i, h + 2 * i, round + i, round + i);
            }
            g2.setComposite(AlphaComposite.SrcOver);
            g2.setColor(getBackground());
            g2.fillRoundRect(m.left, m.top, w, h, round, round);
        }
        g2.dispose();
        super.paintComponent(g);
    }

    private int shadowOffsetX(Insets m) {
        return m.left == 0 && m.right > 0 ? Math.min(shadowSize, 2) : (m.right == 0 && m.left > 0 ? -Math.min(shadowSize, 2) : 0);
    }

    private int shadowOffsetY(Insets m) {
        return m.top == 0 && m.bottom > 0 ? Math.min(shadowSize, 2) : (m.bottom == 0 && m.top > 0 ? -Math.min(shadowSize, 2) : 0);
    }
}
