/*
 * Restyles a given JScrollPane in place with an empty one-pixel border, a fully transparent
 * viewport colour, ScrollBarCustom bars on both axes with the same yellow background, and a
 * non-opaque panel in the upper-right corner.
 */
package com.galrinia.formulario.componente.scrolbar;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ScrollUIUtil {

    public static void aplicarScrollBarUI(JScrollPane scroll){
        scroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroll.getViewport().setBackground(new Color(250, 252, 252, 0));
        
        ScrollBarCustom sbV = new ScrollBarCustom();
        ScrollBarCustom sbH = new ScrollBarCustom();
        sbH.setBackground(new Color(255, 204, 0));
        sbV.setOrientation(JScrollBar.VERTICAL);
        sbH.setOrientation(JScrollBar.HORIZONTAL);
        sbV.setBackground(new Color(255, 204, 0));
        scroll.setVerticalScrollBar(sbV);
        scroll.setHorizontalScrollBar(sbH);

        JPanel p = new JPanel();
        // A non-opaque JPanel paints no background, so the colour set next does not show.
        p.setOpaque(false);
        p.setBackground(new java.awt.Color(255, 204, 0));

        scroll.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, p);
        scroll.setOpaque(false);
    }
}
