/*
 * Draws an "Obs." button in a table column and shows the sale's note text when the button is
 * clicked. The constructor installs one instance as both renderer and editor of the given column.
 * Rendering reuses renderButton for every cell. Editing captures the cell value into text, which
 * actionPerformed then displays.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class VendaObservacaoButton extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    private Color whiteColor      = new Color(255, 255, 255);
    private Color alternateColor  = new Color(255, 204, 0);
    private Color selectedColor   = new Color(61, 128, 223);

    JTable table;
    JButton renderButton;
    JButton editButton;
    String text;
    Font f = new Font("Segoe UI Semibold", Font.PLAIN, 10);

    public VendaObservacaoButton(JTable table, int column) {
        this.table = table;
        //Configura button para ser desenhado.
        renderButton = new JButton();
        //Configura botão para aceitar eventos.
        editButton = new JButton();        
        renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));
        renderButton.setBorderPainted(false);
        editButton.setBorderPainted(false);
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setFont(f);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

        Color bg;

        // Focused and selected cells use the blue selection color. Unselected rows alternate, with
        // even rows (0, 2, ...) yellow and odd rows white. One button is shared by all cells, so
        // its properties are set again on each call.
        if (hasFocus) {
            bg = selectedColor;
            renderButton.setBackground(bg);
            renderButton.setForeground(isSelected ? Color.white : Color.black);
        } else if (!isSelected) {
            bg = (row % 2 == 0) ? alternateColor : whiteColor;
            renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));
        } else {
            bg = selectedColor;
        }
        
        renderButton.setBackground(bg);
        renderButton.setForeground(isSelected ? Color.white : Color.black);
        renderButton.setText("Obs.");
        return renderButton;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value, boolean isSelected, int row, int column) {

        // A null cell becomes an empty string, which actionPerformed treats as a sale without
        // notes.
        text = (value == null) ? "" : value.toString();
        editButton.setText( "Vizualizando" );
        return editButton;
    }

    /**
     * Returns the captured text unchanged, so when editing stops JTable writes the same value back
     * to the model.
     */
    public Object getCellEditorValue() {
        return text;
    }

    public void actionPerformed(ActionEvent e) {
        // Editing stops before the dialog opens so the table leaves edit mode. Non-empty text
        // opens in a large-font dialog; otherwise a short notice is shown.
        fireEditingStopped();
        if (text.length() > 0) {
            DialogInformacao.showFonte24(text);
        } else {
            MensagemUtil.mensagemGrande("Venda sem obseraçõest".substring(0, 20));
        }
    }
}
