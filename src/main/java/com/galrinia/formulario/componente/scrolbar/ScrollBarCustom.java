package com.galrinia.formulario.componente.scrolbar;

import java.awt.Dimension;
import javax.swing.JScrollBar;

/**
 * Slim scroll bar drawn by SJScrollBarUI, scrolling 16 pixels a step.
 */
public class ScrollBarCustom extends JScrollBar {

    public ScrollBarCustom() {
        setUI(new SJScrollBarUI());
        setPreferredSize(new Dimension(8, 8));
        setUnitIncrement(16);
        setOpaque(false);
    }
}
