/*
 * Makes one JTable column a button labeled Obs. that shows the cell's observation text when
 * clicked. As renderer it paints row colors; as editor it stores the cell value in text. A click
 * stops editing and opens DialogInformacao with that text, or shows a message when the text is
 * empty.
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

    /**
     * Unselected rows alternate between the light blue and white, and focused or selected cells
     * use the darker blue.
     */
    private Color whiteColor = new Color(255, 255, 255);
    private Color alternateColor = new Color(153, 204, 255);
    private Color selectedColor = new Color(61, 128, 223);

    JTable table;
    JButton renderButton;
    JButton editButton;

    String text;
    Font f = new Font("Segoe UI Semibold", Font.PLAIN, 10);

    public VendaObservacaoButton(JTable table, int column) {
        super();
        this.table = table;
        renderButton = new JButton();

        editButton = new JButton();
        
        renderButton.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));
        editButton.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));

        renderButton.setBorderPainted(false);
        editButton.setBorderPainted(false);

        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        editButton.setFont(f);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        Color bg;

        // A focused cell takes the selection color even when it is not selected; the shared lines
        // below then apply bg and the foreground in every case.
        if (hasFocus) {
            bg = selectedColor;
            renderButton.setBackground(bg);
            renderButton.setForeground((isSelected ? Color.white : Color.black));

        } else if (!isSelected) {
            // Rows 0 and 2 get the light blue (153, 204, 255) and row 1 gets white.
            bg = row % 2 == 0 ? alternateColor : whiteColor;
            renderButton.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_speaker_notes_24px_1.png")));

        } else {
            bg = selectedColor;
        }

        renderButton.setBackground(bg);
        renderButton.setForeground((isSelected ? Color.white : Color.black));

        renderButton.setText("Obs.");

        return renderButton;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // A null cell becomes an empty string, which the click handler reports as a sale with no
        // observations.
        text = (value == null) ? "" : value.toString();

        editButton.setText("Vizualizando");

        return editButton;
    }

    public Object getCellEditorValue() {
        return text;
    }

    public void actionPerformed(ActionEvent e) {

        // Editing ends before any dialog opens, so the cell leaves edit mode first.
        fireEditingStopped();

        if (text.length() > 0) {

            DialogInformacao.showFonte24(text);
            
        } else {
            MensagemUtil.mensagemGrande("Venda sem obseraç\u00f5es");
        }

    }

}
