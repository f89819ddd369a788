package com.galrinia.util.cellrenderer.botao;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor that puts a button in a cell. A click runs the action and then ends editing, so the table
 * goes back to its renderer.
 */
public class ButtonCellEditorOperacao extends AbstractCellEditor implements TableCellEditor {

    private JButton button;
    /**
     * The value of the cell being edited.
     */
    private Object clickedValue;
    private Color selectedColor = new Color(61, 128, 223);
    private Color alternateColor = new Color(255, 204, 0);
    private ImageIcon icon;
    private String texto;

    /**
     * Create a new ButtonCellEditor.
     *
     * @param action an ActionListener that is notified when the button is pressed in the editor
     * @param texto
     */
    public ButtonCellEditorOperacao(ActionListener action, String texto) {
        this(action, null, texto);
    }

    /**
     * Create a new ButtonCellEditor.
     * <p>
     * If no icon is specified (i.e. is null), a default icon is used.
     * </p>
     *
     * @param action an ActionListener that is notified when the button is pressed in the editor
     * @param icon
     * @param texto
     */
    public ButtonCellEditorOperacao(ActionListener action, ImageIcon icon, String texto) {
        if (icon != null)
            this.icon = icon;
        else
            this.icon = new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_xml_24px_1.png"));

        this.texto = texto;

        button = new JButton(texto);
        button.setIcon(icon);
        button.setBorder(null);
        button.setFocusPainted(false);
        // The action runs before fireEditingStopped, so while it runs the editor is still active
        // and getCellEditorValue returns the clicked cell's value. Editing ends even when action
        // is null.
        button.addActionListener(actionEvent -> {
            if (action != null)
                action.actionPerformed(actionEvent);
            fireEditingStopped();
        });
    }

    /**
     * Return the value of the cell being edited.
     *
     * @return clicked value
     */
    @Override
    public Object getCellEditorValue() {
        // This returns the value the cell already had, so stopping the edit writes it back to the
        // model unchanged.
        return clickedValue;
    }

    /**
     * Store the cell value and prepare the button component.
     *
     * @param table      The JTable.
     * @param value      The value of the cell being edited.
     * @param isSelected is the cell selected.
     * @param row        the row of the cell being edited.
     * @param column     The column of the cell being edited.
     * @return the button component.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // One button serves every row, so the row's value and look are reset on each call.
        this.clickedValue = value;
        button.setText(texto);
        // this.icon holds the default when the constructor was given null.
        button.setIcon(icon);

        button.setForeground(new Color(56, 56, 56));
        // Even rows are yellow and odd rows white. A selected row overrides both.
        button.setBackground(row % 2 == 0 ? alternateColor : Color.white);

        // The color follows the table's row selection, not the isSelected argument.
        if (table.isRowSelected(row)) {
            button.setBackground(selectedColor);
        }
        return button;
    }
}
