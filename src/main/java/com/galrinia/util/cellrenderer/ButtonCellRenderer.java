/*
 * Renders every cell of a column as the same borderless JButton showing an icon from the
 * classpath; the cell value is ignored. The no-argument constructor uses a magnifier icon path.
 */
package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ButtonCellRenderer extends DefaultTableCellRenderer {

    private final static Logger log = LoggerFactory.getLogger(ButtonCellRenderer.class);
    private Color selectedColor = new Color(61, 128, 223);
    private Color alternateColor = new Color(255, 204, 0);

    private String pathIcon;
    private JButton button;

    public ButtonCellRenderer() {
        this("/com/galrinia/imagens/icon/magnifier.png");
    }

    /**
     * Construtor
     *
     * @param pathIcon - Caminho do icone
     */
    public ButtonCellRenderer(String pathIcon) {
        // A blank path is accepted here; it only logs a warning on each paint and sets no icon.
        this.pathIcon = pathIcon;
        button = new JButton("");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (StringUtils.isNotBlank(pathIcon)) {
            // The icon is reloaded on every call; requireNonNull throws NullPointerException when
            // the path names no resource.
            button.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(pathIcon))));
        } else {
            log.warn("Icone informado é vazio...");
        }
        button.setBorder(null);
        button.setFocusPainted(false);
        Color background = row % 2 == 0 ? alternateColor : Color.white;
        // Selection overrides the row stripe and focus is ignored: row 0 unselected gives
        // alternateColor, row 1 white, any selected row selectedColor.
        background = isSelected ? selectedColor : background;
        button.setForeground(new Color(56, 56, 56));
        button.setBackground(background);
        return button;
    }
}
