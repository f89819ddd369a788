package com.galrinia.util.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes a table cell act as an icon button. A click runs the caller's ActionListener and then ends
 * editing. The value the cell held when editing started is returned as the editor value, so the
 * model gets back what it had. One button is reused for every row and recoloured each time it is
 * shown.
 */
public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final Logger log = LoggerFactory.getLogger(ButtonCellEditor.class);
    private JButton button;
    private Object clickedValue;
    private Color selectedColor = new Color(61, 128, 223);
    private Color alternateColor = new Color(255, 204, 0);
    private String pathIcon;

    /**
     * A non-blank pathIcon must exist on the classpath, or requireNonNull throws
     * NullPointerException here; a blank path only logs a warning and leaves the button without an
     * icon.
     */
    public ButtonCellEditor(ActionListener action, String pathIcon) {
        this.pathIcon = pathIcon;
        button = new JButton();
        button.setBorder(null);
        button.setFocusPainted(false);
        // The listener runs first, while the table is still editing. Then fireEditingStopped makes
        // JTable read getCellEditorValue and write it back with setValueAt.
        button.addActionListener(actionEvent -> {
            if (action != null) {
                action.actionPerformed(actionEvent);
            }
            fireEditingStopped();
        });
        if (StringUtils.isNotBlank(pathIcon)) {
            button.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(this.pathIcon))));
        } else {
            log.warn("Icone informado é vazio...");
        }
    }

    /**
     * Uses the magnifier icon as the default.
     */
    public ButtonCellEditor(ActionListener action) {
        this(action, "/com/galrinia/imagens/icon/magnifier.png");
    }

    @Override
    public Object getCellEditorValue() {
        return clickedValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so that getCellEditorValue returns the cell's original value once the click ends
        // editing.
        clickedValue = value;
        button.setText("");
        button.setForeground(new Color(56, 56, 56));
        // Even rows are yellow and odd rows white; a selected row overrides this with the blue
        // selection colour.
        button.setBackground((row % 2 == 0) ? alternateColor : Color.white);
        if (table.isRowSelected(row)) {
            button.setBackground(selectedColor);
        }
        return button;
    }
}
