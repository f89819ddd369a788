/*
 * Each corner's radius shapes one of four full-panel outlines, and painting fills their
 * intersection in the background colour, so a corner left at radius 0 stays square.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components.panelborda;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import javax.swing.JPanel;

/**
 * Panel whose background is painted with each corner rounded by its own radius.
 */
public class PanelRound extends JPanel {

    private int roundTopLeft = 0;
    private int roundTopRight = 0;
    private int roundBottomLeft = 0;
    private int roundBottomRight = 0;

    /**
     * Not opaque, so the areas cut off at the corners are left to the parent's painting.
     */
    public PanelRound() {
        setOpaque(false);
    }

    public int getRoundTopLeft() {
        return roundTopLeft;
    }

    public void setRoundTopLeft(int roundTopLeft) {
        this.roundTopLeft = roundTopLeft;
        repaint();
    }

    public int getRoundTopRight() {
        return roundTopRight;
    }

    public void setRoundTopRight(int roundTopRight) {
        this.roundTopRight = roundTopRight;
        repaint();
    }

    public int getRoundBottomLeft() {
        return roundBottomLeft;
    }

    public void setRoundBottomLeft(int roundBottomLeft) {
        this.roundBottomLeft = roundBottomLeft;
        repaint();
    }

    public int getRoundBottomRight() {
        return roundBottomRight;
    }

    public void setRoundBottomRight(int roundBottomRight) {
        this.roundBottomRight = roundBottomRight;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        // Intersecting keeps a point only if all four shapes hold it, so each corner takes the
        // rounding of its own shape and the squared-off fill of the other three.
        Area area = new Area(canto(roundTopLeft, 0, 0));
        area.intersect(new Area(canto(roundTopRight, 1, 0)));
        area.intersect(new Area(canto(roundBottomLeft, 0, 1)));
        area.intersect(new Area(canto(roundBottomRight, 1, 1)));
        g2.fill(area);
        g2.dispose();
        // Runs after the fill; for a panel that is not opaque the UI does not paint its own
        // background over it.
        super.paintComponent(g);
    }

    /**
     * The whole panel with one corner rounded: the rounded rectangle, joined with the rectangles
     * that square off the three other corners.
     */
    private Shape canto(int raio, int direita, int baixo) {
        int w = getWidth();
        int h = getHeight();
        // The value serves as the arc's width and height, capped at the shorter side. E.g. 200 by
        // 100 with raio 30 at the top left: direita 0 and baixo 0 add the right half from x = 100
        // and the bottom half from y = 50, so only the top-left curve is left.
        int r = Math.min(raio, Math.min(w, h));
        Area area = new Area(new RoundRectangle2D.Double(0, 0, w, h, r, r));
        double meiaLargura = w / 2.0;
        double meiaAltura = h / 2.0;
        area.add(new Area(new Rectangle2D.Double(direita == 1 ? 0 : meiaLargura, 0, meiaLargura, h)));
        area.add(new Area(new Rectangle2D.Double(0, baixo == 1 ? 0 : meiaAltura, w, meiaAltura)));
        return area;
    }
}
