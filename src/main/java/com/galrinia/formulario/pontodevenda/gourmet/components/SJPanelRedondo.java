/*
 * Paints a panel as a rounded rectangle filled with a top-to-bottom gradient and outlined in a
 * fixed light gray. The gradient uses color1 and color2 when both are set, and otherwise the
 * component's background and foreground. Both arc sizes default to 20.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class SJPanelRedondo extends JPanel {
    private Color color1;
    private Color color2;
    private int arcWidth  = 20;
    private int arcHeight = 20;

    public SJPanelRedondo() {
        // The panel is not opaque, so the corners outside the rounded shape show the parent behind
        // them.
        setOpaque(false);
    }

    public SJPanelRedondo(int arcWidth, int arcHeight) {
        this(null,null, arcWidth, arcHeight);
    }

    public SJPanelRedondo(Color color1, Color color2) {
        this(color1, color2, 20, 20);
    }

    public SJPanelRedondo(Color color1, Color color2, int arcWidth, int arcHeight) {
        setOpaque(false);
        this.color1    = color1;
        this.color2    = color2;
        this.arcWidth  = arcWidth;
        this.arcHeight = arcHeight;
    }

    @Override
    protected void paintComponent(Graphics grphcs) {

        super.paintComponent(grphcs);
 
        Color gradient1 = this.getBackground();
        Color gradient2 = this.getForeground();
        
        if(this.color1!=null && this.color2!=null){
            gradient1 = this.color1;
            gradient2 = this.color2;
        }
        
        var g2 = (Graphics2D) grphcs;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // The gradient runs vertically, from y 0 down to the panel height.
        GradientPaint g = new GradientPaint(0, 0, gradient1, 0, getHeight(), gradient2);
        g2.setPaint(g);
        // Width and height are reduced by one so the right and bottom edges of the outline fall
        // inside the component's bounds.
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        
        g2.setColor(new Color(219, 222, 231));
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
    }
}
