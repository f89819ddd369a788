/*
 * A single JButton serves as both the renderer and the editor of a table column. Rendering only
 * recolors the shared button. Clicking it runs the given action and then ends editing, and the
 * value of the clicked cell is kept for getCellEditorValue. Row colors alternate, and selected
 * rows take a fixed highlight.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ButtonCellEditor
        extends AbstractCellEditor
        implements TableCellEditor,
        TableCellRenderer
{

    private static final Logger log = LoggerFactory.getLogger(ButtonCellEditor.class);

    /**
     * The same instance is returned for every cell, so each call must reset its text and
     * background.
     */
    private final JButton button;

    private Object clickedValue;

    private final Color selectedColor = new Color(61, 128, 223);

    private final Color alternateColor = new Color(255, 204, 0);

    private final String pathIcon;

    public ButtonCellEditor(ActionListener action, String pathIcon) {
        this.pathIcon = pathIcon;
        this.button = new JButton();
        this.button.setBorder(null);
        this.button.setFocusPainted(false);
        this.button.setOpaque(true);

        // fireEditingStopped runs after the action so that the table leaves edit mode even when no
        // action is given.
        this.button.addActionListener(actionEvent -> {
            if (action != null) {
                action.actionPerformed(actionEvent);
            }
            ButtonCellEditor.this.fireEditingStopped();
        });

        if( StringUtils.isNotBlank(pathIcon) ){
            // The icon is a classpath resource, and a path that cannot be found throws
            // NullPointerException here.
            this.button.setIcon(new ImageIcon(
                    Objects.requireNonNull(getClass().getResource(this.pathIcon))
            ));
        }
        else {
            log.warn("Icone informado é vazio...");
        }
    }

    @Override
    public Object getCellEditorValue() {
        return clickedValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        clickedValue = value;
        this.button.setText("");
        this.button.setForeground(new Color(56, 56, 56));
        // Selected rows are blue, even rows yellow and odd rows white, so unselected row 2 is
        // yellow and row 3 is white.
        this.button.setBackground(isSelected ? selectedColor : ((row % 2) == 0 ? alternateColor : Color.white));
        return this.button;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.button.setText("");
        this.button.setBackground(isSelected ? selectedColor : ((row % 2) == 0 ? alternateColor : Color.white));
        return this.button;
    }
}
