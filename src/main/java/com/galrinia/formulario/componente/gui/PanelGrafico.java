package com.galrinia.formulario.componente.gui;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/**
 * Transparent panel that holds a dashboard chart.
 */
public class PanelGrafico extends JPanel {

    public PanelGrafico() {
        super(new BorderLayout());
        setOpaque(false);
    }
}
